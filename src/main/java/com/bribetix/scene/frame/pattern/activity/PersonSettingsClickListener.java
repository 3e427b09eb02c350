/*
 * Handles a choice in the sound dialog opened from PersonSettingsFragment. Index 2 opens the
 * fragment's ring chooser. Index 0 or 1 saves the matching summary string under
 * SYSTEM_RING_DEFAULT_SUMMARY and the index as text under UNLOCK_RING, then shows that summary in
 * the fragment. The whole body sits in a try, so any exception is swallowed.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.bribetix.scene.frame.table.R;

class PersonSettingsClickListener implements DialogInterface.OnClickListener {
    final PersonSettingsFragment fragment;
    private final Context context;

    PersonSettingsClickListener(PersonSettingsFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Only 0, 1 and 2 act; any other index just dismisses.
            if (which == 2)  {

                this.fragment.showRingChooser(this.context);
            } else if(which == 0) {

                this.fragment.settingsPrefs.putString("SYSTEM_RING_DEFAULT_SUMMARY", this.context.getResources().getString(R.string.show_sound_default_summary_none));
                // Stored as "0" or "1". The value "1" plus the default summary matches what
                // SplashActivity writes for UNLOCK_RING.
                this.fragment.settingsPrefs.putString("UNLOCK_RING", String.valueOf(which));
                this.fragment.soundSummary = this.context.getResources().getString(R.string.show_sound_default_summary_none);
                this.fragment.soundSummaryText.setText(this.fragment.soundSummary);
            } else if(which == 1)  {

                this.fragment.settingsPrefs.putString("SYSTEM_RING_DEFAULT_SUMMARY", this.context.getResources().getString(R.string.show_sound_default_summary_default));
                this.fragment.settingsPrefs.putString("UNLOCK_RING", String.valueOf(which));
                this.fragment.soundSummary = this.context.getResources().getString(R.string.show_sound_default_summary_default);
                this.fragment.soundSummaryText.setText(this.fragment.soundSummary);
            }

            // Reached for every index. If the chooser or a preference write throws first, the
            // catch skips this dismiss.
            dialog.dismiss();
        } catch (Exception e) {

        }
    }
}
