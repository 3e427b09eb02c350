package com.bribetix.scene.frame.pattern.lockstyle;

/**
 * Steps of the pattern setup screen.
 */
public enum Stage {
    NONE, NeedToInput, NeedToConfirm, Retry, Over
}
