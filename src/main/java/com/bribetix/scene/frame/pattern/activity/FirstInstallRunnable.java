/*
 * Wraps MainActivity.showPasswordWarning as a Runnable so the call can be queued; it does nothing
 * else.
 */
package com.bribetix.scene.frame.pattern.activity;

/** Shows the first-install password warning. */
class FirstInstallRunnable implements Runnable {
    final MainActivity activity;

    FirstInstallRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showPasswordWarning();
    }
}
