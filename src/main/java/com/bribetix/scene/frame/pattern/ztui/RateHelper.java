package com.bribetix.scene.frame.pattern.ztui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.bribetix.scene.frame.pattern.ads.AdManager;
import com.bribetix.scene.frame.pattern.util.AppUtils;
import com.bribetix.scene.frame.table.R;

/** The like dialog, the rate-declined step and the Facebook share; from is logged as the event value. */
public class RateHelper {

    public static void showLikeDialog(final Activity activity, AdManager adManager, int from) {
        adManager.logEvent("RATE", "LIKE_DIALOG", null, (long) from);
        new AlertDialog.Builder(activity).setMessage(R.string.home_like_message)
                .setPositiveButton(R.string.home_rate, (dialog, which) -> AdManager.rateApp(activity))
                .setNegativeButton(R.string.home_later, null).show();
    }

    /** Declining to rate asks for feedback instead. */
    public static void onRateDeclined(Activity activity) {
        AdManager.getInstance(activity).sendFeedbackMail(activity);
    }

    /** Shares this app's store link on Facebook, in its app when installed, else in the browser. */
    public static void shareOnFacebook(Activity activity, AdManager adManager, int from) {
        adManager.logEvent("RATE", "FACEBOOK", null, (long) from);
        String link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(link)));
        if (AppUtils.isAppInstalled(activity, "com.facebook.katana")) {
            intent.setPackage("com.facebook.katana");
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
