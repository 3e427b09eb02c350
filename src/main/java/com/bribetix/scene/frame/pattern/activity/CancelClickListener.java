package com.bribetix.scene.frame.pattern.activity;

import android.view.View;

/**
 * Closes the question dialog without saving.
 */
class CancelClickListener implements View.OnClickListener {
    private final QuestionDialogFragment dialog;

    CancelClickListener(QuestionDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
