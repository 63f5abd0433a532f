package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for com.wang.avi's AVLoadingIndicatorView: a loading indicator usable from layouts, here
 * the platform's indeterminate ProgressBar. The app only shows and hides it (setVisibility).
 */
public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
