package com.bribetix.scene.frame.pattern.wallpaper;

import android.content.Context;

import java.io.File;

/**
 * Deletes the app's temporary files (its cache folder) when the home screen closes.
 */
public class WallpaperCleaner {

    public static void clear(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
