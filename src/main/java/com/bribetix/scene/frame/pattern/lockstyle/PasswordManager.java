package com.bribetix.scene.frame.pattern.lockstyle;

import android.content.Context;
import android.text.TextUtils;

import com.bribetix.scene.frame.pattern.storage.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves and checks the unlock pattern and the number passcode in the preference store.
 */
public class PasswordManager {
    private static final String PATTERN = "LOCK_PATTERN";
    private static final String PASSCODE = "LOCK_PASSCODE";

    private final PreferenceStore store;

    public PasswordManager(Context context) {
        store = new PreferenceStore(context);
    }

    /**
     * Cells 0..8 as digits in drawn order, e.g. [0, 4, 8] gives "048"; null stays null.
     */
    public static String encode(List pattern) {
        if (pattern == null) {
            return null;
        }
        StringBuilder digits = new StringBuilder();
        for (Object cell : pattern) {
            digits.append(cell);
        }
        return digits.toString();
    }

    /**
     * The inverse of encode: "048" gives [0, 4, 8]; null stays null.
     */
    public static List decode(String digits) {
        if (digits == null) {
            return null;
        }
        List<Integer> cells = new ArrayList<>();
        for (int i = 0; i < digits.length(); i++) {
            cells.add(digits.charAt(i) - '0');
        }
        return cells;
    }

    public void savePattern(List pattern) {
        store.putString(PATTERN, encode(pattern));
    }

    /**
     * Only digit passcodes exist, so the type (callers pass 0) is not stored.
     */
    public void savePassword(String password, int type) {
        store.putString(PASSCODE, password);
    }

    public boolean isPatternSaved() {
        return !TextUtils.isEmpty(store.getString(PATTERN, null));
    }

    public boolean isPasswordSaved() {
        return !TextUtils.isEmpty(store.getString(PASSCODE, null));
    }

    public boolean hasPassword() {
        return isPatternSaved() || isPasswordSaved();
    }

    public boolean matchesBackupPassword(String password) {
        return TextUtils.equals(store.getString(PASSCODE, null), password);
    }

    public boolean checkPattern(List pattern) {
        return TextUtils.equals(store.getString(PATTERN, null), encode(pattern));
    }
}
