/*
 * Click handler for the copy button on WechatFeedbackActivity. It places the fixed text
 * "sample_account" on the system clipboard as unlabeled plain text and then shows the
 * feedback_wechat_copyed string in a short toast, using the activity for both steps.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.bribetix.scene.frame.table.R;

class CopyWechatClickListener implements View.OnClickListener {
    final WechatFeedbackActivity activity;

    CopyWechatClickListener(WechatFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager myClipboard = (ClipboardManager)this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText(null, "sample_account");
        myClipboard.setPrimaryClip(myClip);
        Toast.makeText(this.activity, this.activity.getString(R.string.feedback_wechat_copyed), Toast.LENGTH_SHORT).show();
    }
}
