package com.bribetix.scene.frame.pattern.ztui;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades pages in and out as the lock screen's pager moves.
 */
public class LockPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
