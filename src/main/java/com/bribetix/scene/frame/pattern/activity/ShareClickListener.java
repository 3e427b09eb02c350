/*
 * Click handler for one share row. It compares the icon resource at its position with four known
 * drawables and calls MainActivity.shareToApp with a label and package name for the match. Any
 * other icon takes the last branch, which logs an APP_SOCIAL event and calls
 * RateHelper.shareOnFacebook.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.view.View;

import com.bribetix.scene.frame.pattern.ztui.RateHelper;
import com.bribetix.scene.frame.table.R;

class ShareClickListener implements View.OnClickListener {
    final ShareAdapter adapter;
    private final int position;

    ShareClickListener(ShareAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Rows are matched by drawable id, not by label. An icon outside these four, including any
        // newly added one, falls to the else branch.
        if(((Integer)this.adapter.mainActivity.shareIcons.get(this.position)).intValue() == R.drawable.share_mssenger) {
            this.adapter.mainActivity.shareToApp("MESSAGE", "com.facebook.orca");
        } else if(((Integer)this.adapter.mainActivity.shareIcons.get(this.position)).intValue() == R.drawable.share_whatsapp) {
            this.adapter.mainActivity.shareToApp("WHATSAPP", "com.whatsapp");
        } else if(((Integer)this.adapter.mainActivity.shareIcons.get(this.position)).intValue() == R.drawable.share_line) {
            this.adapter.mainActivity.shareToApp("LINE", "jp.naver.line.android");
        } else if(((Integer)this.adapter.mainActivity.shareIcons.get(this.position)).intValue() == R.drawable.share_weixin) {
            this.adapter.mainActivity.shareToApp("WEIXIN", "com.tencent.mm");
        } else {
            this.adapter.mainActivity.adManager.logEvent("APP_SOCIAL", "FACEBOOK", null, null);
            RateHelper.shareOnFacebook(this.adapter.mainActivity, this.adapter.mainActivity.adManager, 0);
        }

    }
}
