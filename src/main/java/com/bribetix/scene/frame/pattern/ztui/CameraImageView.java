package com.bribetix.scene.frame.pattern.ztui;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bribetix.scene.frame.table.R;

/**
 * The lock screen's camera shortcut: a click opens the camera once the lock is gone, after the
 * password when one is set.
 */
public class CameraImageView extends ImageView implements View.OnClickListener {

    public CameraImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        FixedWidthScrollView lockView = getRootView().findViewById(R.id.lock_scroll_view);
        lockView.setPendingPackage(getContext().getPackageManager().resolveActivity(intent, 0)
                .activityInfo.packageName);
        if (lockView.patternView == null) {
            lockView.sendUnlockBroadcast();
        }
    }
}
