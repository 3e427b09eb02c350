package com.bribetix.scene.frame.pattern.ztui;

/**
 * How LockPatternView colours the drawn pattern: normally, or red after a wrong pattern.
 */
public enum DisplayMode {
    Correct, Wrong
}
