package com.bribetix.scene.frame.pattern.activity;

import android.os.Bundle;

import com.bribetix.scene.frame.table.R;

/** Feedback screen for LINE users: a button copies the account id. */
public class LineFeedbackActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_feedback);
        findViewById(R.id.copy_line_id).setOnClickListener(new CopyLineClickListener(this));
    }
}
