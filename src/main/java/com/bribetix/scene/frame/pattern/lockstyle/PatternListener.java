package com.bribetix.scene.frame.pattern.lockstyle;

import com.bribetix.scene.frame.pattern.ztui.DisplayMode;
import com.bribetix.scene.frame.pattern.ztui.LockPatternView;
import com.bribetix.scene.frame.table.R;

import java.util.List;

/**
 * Hands each pattern drawn on the setup screen to its handlePattern. While the screen verifies, the
 * pattern must match the saved one first: a match starts the new-pattern prompt, a mismatch asks again.
 */
class PatternListener implements LockPatternView.OnPatternListener {
    private final LockPatternPasswordActivity activity;

    PatternListener(LockPatternPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternDetected(List pattern) {
        if (!activity.verifyPassword) {
            activity.handlePattern(pattern);
        } else if (activity.passwordStore.checkPattern(pattern)) {
            activity.verifyPassword = false;
            activity.stage = Stage.NONE;
            activity.handlePattern(null);
        } else {
            activity.patternView.setDisplayMode(DisplayMode.Wrong);
            activity.tipText.setText(R.string.draw_pattern_wrong);
        }
    }
}
