/*
 * Keeps the security answer and question index under fixed keys in the inherited preference store,
 * so each getter must use the same key string as its setter.
 */
package com.bribetix.scene.frame.pattern.util;

import android.content.Context;

import com.bribetix.scene.frame.pattern.storage.PreferenceStore;

/**
 * The preference store plus the security question: the answer and its 1-based index.
 */
public class PrefsHelper extends PreferenceStore {

    public PrefsHelper(Context context) {
        super(context);
    }

    public void setSecurityAnswer(String answer) {
        putString("SECURITY_ANSWER", answer);
    }

    public String getSecurityAnswer() {
        // Empty until an answer has been saved.
        return getString("SECURITY_ANSWER", "");
    }

    public void setQuestionIndex(int index) {
        put("SECURITY_QUESTION_INDEX", index);
    }

    public int getSecurityQuestionIndex() {
        // Returns 0 until setQuestionIndex has stored a value.
        return getInt("SECURITY_QUESTION_INDEX", 0);
    }
}
