package com.bribetix.scene.frame.pattern.util;

import android.content.Context;

import java.io.File;

/**
 * Where the locker keeps its files: the "locker" folder in the app's private files.
 */
public class LockerPathUtil {
    public static String getLockerPath(Context context) {
        return new File(context.getFilesDir(), "locker").getAbsolutePath();
    }
}
