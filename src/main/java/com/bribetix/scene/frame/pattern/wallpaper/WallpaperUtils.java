package com.bribetix.scene.frame.pattern.wallpaper;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Where wallpapers live: the built-in ones under assets/wallpaper/, the custom one in files/.
 */
public class WallpaperUtils {

    /**
     * Makes the folder the custom wallpaper is saved in.
     */
    public static void initWallpaper(Context context) {
        new File(getCustomWallpaperPath(context)).getParentFile().mkdirs();
    }

    public static String getCustomWallpaperPath(Context context) {
        return new File(context.getFilesDir(), "wallpapers/custom_wallpaper.jpg").getAbsolutePath();
    }

    /**
     * Adds the built-in wallpapers ("assets/…" names), then the custom one when it exists, and
     * returns how many the list holds.
     */
    public static int loadWallpapers(List wallpapers, Context context) {
        try {
            for (String name : context.getAssets().list("wallpaper")) {
                wallpapers.add("assets/wallpaper/" + name);
            }
        } catch (IOException e) {
        }
        String custom = getCustomWallpaperPath(context);
        if (new File(custom).exists()) {
            wallpapers.add(custom);
        }
        return wallpapers.size();
    }
}
