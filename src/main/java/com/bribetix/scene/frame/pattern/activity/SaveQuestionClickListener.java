/*
 * Handles the save button of QuestionDialogFragment. An empty answer only shows a toast and leaves
 * the dialog open. Otherwise the answer and index are stored and the dialog closes. saveSettings
 * runs only when a MainActivity was captured and FIRST_UNLOCK_QUESTION is still true, and the flag
 * is then cleared in both branches. A host that does not implement QuestionSaveListener makes the
 * cast throw, and the callback is skipped.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bribetix.scene.frame.table.R;

/**
 * Saves the typed answer with the wheel's selectedIndex, then tells the host.
 */
class SaveQuestionClickListener implements View.OnClickListener {
    final QuestionDialogFragment dialog;
    private final EditText input;

    SaveQuestionClickListener(QuestionDialogFragment dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        String answer = this.input.getText().toString();
        if(!TextUtils.isEmpty(answer)) {
            this.dialog.settingsPrefs.setSecurityAnswer(answer);
            this.dialog.settingsPrefs.setQuestionIndex(this.dialog.selectedIndex);
            this.dialog.dismiss();
            // The default here is true, unlike false in onCreateDialog. Because mainActivity is
            // set only when the stored flag is true, the null check is what actually selects this
            // branch.
            if(this.dialog.prefs.getBoolean("FIRST_UNLOCK_QUESTION", true) && this.dialog.mainActivity != null) {
                this.dialog.mainActivity.saveSettings();
                this.dialog.prefs.put("FIRST_UNLOCK_QUESTION", false);
            } else {
                this.dialog.prefs.put("FIRST_UNLOCK_QUESTION", false);
            }
        } else {
            Toast.makeText(this.dialog.getActivity(), this.dialog.getResources().getString(R.string.settings_question_emplty_tip), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            QuestionSaveListener listener = (QuestionSaveListener)this.dialog.getActivity();
            if(listener != null) {
                listener.onQuestionSaved(this.dialog.selectedIndex);
            }
        } catch (ClassCastException e) {
        }

    }
}
