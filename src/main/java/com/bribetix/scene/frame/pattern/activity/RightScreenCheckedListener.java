/*
 * Writes each toggle at once, so there is no separate save step. It goes through
 * WidgetSettingsFragment's static settingsPrefs, which must already be set before the switch
 * changes.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.widget.CompoundButton;

/**
 * Stores the right-screen switch's new state as RIGHT_SCREEN_PREFERENCE.
 */
class RightScreenCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final WidgetSettingsFragment fragment;

    RightScreenCheckedListener(WidgetSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        WidgetSettingsFragment.settingsPrefs.put("RIGHT_SCREEN_PREFERENCE", isChecked);
    }
}
