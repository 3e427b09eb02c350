package com.bribetix.scene.frame.pattern.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.bribetix.scene.frame.pattern.lockstyle.LockNumberPasswordActivity;
import com.bribetix.scene.frame.pattern.lockstyle.LockPatternPasswordActivity;
import com.bribetix.scene.frame.table.R;

/**
 * Asks for a number or a pattern password and opens that setup screen for result 2.
 */
class SelectPasswordRunnable implements Runnable, DialogInterface.OnClickListener {
    private final MainActivity activity;

    SelectPasswordRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(activity).setTitle(R.string.set_password)
                .setItems(R.array.password_types, this).show();
    }

    /**
     * Item 0 is the number passcode (unlockPattern 1), item 1 the pattern (unlockPattern 2).
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.lockStyleConfig.unlockStyle = 1;
        activity.lockStyleConfig.unlockPattern = which + 1;
        // The setup screen asks for the original first only when one of the chosen kind is saved.
        activity.settingsStore.put("verify_password", which == 0
                ? activity.passwordManager.isPasswordSaved() : activity.passwordManager.isPatternSaved());
        Class<?> screen = which == 0 ? LockNumberPasswordActivity.class
                : LockPatternPasswordActivity.class;
        activity.startActivityForResult(new Intent(activity, screen), 2);
    }
}
