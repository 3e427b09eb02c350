/*
 * Screen that asks for the lock window permission on MIUI. The title bar is hidden unless the
 * launching intent carries SHOW_TITLE as true. The button tries the MIUI permission-editor intent
 * for this package, and if starting it throws, as it does where no activity handles that action,
 * it falls back to AppUtils.openAutoStartSettings.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bribetix.scene.frame.pattern.util.AppUtils;
import com.bribetix.scene.frame.table.R;

/** Asks MIUI users to allow the lock window; the button opens MIUI's permission editor, else the app's details. */
public class SetMIUIActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_miui);
        if (!getIntent().getBooleanExtra("SHOW_TITLE", false)) {
            getTitlebar().setVisibility(View.GONE);
        }
        findViewById(R.id.miui_set).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", getPackageName());
        try {
            startActivity(intent);
        } catch (Exception e) {
            AppUtils.openAutoStartSettings(this);
        }
    }
}
