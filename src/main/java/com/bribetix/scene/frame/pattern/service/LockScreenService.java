package com.bribetix.scene.frame.pattern.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.bribetix.scene.frame.pattern.lockscreen.GoogleCheckActivity;
import com.bribetix.scene.frame.pattern.storage.PreferenceStore;
import com.bribetix.scene.frame.pattern.util.AccountUtils;
import com.bribetix.scene.frame.pattern.util.AppUtils;
import com.bribetix.scene.frame.pattern.ztui.FixedWidthScrollView;
import com.bribetix.scene.frame.table.R;

/**
 * Shows the lock window when the screen goes off and removes it on the unlock broadcast.
 */
public class LockScreenService extends Service {
    private WindowManager windowManager;
    private View lockView;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action) || "ACTION_LOCK".equals(action)) {
                showLockWindow();
            } else if ("ACTION_UNLOCK_PATTERN".equals(action)) {
                playUnlockSound();
                unlock(intent.getStringExtra("EXTRA_PKGNAME"));
            } else if ("ACTION_GOOGLE".equals(action)) {
                confirmGoogleAccount();
            } else if (Intent.ACTION_TIME_TICK.equals(action)) {
                sendBroadcast(new Intent("update_time"));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.setup(this);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction("ACTION_LOCK");
        filter.addAction("ACTION_UNLOCK_PATTERN");
        filter.addAction("ACTION_GOOGLE");
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        unlock(null);
        super.onDestroy();
    }

    private void showLockWindow() {
        if (lockView == null) {
            lockView = LayoutInflater.from(this).inflate(R.layout.lock_window, null);
            Drawable wallpaper = Drawable.createFromPath(AppUtils.getWallpaperPath(this));
            if (wallpaper != null) {
                lockView.setBackgroundDrawable(wallpaper);
            }
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, PixelFormat.TRANSLUCENT);
            windowManager.addView(lockView, params);
        } else {
            lockView.setVisibility(View.VISIBLE);
            ((FixedWidthScrollView) lockView.findViewById(R.id.lock_scroll_view)).showUnlockScreen();
        }
    }

    /**
     * UNLOCK_RING: "0" no sound, "1" the default notification sound, else a ringtone's URI.
     */
    private void playUnlockSound() {
        String ring = new PreferenceStore(this).getString("UNLOCK_RING", "0");
        if (!"0".equals(ring)) {
            Ringtone ringtone = RingtoneManager.getRingtone(this, "1".equals(ring)
                    ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse(ring));
            if (ringtone != null) {
                ringtone.play();
            }
        }
    }

    /**
     * Removes the lock window, then opens the package the lock screen was asked to start.
     */
    private void unlock(String packageName) {
        if (lockView != null) {
            windowManager.removeView(lockView);
            lockView = null;
        }
        if (!TextUtils.isEmpty(packageName)) {
            Intent launch = getPackageManager().getLaunchIntentForPackage(packageName);
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launch);
            }
        }
    }

    /**
     * The account's own screen is an activity, so the lock window steps aside for it;
     * GoogleCheckActivity answers with ACTION_UNLOCK_PATTERN or ACTION_LOCK.
     */
    private void confirmGoogleAccount() {
        if (AccountUtils.getGoogleAccount(this) != null) {
            lockView.setVisibility(View.GONE);
            Intent check = new Intent(this, GoogleCheckActivity.class);
            check.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(check);
        }
    }
}
