package com.bribetix.scene.frame.pattern.lockstyle;

import com.bribetix.scene.frame.pattern.ztui.LockPatternView;

import java.util.List;

/**
 * Hands each pattern drawn on the setup screen to its handlePattern.
 */
class PatternListener implements LockPatternView.OnPatternListener {
    private final LockPatternPasswordActivity activity;

    PatternListener(LockPatternPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternDetected(List pattern) {
        activity.handlePattern(pattern);
    }
}
