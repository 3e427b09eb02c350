package com.bribetix.scene.frame.pattern.lockstyle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bribetix.scene.frame.pattern.activity.BaseActivity;
import com.bribetix.scene.frame.pattern.ztui.ZTBottomBtns;
import com.bribetix.scene.frame.table.R;

/**
 * Number passcode setup screen: while verifying, the original passcode must be entered first; then
 * the digits are entered twice and saved as the passcode when both entries match; a different second
 * entry is asked for again, cancel starts over.
 */
public class LockNumberPasswordActivity extends BaseActivity implements View.OnClickListener {
    private TextView tipText;
    private EditText input;
    private String firstEntry;
    /** Read like LockPatternPasswordActivity: true (the default) asks for the original first. */
    private boolean verifyPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_number);
        tipText = findViewById(R.id.number_tip);
        input = findViewById(R.id.number_input);
        ZTBottomBtns buttons = findViewById(R.id.button_linear);
        buttons.setPositiveBtnClickListener(this);
        buttons.setCancelBtnClickListener(this);
        verifyPassword = prefs.getBoolean("verify_password", true);
        // One-shot title flag, as on the pattern screen.
        if (!verifyPassword && prefs.getBoolean("PASSWORD_SET_TITLE", false)) {
            setTitle(R.string.change_password);
            prefs.putBoolean("PASSWORD_SET_TITLE", false);
        }
        startOver();
    }

    private void startOver() {
        firstEntry = null;
        input.setText("");
        tipText.setText(verifyPassword ? R.string.number_original : R.string.number_new);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_button) {
            startOver();
            return;
        }
        String digits = input.getText().toString();
        if (TextUtils.isEmpty(digits)) {
            return;
        }
        input.setText("");
        if (verifyPassword) {
            if (new PasswordManager(getApplicationContext()).matchesBackupPassword(digits)) {
                verifyPassword = false;
                startOver();
            } else {
                tipText.setText(R.string.number_wrong);
            }
        } else if (firstEntry == null) {
            firstEntry = digits;
            tipText.setText(R.string.number_again);
        } else if (firstEntry.equals(digits)) {
            lockStyleManager.passcode = digits;
            new PasswordManager(getApplicationContext()).savePassword(digits, 0);
            prefs.putInt("UNLOCK_PASSWORD_STYLE_PAST", 1);
            setResult(RESULT_OK, getIntent());
            finish();
        } else {
            tipText.setText(R.string.number_wrong);
        }
    }
}
