/*
 * Settings menu activity that listens on both entries itself and chooses the target by view id.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bribetix.scene.frame.table.R;

/**
 * The settings menu: one entry opens the personal settings, the other the widget settings.
 */
public class SettingsFragment extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_settings);
        this.findViewById(R.id.entry_person).setOnClickListener(this);
        this.findViewById(R.id.entry_widget).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The person entry opens PersonSettingsFragment. Any other view this listener is set on,
        // here only the widget entry, opens WidgetSettingsFragment.
        this.startActivity(new Intent(this, v.getId() == R.id.entry_person
                ? PersonSettingsFragment.class : WidgetSettingsFragment.class));
    }
}
