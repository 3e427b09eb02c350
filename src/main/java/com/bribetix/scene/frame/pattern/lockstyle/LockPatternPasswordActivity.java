/*
 * Runs a draw-twice pattern setup: each drawing goes to handlePattern, which moves the stage field
 * through NeedToInput, NeedToConfirm, Retry and Over while updating the tip text and the two
 * bottom buttons. The first drawing is kept encoded in firstPattern, and later drawings are
 * compared with it as encoded strings. The positive button decodes that string into the shared
 * LockSettings, saves it through PasswordManager and finishes with RESULT_OK. Cancel clears the
 * pattern and restarts from NONE.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.activity.BaseActivity;
import com.bribetix.scene.frame.pattern.storage.PreferenceStore;
import com.bribetix.scene.frame.pattern.ztui.DisplayMode;
import com.bribetix.scene.frame.pattern.ztui.LockPatternView;
import com.bribetix.scene.frame.pattern.ztui.ZTBottomBtns;
import com.bribetix.scene.frame.table.R;

import java.util.List;

public class LockPatternPasswordActivity extends BaseActivity
        implements View.OnClickListener {

    LockPatternView patternView;

    Handler handler = new Handler();
    Stage stage = Stage.NONE;

    TextView tipText;
    private View positiveButton, cancelButton;

    /**
     * Encoded first drawing. Null means none has been accepted yet, which is what lets the NONE
     * branch advance to NeedToInput.
     */
    private String firstPattern;

    /**
     * Defaults to true when the key was never stored. In that case the prompt asks for the
     * original passcode and both bottom buttons start hidden.
     */
    boolean verifyPassword;

    LockSettings lockSettings;
    PasswordManager passwordStore;
    PreferenceStore settingsStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_pattern);

        settingsStore = new PreferenceStore(LockerApplication.getContext());

        lockSettings = LockSettings.getInstance(getApplicationContext());

        passwordStore = new PasswordManager(getApplicationContext());

        verifyPassword = settingsStore.getBoolean(
                "verify_password", true);

        ZTBottomBtns bottomButtons = findViewById(R.id.button_linear);
        bottomButtons.setPositiveBtnClickListener(this);
        bottomButtons.setCancelBtnClickListener(this);

        patternView = findViewById(R.id.pattern_locker);
        tipText = findViewById(R.id.pattern_tip);

        positiveButton = bottomButtons.getPositiveBtn();
        cancelButton = bottomButtons.getCancelBtn();

        if (verifyPassword) {
            positiveButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        } else {
            // The title flag is used once and cleared right away, so later openings keep the
            // default title.
            if (settingsStore.getBoolean("PASSWORD_SET_TITLE", false)) {
                setTitle(R.string.change_password);
                settingsStore.putBoolean("PASSWORD_SET_TITLE", false);
            }
        }

        // unlockStyle and unlockPattern come from the LockSettings singleton, read when it was
        // first built, while the fallback branch reads the store directly. Example: unlockStyle 6
        // with unlockPattern 0 skips this branch, and the style then changes only if UNLOCK_STYLE
        // is 1 and UNLOCK_PASSWORD_STYLE_PAST is 2.
        if (lockSettings.unlockStyle != 0
                && (lockSettings.unlockStyle != 6 || lockSettings.unlockPattern != 0)){

            patternView.setStyle(false, 1.0f);
            patternView.invalidate();
        } else if (settingsStore.getInt("UNLOCK_STYLE",  0) == 1
                && settingsStore.getInt("UNLOCK_PASSWORD_STYLE_PAST", 0) == 2){

            patternView.setStyle(false, 1.0f);
            patternView.invalidate();
        }

        patternView.setOnPatternListener(new PatternListener(this));
        handlePattern(null);
    }


    /**
     * Advances setup by one drawing; pattern is null on the calls from onCreate and cancel. Trace:
     * NONE sets the prompt and moves to NeedToInput. The first drawing is stored and moves to
     * NeedToConfirm. A match moves to Over with both buttons shown, and a mismatch moves to Retry,
     * which keeps comparing against the same first drawing.
     */
    void handlePattern(List pattern) {
        if (stage == Stage.NONE) {

            if (pattern == null) {
                positiveButton.setVisibility(View.GONE);
            } else {
                cancelButton.setVisibility(View.VISIBLE);
            }

            if (firstPattern == null) {
                stage = Stage.NeedToInput;
                if (verifyPassword) {
                    tipText.setText(R.string.draw_original_passcode);
                } else {
                    tipText.setText(R.string.draw_new_passcode);
                }
                patternView.clearPattern();
            }
        } else if (stage == Stage.NeedToInput) {
            cancelButton.setVisibility(View.GONE);
            firstPattern = PasswordManager.encode(pattern);
            tipText.setText(R.string.draw_pattern_again);
            stage = Stage.NeedToConfirm;

        } else if (stage == Stage.NeedToConfirm) {

            if (TextUtils.equals(firstPattern, PasswordManager.encode(pattern))) {
                cancelButton.setVisibility(View.VISIBLE);
                positiveButton.setVisibility(View.VISIBLE);
                tipText.setText(R.string.draw_pattern_confirmed);
                stage = Stage.Over;
            } else {
                cancelButton.setVisibility(View.VISIBLE);
                tipText.setText(R.string.draw_pattern_wrong);
                stage = Stage.Retry;
                // Only the first mismatch switches the view to the Wrong display mode; mismatches
                // while in Retry change only the text.
                patternView.setDisplayMode(DisplayMode.Wrong);
            }
        } else if (stage == Stage.Retry) {

            if (TextUtils.equals(firstPattern, PasswordManager.encode(pattern))) {
                cancelButton.setVisibility(View.VISIBLE);
                positiveButton.setVisibility(View.VISIBLE);
                tipText.setText(R.string.draw_pattern_confirmed);
                stage = Stage.Over;
            } else {
                cancelButton.setVisibility(View.VISIBLE);
                tipText.setText(R.string.draw_pattern_wrong);
                stage = Stage.Retry;
            }
        } else if (stage == Stage.Over) {
            positiveButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            firstPattern = null;
            stage = Stage.NeedToInput;
            tipText.setText(R.string.draw_pattern);
            patternView.clearPattern();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Going back to NONE with a null pattern reruns the initial branch, which hides the
            // positive button and asks for a fresh first drawing.
            case R.id.cancel_button:
                firstPattern = null;
                stage = Stage.NONE;
                handlePattern(null);
                break;
            case R.id.positive_button:
                // The cells go into the shared LockSettings instance. The style marker 2 is
                // written straight to the store, so the singleton's unlockPasswordStylePast field
                // keeps its old value.
                lockSettings.setPatternCells(PasswordManager.decode(firstPattern));
                settingsStore.putInt("UNLOCK_PASSWORD_STYLE_PAST", 2);
                if (lockSettings.getPatternCells() != null)
                    passwordStore.savePattern(lockSettings.getPatternCells());
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result from a launched activity closes this screen; only RESULT_OK is passed back to
        // the caller.
        switch (resultCode) {
            case RESULT_OK:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                finish();
        }
    }

}
