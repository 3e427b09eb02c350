/*
 * An activity built on BaseActivity that shows one switch tied to RIGHT_SCREEN_PREFERENCE, read
 * with default true. Changes go to RightScreenCheckedListener. The PrefsHelper lives in a
 * package-visible static field that each onCreate replaces.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.os.Bundle;

import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.util.PrefsHelper;
import com.bribetix.scene.frame.pattern.ztui.materialdesign.SwitchButton;
import com.bribetix.scene.frame.table.R;

public class WidgetSettingsFragment extends BaseActivity {
    static PrefsHelper settingsPrefs;

    public WidgetSettingsFragment() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_settings_widget);
        settingsPrefs = new PrefsHelper(LockerApplication.getAppContext());
        SwitchButton rightScreen = this.findViewById(R.id.show_right_screen);
        boolean select = settingsPrefs.getBoolean("RIGHT_SCREEN_PREFERENCE", true);
        rightScreen.setChecked(select);
        rightScreen.setOnCheckedChangeListener(new RightScreenCheckedListener(this));
    }
}
