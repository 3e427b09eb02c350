package com.bribetix.scene.frame.pattern.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler bound to the splash screen: its message opens MainActivity and closes the splash.
 */
public class SplashHelper extends Handler {
    private final SplashActivity activity;

    SplashHelper(SplashActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.startActivity(new Intent(activity, MainActivity.class).putExtras(activity.getIntent()));
        activity.finish();
    }
}
