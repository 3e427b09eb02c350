package com.bribetix.scene.frame.pattern.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bribetix.scene.frame.pattern.storage.PreferenceStore;
import com.bribetix.scene.frame.table.R;

import java.util.Locale;

public class DeviceUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True when the version code stored at install is older than the running one.
     */
    public static boolean isUpgraded(Context context, PreferenceStore store) {
        return store.getInt("VERSION_CODE", 0) < getVersionCode(context);
    }

    public static boolean isJapanese() {
        return "ja".equals(Locale.getDefault().getLanguage());
    }

    public static boolean isChinese() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /**
     * The name line shows once a name text other than the default one has been stored.
     */
    public static boolean isMyNameEnabled(Context context, PreferenceStore store) {
        String text = store.getString("MYNAME_TEXT", "");
        return !TextUtils.isEmpty(text) && !text.equals(context.getString(R.string.my_name));
    }

    /**
     * Typeface.createFromAsset works for the bundled fonts from API 14 on.
     */
    public static boolean supportsCustomFont() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
