package com.bribetix.scene.frame.pattern.ztui;

/**
 * Told how many messages the lock screen shows after one is added.
 */
public interface MessageChangedListener {
    void onMessageChanged(int count);
}
