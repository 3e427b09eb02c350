package com.bribetix.scene.frame.pattern.activity;

import com.bribetix.scene.frame.pattern.ztui.WheelView;

/**
 * Keeps the question picked on the wheel in the dialog as a 1-based index.
 */
class QuestionWheelListener implements WheelView.OnWheelViewListener {
    private final QuestionDialogFragment dialog;

    QuestionWheelListener(QuestionDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        dialog.selectedIndex = selectedIndex + 1;
    }
}
