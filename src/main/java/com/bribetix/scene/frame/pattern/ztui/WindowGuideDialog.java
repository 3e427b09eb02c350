/*
 * A title-less dialog whose one wired button opens the system overlay-permission screen for this
 * app and then closes the dialog.
 */
package com.bribetix.scene.frame.pattern.ztui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import com.bribetix.scene.frame.table.R;

/**
 * Guide to allow the lock window: its button opens the "display over other apps" setting.
 */
public class WindowGuideDialog extends Dialog implements View.OnClickListener {
    private final Activity activity;

    public WindowGuideDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_window_guide);
        findViewById(R.id.window_guide_open).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The "package:" data narrows the settings screen to this app instead of the full app
        // list.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
        dismiss();
    }
}
