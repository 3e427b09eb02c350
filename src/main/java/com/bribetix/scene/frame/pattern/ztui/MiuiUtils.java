package com.bribetix.scene.frame.pattern.ztui;

import android.content.Context;
import android.provider.Settings;

/** MIUI checks, read from the system property ro.miui.ui.version.name (empty off MIUI). */
public class MiuiUtils {

    static String miuiVersion() {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class, String.class).invoke(null, "ro.miui.ui.version.name", "");
        } catch (Exception e) {
            return "";
        }
    }

    /** MIUI grants the lock window's overlay permission in its own editor. */
    public static boolean needsMiuiPermission(Context context) {
        return !miuiVersion().isEmpty() && !Settings.canDrawOverlays(context);
    }

    public static boolean isMiuiV6() {
        return "V6".equals(miuiVersion());
    }
}
