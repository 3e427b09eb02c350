package com.bribetix.scene.frame.pattern.activity;

/**
 * Background step of saveSettings: makes sure the lock screen has a wallpaper file to show.
 */
public class ApplySettingsRunnable implements Runnable {
    private final MainActivity activity;

    ApplySettingsRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ensureDefaultWallpaper();
    }
}
