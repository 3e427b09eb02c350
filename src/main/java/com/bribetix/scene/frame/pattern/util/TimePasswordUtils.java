package com.bribetix.scene.frame.pattern.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The time password: the current time as four digits, hours (00-23) then minutes.
 */
public class TimePasswordUtils {

    public static boolean matches(Context context, String password) {
        return new SimpleDateFormat("HHmm", Locale.US).format(new Date()).equals(password);
    }
}
