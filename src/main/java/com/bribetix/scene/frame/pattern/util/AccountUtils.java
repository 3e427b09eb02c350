package com.bribetix.scene.frame.pattern.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Finds the Google account the lock screen can recover with.
 */
public class AccountUtils {

    /**
     * The first "com.google" account on the device, or null when there is none.
     */
    public static Account getGoogleAccount(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        return accounts.length > 0 ? accounts[0] : null;
    }
}
