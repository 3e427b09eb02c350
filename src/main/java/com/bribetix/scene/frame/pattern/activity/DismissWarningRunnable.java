/*
 * Runnable that dismisses MainActivity's passwordPopup, which must be non-null at the moment it
 * runs.
 */
package com.bribetix.scene.frame.pattern.activity;

/** Closes the password warning popup. */
class DismissWarningRunnable implements Runnable {
    final MainActivity activity;

    DismissWarningRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.passwordPopup.dismiss();
    }
}
