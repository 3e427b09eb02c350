package com.bribetix.scene.frame.pattern.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.bribetix.scene.frame.table.R;

/**
 * Enter in the answer field saves like the save button; the line break is not kept, since the
 * lock screen's one-line answer field could never match it.
 */
class QuestionTextWatcher implements TextWatcher {
    private final QuestionDialogFragment dialog;

    QuestionTextWatcher(QuestionDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int lineBreak = TextUtils.indexOf(s, '\n');
        if (lineBreak >= 0) {
            s.delete(lineBreak, lineBreak + 1);
            dialog.getDialog().findViewById(R.id.save).performClick();
        }
    }
}
