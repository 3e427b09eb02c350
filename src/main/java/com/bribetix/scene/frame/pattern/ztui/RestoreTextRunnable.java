package com.bribetix.scene.frame.pattern.ztui;

import android.widget.TextView;

/**
 * Puts a lock view button's own text back after a message was shown on it.
 */
public class RestoreTextRunnable implements Runnable {
    private final TextView textView;
    private final int resId;

    public RestoreTextRunnable(FixedWidthScrollView lockView, TextView textView, int resId) {
        this.textView = textView;
        this.resId = resId;
    }

    @Override
    public void run() {
        textView.setText(resId);
    }
}
