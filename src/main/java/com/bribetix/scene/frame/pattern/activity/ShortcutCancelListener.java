package com.bribetix.scene.frame.pattern.activity;

import android.view.View;

/** Closes the shortcut notice and turns it off for good. */
class ShortcutCancelListener implements View.OnClickListener {
    final MainActivity activity;

    ShortcutCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shortcutDialog.dismiss();
        activity.settingsStore.put("SHORTCUT_NOTICE", false);
    }
}
