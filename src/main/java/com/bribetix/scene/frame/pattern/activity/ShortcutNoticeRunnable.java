/*
 * Wraps MainActivity.showShortcutDialog as a Runnable so the notice can be posted to run later.
 */
package com.bribetix.scene.frame.pattern.activity;

/** Shows the home-screen shortcut notice. */
class ShortcutNoticeRunnable implements Runnable {
    final MainActivity activity;

    ShortcutNoticeRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showShortcutDialog();
    }
}
