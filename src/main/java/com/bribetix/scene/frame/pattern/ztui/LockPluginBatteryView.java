/*
 * Shows the battery charge as a percentage, read from the sticky battery-changed broadcast on each
 * update call, and passes the same number to the callback when one is set.
 */
package com.bribetix.scene.frame.pattern.ztui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bribetix.scene.frame.pattern.receiver.BatteryCallback;

/**
 * Shows the battery level in percent, read from the last battery broadcast.
 */
public class LockPluginBatteryView extends TextView {
    private BatteryCallback callback;

    public LockPluginBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBatteryCallback(BatteryCallback callback) {
        this.callback = callback;
        update();
    }

    public void update() {
        // A null receiver only returns the last sticky broadcast and leaves nothing registered;
        // null means none is available yet.
        Intent battery = getContext().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return;
        }
        // Integer math with the multiply first: level 45 on scale 50 gives 45 * 100 / 50 = 90,
        // while dividing first would truncate to 0.
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        setText(level + "%");
        if (callback != null) {
            callback.onBatteryChanged(level);
        }
    }
}
