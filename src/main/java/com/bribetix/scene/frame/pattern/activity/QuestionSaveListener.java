package com.bribetix.scene.frame.pattern.activity;

/**
 * A host of QuestionDialogFragment that wants to know the saved 1-based question index.
 */
public interface QuestionSaveListener {
    void onQuestionSaved(int index);
}
