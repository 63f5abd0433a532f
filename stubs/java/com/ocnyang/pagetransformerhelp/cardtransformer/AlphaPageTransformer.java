package com.ocnyang.pagetransformerhelp.cardtransformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for com.ocnyang.pagetransformerhelp's AlphaPageTransformer: fades a page as it moves
 * away from the centre, down to half opacity one page away.
 */
public class AlphaPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1 - Math.min(1f, Math.abs(position)) / 2);
    }
}
