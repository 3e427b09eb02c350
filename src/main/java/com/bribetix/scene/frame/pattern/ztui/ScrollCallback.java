package com.bribetix.scene.frame.pattern.ztui;

/**
 * Told how far the lock view is scrolled: 1 on the pattern screen, 0 on the slide screen.
 */
public interface ScrollCallback {
    void onScrollProgress(float progress);
}
