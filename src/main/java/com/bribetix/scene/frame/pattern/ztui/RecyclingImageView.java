package com.bribetix.scene.frame.pattern.ztui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that drops its image when it leaves the window, so its bitmap can be freed. */
public class RecyclingImageView extends ImageView {
    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }
}
