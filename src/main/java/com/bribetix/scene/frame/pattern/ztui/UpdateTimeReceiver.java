/*
 * Calls refresh on the lock view's calendar page for each broadcast it receives, doing nothing
 * while that page is null.
 */
package com.bribetix.scene.frame.pattern.ztui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the lock view's calendar page on each "update_time" broadcast.
 */
public class UpdateTimeReceiver extends BroadcastReceiver {
    private final FixedWidthScrollView lockView;

    public UpdateTimeReceiver(FixedWidthScrollView lockView) {
        this.lockView = lockView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (lockView.calendarView != null) {
            lockView.calendarView.refresh();
        }
    }
}
