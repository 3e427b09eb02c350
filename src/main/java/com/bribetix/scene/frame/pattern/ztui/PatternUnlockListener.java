package com.bribetix.scene.frame.pattern.ztui;

import android.view.View;

import java.util.List;

/**
 * Checks a pattern drawn on the lock screen: the saved one unlocks; a wrong one shows in the
 * Wrong mode, and after WRONG_TRIES of them in a row the recovery options appear.
 */
public class PatternUnlockListener implements LockPatternView.OnPatternListener {
    /** Wrong patterns before recovery is offered, as on the system lock screen. */
    static final int WRONG_TRIES = 5;
    /** How long a wrong pattern stays on screen, in ms. */
    private static final long WRONG_SHOWN_MS = 1000;
    private final FixedWidthScrollView lockView;

    public PatternUnlockListener(FixedWidthScrollView lockView) {
        this.lockView = lockView;
    }

    @Override
    public void onPatternDetected(List pattern) {
        LockPatternView patternView = lockView.patternView;
        if (lockView.passwordChecker.checkPattern(pattern)) {
            lockView.wrongTryCount = 0;
            patternView.clearPattern();
            lockView.sendUnlockBroadcast();
            return;
        }
        patternView.setDisplayMode(DisplayMode.Wrong);
        countWrongTry(lockView);
        lockView.handler.postDelayed(patternView::clearPattern, WRONG_SHOWN_MS);
    }

    /**
     * Counts a wrong pattern or passcode; the WRONG_TRIES-th in a row shows the recovery options.
     */
    static void countWrongTry(FixedWidthScrollView lockView) {
        lockView.wrongTryCount++;
        if (lockView.wrongTryCount >= WRONG_TRIES) {
            // initSecurityViews finds only one of the two recovery layouts.
            View recovery = lockView.passwordQuestionLayout != null
                    ? lockView.passwordQuestionLayout : lockView.passwordStyleLayout;
            recovery.setVisibility(View.VISIBLE);
        }
    }
}
