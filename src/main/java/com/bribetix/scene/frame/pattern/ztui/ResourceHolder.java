package com.bribetix.scene.frame.pattern.ztui;

/**
 * Something the lock view holds that must be freed when the view leaves its window.
 */
public interface ResourceHolder {
    void release();
}
