/*
 * Non-cancelable dialog for choosing a security question on a wheel and typing its answer.
 * newInstance puts a flag in the arguments, and onCreate reads it back with 1 as the default.
 * onCreateDialog creates the preference helpers and takes the host as MainActivity only while
 * FIRST_UNLOCK_QUESTION is true. It then fills the wheel from the confirm_questions array,
 * positioned at the saved question. Finally it attaches the text watcher, wheel listener and
 * cancel and save handlers, which work through this fragment's package-private fields.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.storage.PreferenceStore;
import com.bribetix.scene.frame.pattern.util.PrefsHelper;
import com.bribetix.scene.frame.pattern.ztui.WheelView;
import com.bribetix.scene.frame.table.R;

import java.util.Arrays;

public class QuestionDialogFragment extends DialogFragment {
    /**
     * These fields are package-private so the listener classes in this package can use them.
     * SaveQuestionClickListener reads selectedIndex, mainActivity and both preference helpers.
     */
    PrefsHelper settingsPrefs;
    PreferenceStore prefs;
    MainActivity mainActivity;
    int selectedIndex;
    private int questionFlag;

    public QuestionDialogFragment() {
    }

    public static QuestionDialogFragment newInstance(int flag) {
        QuestionDialogFragment frag = new QuestionDialogFragment();
        Bundle args = new Bundle();
        args.putInt("question_dialog_flag", flag);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when the fragment was built without newInstance, and this call
        // would then throw. Always create it through newInstance.
        this.questionFlag = this.getArguments().getInt("question_dialog_flag", 1);
        this.setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.settingsPrefs = new PrefsHelper(LockerApplication.getAppContext());
        this.prefs = new PreferenceStore(LockerApplication.getAppContext());
        // When the flag is false, mainActivity stays null, and the save handler then skips
        // saveSettings. When the flag is true, the host must be a MainActivity or the cast throws.
        if(this.prefs.getBoolean("FIRST_UNLOCK_QUESTION", false)) {
            this.mainActivity = (MainActivity)this.getActivity();
        }

        String[] questions = this.getResources().getStringArray(R.array.confirm_questions);
        int questionIndex = this.settingsPrefs.getSecurityQuestionIndex();
        // A stored 0 is treated like 1, and the wheel receives index - 1. Stored 0 or 1 both
        // select position 0; stored 3 selects position 2.
        if(questionIndex == 0) {
            questionIndex = 1;
        }

        View contentView = LayoutInflater.from(this.getActivity()).inflate(R.layout.wheel_view, null);
        final EditText editText = contentView.findViewById(R.id.ed_q);
        editText.addTextChangedListener(new QuestionTextWatcher(this));
        final WheelView wheelView = contentView.findViewById(R.id.wheel_view_wv);
        wheelView.setOffset(1);
        wheelView.setItems(Arrays.asList(questions));
        wheelView.setSelection(questionIndex - 1);
        wheelView.setOnWheelViewListener(new QuestionWheelListener(this));
        contentView.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
        contentView.findViewById(R.id.save).setOnClickListener(new SaveQuestionClickListener(this, editText));
        return (new AlertDialog.Builder(this.getActivity())).setView(contentView).create();
    }
}
