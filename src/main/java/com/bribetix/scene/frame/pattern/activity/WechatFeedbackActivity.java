/*
 * Feedback screen built on BaseActivity. super.onCreate runs first to prepare the base fields, and
 * setContentView then wires the titlebar. After that, the copy-id and enter buttons get their
 * click handlers.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.os.Bundle;

import com.bribetix.scene.frame.table.R;

public class WechatFeedbackActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_wechat_feedback);
        this.findViewById(R.id.copy_wechat_id).setOnClickListener(new CopyWechatClickListener(this));
        this.findViewById(R.id.enter_wechat).setOnClickListener(new EnterWechatClickListener(this));
    }
}
