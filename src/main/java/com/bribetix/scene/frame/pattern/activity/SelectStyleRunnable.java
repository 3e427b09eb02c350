/*
 * Starts HostActivity for a result. ItemClickListener there sets RESULT_OK and finishes once a
 * shape is tapped, and MainActivity receives that under request code 3.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.content.Intent;

import com.bribetix.scene.frame.pattern.lockstyle.HostActivity;

/**
 * Opens the digit-shape chooser for result 3.
 */
public class SelectStyleRunnable implements Runnable {
    private final MainActivity activity;

    SelectStyleRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivityForResult(new Intent(activity, HostActivity.class), 3);
    }
}
