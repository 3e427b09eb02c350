/*
 * Click handler that asks the package manager for the launch intent of the WeChat package and
 * starts it.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.content.Intent;
import android.view.View;

/** Opens WeChat. */
class EnterWechatClickListener implements View.OnClickListener {
    final WechatFeedbackActivity activity;

    EnterWechatClickListener(WechatFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        // A null launch intent means the package is not installed or has no launcher activity, and
        // the click then does nothing.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
