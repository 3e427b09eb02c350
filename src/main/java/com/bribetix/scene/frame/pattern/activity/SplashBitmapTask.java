/*
 * Runnable that writes the bitmap to the custom wallpaper path and then sets the
 * customWallpaperPending flag on the LockSettings singleton. The intent and config manager passed
 * to the constructor are not kept.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.content.Intent;
import android.graphics.Bitmap;

import com.bribetix.scene.frame.pattern.lockstyle.LockSettings;
import com.bribetix.scene.frame.pattern.util.AppUtils;
import com.bribetix.scene.frame.pattern.wallpaper.WallpaperUtils;
import com.bribetix.scene.frame.pattern.ztui.ConfigManager;

import java.io.IOException;

/**
 * Saves a background handed over by another package as the custom wallpaper; the next
 * MainActivity.saveSettings applies it.
 */
public class SplashBitmapTask implements Runnable {
    private final SplashActivity activity;
    private final Bitmap bitmap;

    SplashBitmapTask(SplashActivity activity, Bitmap bitmap, Intent intent, ConfigManager configManager) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            // An IOException from the save skips the flag, so a failed write leaves the pending
            // state as it was.
            AppUtils.saveBitmap(WallpaperUtils.getCustomWallpaperPath(activity), bitmap);
            LockSettings.getInstance(activity.getApplicationContext()).customWallpaperPending = true;
        } catch (IOException e) {
        }
    }
}
