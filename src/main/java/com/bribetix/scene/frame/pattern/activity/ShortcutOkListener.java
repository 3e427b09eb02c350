/*
 * Subclass of ShortcutCancelListener. Its click first broadcasts the shortcut-install request,
 * then runs the parent click, which dismisses the notice and stores SHORTCUT_NOTICE as false.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.content.Intent;
import android.view.View;

import com.bribetix.scene.frame.table.R;

/** Adds the home-screen shortcut to MainActivity through the launcher's legacy broadcast, then closes the notice for good. */
class ShortcutOkListener extends ShortcutCancelListener {

    ShortcutOkListener(MainActivity activity) {
        super(activity);
    }

    @Override
    public void onClick(View v) {
        Intent launch = new Intent(activity, MainActivity.class).setAction(Intent.ACTION_MAIN);
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, R.drawable.ic_launcher));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        // A duplicate value of false asks the launcher not to add a second icon when a matching
        // shortcut already exists.
        shortcut.putExtra("duplicate", false);
        activity.sendBroadcast(shortcut);
        super.onClick(v);
    }
}
