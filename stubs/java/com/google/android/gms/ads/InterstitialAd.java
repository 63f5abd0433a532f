package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd. There is no ad network: loadAd answers "no fill"
 * (code 3) on the main looper, after loadAd returns, to the listener set by then; isLoaded() is
 * always false and show() does nothing.
 */
public class InterstitialAd {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(new LoadAdError(3));
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
