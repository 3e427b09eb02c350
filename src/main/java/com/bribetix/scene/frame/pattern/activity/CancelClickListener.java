package com.bribetix.scene.frame.pattern.activity;

import android.view.View;

/**
 * Closes the question dialog without saving an answer; a MainActivity host still applies the new
 * password, as Save does.
 */
class CancelClickListener implements View.OnClickListener {
    private final QuestionDialogFragment dialog;

    CancelClickListener(QuestionDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.mainActivity != null) {
            dialog.mainActivity.saveSettings();
        }
    }
}
