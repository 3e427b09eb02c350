package com.bribetix.scene.frame.pattern.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bribetix.scene.frame.pattern.ads.AdManager;
import com.bribetix.scene.frame.pattern.storage.PreferenceStore;
import com.bribetix.scene.frame.pattern.ztui.ConfigManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AppUtils {

    /**
     * Fills ConfigManager with this display's density and size.
     */
    public static void setup(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ConfigManager config = ConfigManager.getInstance();
        config.density = metrics.density;
        config.screenWidth = metrics.widthPixels;
        config.screenHeight = metrics.heightPixels;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Writes one preset: keys[i] gets values[i], stored by the value's type.
     */
    public static void putPreset(Context context, String[] keys, Object[] values) {
        PreferenceStore store = new PreferenceStore(context);
        for (int i = 0; i < keys.length; i++) {
            Object value = values[i];
            if (value instanceof Boolean) {
                store.put(keys[i], (Boolean) value);
            } else if (value instanceof Integer) {
                store.put(keys[i], (Integer) value);
            } else if (value instanceof Long) {
                store.put(keys[i], (Long) value);
            } else if (value instanceof Float) {
                store.put(keys[i], (Float) value);
            } else {
                store.putString(keys[i], String.valueOf(value));
            }
        }
    }

    /**
     * The home-screen shortcut notice shows until one of its buttons turns it off.
     */
    public static boolean needsShortcutNotice(PreferenceStore store) {
        return store.getBoolean("SHORTCUT_NOTICE", true);
    }

    public static void openBribeTix(Activity activity) {
        AdManager.openMarket(activity, "com.ztapps.bribetix");
    }

    public static void openAutoStartSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static String getWallpaperPath(Context context) {
        return new File(context.getFilesDir(), "wallpaper.jpg").getAbsolutePath();
    }

    public static void saveBitmap(String path, Bitmap bitmap) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    public static boolean isNotificationListenerSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        return isEnabledIn(context, "enabled_notification_listeners");
    }

    public static boolean isAccessibilityServiceEnabled(Context context) {
        return isEnabledIn(context, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
    }

    private static boolean isEnabledIn(Context context, String setting) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), setting);
        return !TextUtils.isEmpty(enabled) && enabled.contains(context.getPackageName() + "/");
    }
}
