package com.bribetix.scene.frame.pattern.receiver;

/**
 * Told the battery level each time the lock screen's battery view shows it.
 */
public interface BatteryCallback {
    void onBatteryChanged(int level);
}
