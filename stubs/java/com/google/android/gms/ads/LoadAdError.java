package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' LoadAdError: the answer to a load. The stand-ins answer every
 * load with code 3 (no fill).
 */
public class LoadAdError extends AdError {

    public LoadAdError(int code) {
        super(code);
    }
}
