/*
 * Lets the user pick the unlock sound. Tapping the sound row opens a list dialog whose choices go
 * to PersonSettingsClickListener, which can call showRingChooser to start the system ringtone
 * picker. The picked URI comes back in onActivityResult, which stores it under UNLOCK_RING and its
 * display title under SYSTEM_RING_DEFAULT_SUMMARY. onCreate reads that title back, so the row
 * shows the current choice.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.util.PrefsHelper;
import com.bribetix.scene.frame.table.R;

/**
 * Personal settings: the unlock-sound row, its three-choice dialog and the ringtone picker.
 */
public class PersonSettingsFragment extends BaseActivity implements View.OnClickListener {
    PrefsHelper settingsPrefs;
    String soundSummary;
    TextView soundSummaryText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_settings_person);
        this.settingsPrefs = new PrefsHelper(LockerApplication.getAppContext());
        // Until a ringtone has been picked, the summary falls back to the string resource for no
        // sound.
        this.soundSummary = this.settingsPrefs.getString("SYSTEM_RING_DEFAULT_SUMMARY",
                this.getString(R.string.show_sound_default_summary_none));
        this.soundSummaryText = this.findViewById(R.id.sound_summary);
        this.soundSummaryText.setText(this.soundSummary);
        this.findViewById(R.id.sound_row).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(this).setTitle(R.string.unlock_sound)
                .setItems(R.array.sound_choices, new PersonSettingsClickListener(this, this)).show();
    }

    void showRingChooser(Context context) {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, context.getString(R.string.unlock_sound));
        // Request code 1 is the only request this screen starts, so onActivityResult does not
        // check the code.
        this.startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (or "silent", which returns no URI) leaves the setting as it was.
        Uri uri = resultCode == RESULT_OK
                ? data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI) : null;
        if (uri == null) {
            return;
        }
        try {
            // The ringtone's own title is preferred; if it cannot be resolved, the URI's last path
            // segment becomes the label.
            this.soundSummary = RingtoneManager.getRingtone(this, uri).getTitle(this);
        } catch (Exception e) {
            this.soundSummary = uri.getLastPathSegment();
        }
        // Both keys are written together, so the stored sound and the shown summary stay in step.
        this.settingsPrefs.putString("UNLOCK_RING", uri.toString());
        this.settingsPrefs.putString("SYSTEM_RING_DEFAULT_SUMMARY", this.soundSummary);
        this.soundSummaryText.setText(this.soundSummary);
    }
}
