package com.bribetix.scene.frame.pattern.lockscreen;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bribetix.scene.frame.pattern.util.AccountUtils;

/**
 * A see-through activity that hands AccountManager an Activity, so the Google account's own
 * screen is shown and its answer comes back: confirmed unlocks, anything else locks again.
 */
public class GoogleCheckActivity extends Activity implements AccountManagerCallback<Bundle> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountManager.get(this).confirmCredentials(AccountUtils.getGoogleAccount(this), null, this,
                this, null);
    }

    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        boolean confirmed = false;
        try {
            confirmed = future.getResult().getBoolean(AccountManager.KEY_BOOLEAN_RESULT);
        } catch (Exception e) {
            Log.w("GoogleCheckActivity", "Google account check failed", e);
        }
        sendBroadcast(new Intent(confirmed ? "ACTION_UNLOCK_PATTERN" : "ACTION_LOCK"));
        finish();
    }
}
