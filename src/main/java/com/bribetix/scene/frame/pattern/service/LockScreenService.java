package com.bribetix.scene.frame.pattern.service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.bribetix.scene.frame.pattern.util.AccountUtils;
import com.bribetix.scene.frame.pattern.util.AppUtils;
import com.bribetix.scene.frame.pattern.ztui.FixedWidthScrollView;
import com.bribetix.scene.frame.table.R;

/**
 * Shows the lock window when the screen goes off and removes it on the unlock broadcast.
 */
public class LockScreenService extends Service implements AccountManagerCallback<Bundle> {
    private WindowManager windowManager;
    private View lockView;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                showLockWindow();
            } else if ("ACTION_UNLOCK_PATTERN".equals(action)) {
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
                    Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, PixelFormat.TRANSLUCENT);
            windowManager.addView(lockView, params);
        }
        ((FixedWidthScrollView) lockView.findViewById(R.id.lock_scroll_view)).showUnlockScreen();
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

    private void confirmGoogleAccount() {
        Account account = AccountUtils.getGoogleAccount(this);
        if (account != null) {
            AccountManager.get(this).confirmCredentials(account, null, null, this, null);
        }
    }

    /**
     * The account check answers with a result, or with the account's own screen to ask on.
     */
    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        try {
            Bundle result = future.getResult();
            if (result.getBoolean(AccountManager.KEY_BOOLEAN_RESULT)) {
                unlock(null);
            } else if (result.containsKey(AccountManager.KEY_INTENT)) {
                Intent confirm = result.getParcelable(AccountManager.KEY_INTENT);
                confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(confirm);
            }
        } catch (Exception e) {
            Log.w("LockScreenService", "Google account check failed", e);
        }
    }
}
