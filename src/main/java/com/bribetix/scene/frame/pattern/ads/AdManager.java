/*
 * Process-wide singleton, built lazily from the application context. It forwards events with a
 * category, action, label and optional value to the analytics call, and logs activity resume and
 * pause under ACTIVITY with the activity's simple class name as the label. It also provides static
 * store-link helpers and a mail composer. Each of these swallows a failed start, so a missing
 * handler app does not crash the caller.
 */
package com.bribetix.scene.frame.pattern.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.bribetix.scene.frame.pattern.util.DeviceUtils;
import com.bribetix.scene.frame.table.R;

/**
 * Event logging through the analytics SDK, plus the store and feedback-mail links.
 */
public class AdManager {
    private static AdManager instance;
    private final Context context;

    private AdManager(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so two threads cannot each create an instance. Only the application context is
     * kept, so the static field holds no Activity.
     */
    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context.getApplicationContext());
        }
        return instance;
    }

    public void logEvent(String category, String action, String label, Long value) {
        com.d.a.a_2.a(context, category, action, label, value);
    }

    public void onActivityResume(Activity activity) {
        logEvent("ACTIVITY", "RESUME", activity.getClass().getSimpleName(), null);
    }

    public void onActivityPause(Activity activity) {
        logEvent("ACTIVITY", "PAUSE", activity.getClass().getSimpleName(), null);
    }

    /**
     * Composes the feedback mail in Gmail.
     */
    public void sendFeedbackMail(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.setPackage("com.google.android.gm");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        // The subject is filled with the app version name, and the body with the device model and
        // Android release.
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_subject, DeviceUtils.getVersionName(activity)));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.feedback_message, Build.MODEL, Build.VERSION.RELEASE));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void rateApp(Activity activity) {
        openMarket(activity, activity.getPackageName());
    }

    /**
     * Opens the store page of appId, in the store app or else in a browser.
     */
    public static void openMarket(Context context, String appId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no installed app handles market URIs, the same id is opened as a web store link
        // instead.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appId));
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
