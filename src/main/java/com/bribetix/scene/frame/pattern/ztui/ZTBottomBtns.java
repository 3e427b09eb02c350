/*
 * Builds its two buttons in code, so layouts need no children, and hands them out through getters
 * and click-listener setters; the fixed ids let other code reach them with findViewById.
 */
package com.bribetix.scene.frame.pattern.ztui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bribetix.scene.frame.table.R;

/**
 * A row of two buttons: cancel (id cancel_button) on the left, OK (id positive_button) on the
 * right.
 */
public class ZTBottomBtns extends LinearLayout {
    private final Button cancelBtn;
    private final Button positiveBtn;

    public ZTBottomBtns(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        cancelBtn = addButton(R.id.cancel_button, R.string.btn_cancel);
        positiveBtn = addButton(R.id.positive_button, R.string.password_ok);
    }

    /**
     * Width 0 with weight 1 splits the row equally among the added buttons, and the order of the
     * calls sets their left-to-right placement.
     */
    private Button addButton(int id, int text) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setPositiveBtnClickListener(OnClickListener listener) {
        positiveBtn.setOnClickListener(listener);
    }

    public void setCancelBtnClickListener(OnClickListener listener) {
        cancelBtn.setOnClickListener(listener);
    }

    public Button getPositiveBtn() {
        return positiveBtn;
    }

    public Button getCancelBtn() {
        return cancelBtn;
    }
}
