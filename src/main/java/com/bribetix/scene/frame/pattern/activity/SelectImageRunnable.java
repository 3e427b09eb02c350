/*
 * Starts a GET_CONTENT chooser limited to image MIME types, so any app that offers images can
 * answer; the pick arrives in the activity's onActivityResult.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.content.Intent;

/**
 * Opens the system image picker; MainActivity.onActivityResult takes the pick (request 1).
 */
public class SelectImageRunnable implements Runnable {
    private final MainActivity activity;

    SelectImageRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 1);
    }
}
