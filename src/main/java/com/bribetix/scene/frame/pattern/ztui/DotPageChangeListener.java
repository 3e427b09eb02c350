/*
 * Keeps the lock screen pager's dots and the saved page in step: each page change stores the new
 * position under "SCREEN_TOP_CONTENT_INDEX", puts the unselected drawable back on the previously
 * marked dot and marks the dot at the new position.
 */
package com.bribetix.scene.frame.pattern.ztui;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.bribetix.scene.frame.pattern.storage.PreferenceStore;
import com.bribetix.scene.frame.table.R;

/**
 * Saves the selected page of the lock screen's pager and moves the selected dot to it.
 */
public class DotPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final PreferenceStore prefs;
    private final LinearLayout dots;
    /**
     * The dot now drawn as selected; it may be null, as the checks below allow.
     */
    private RecyclingImageView selectedDot;

    public DotPageChangeListener(PreferenceStore prefs, LinearLayout dots,
            RecyclingImageView selectedDot) {
        this.prefs = prefs;
        this.dots = dots;
        this.selectedDot = selectedDot;
    }

    @Override
    public void onPageSelected(int position) {
        prefs.put("SCREEN_TOP_CONTENT_INDEX", position);
        if (selectedDot != null) {
            selectedDot.setBackgroundResource(R.drawable.dot_unselected);
        }
        // A position with no dot gives null here, so no dot is marked and the next change has
        // nothing to reset.
        selectedDot = (RecyclingImageView) dots.getChildAt(position);
        if (selectedDot != null) {
            selectedDot.setBackgroundResource(R.drawable.dot_selected);
        }
    }
}
