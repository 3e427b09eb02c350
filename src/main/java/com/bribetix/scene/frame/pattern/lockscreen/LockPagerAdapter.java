/*
 * PagerAdapter over a fixed list of ready-made views. Each page's key object is the view itself,
 * so instantiateItem adds the view to the container and returns it, and destroyItem removes it
 * again.
 */
package com.bribetix.scene.frame.pattern.lockscreen;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages of the lock screen's top pager, one view each.
 */
public class LockPagerAdapter extends PagerAdapter {
    private final ArrayList<View> views;

    /**
     * Every element must be a View. The list is kept rather than copied, and its size is the page
     * count.
     */
    @SuppressWarnings("unchecked")
    public LockPagerAdapter(ArrayList views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
