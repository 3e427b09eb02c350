/*
 * Stacks an icon view over a title view in a centred vertical layout, fills both from the ztTitle
 * and ztIcon attributes, and lets code replace either later through setTitle and setIcon.
 */
package com.bribetix.scene.frame.pattern.ztui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetix.scene.frame.table.R;

/** An icon above a title; layouts set both with the ztTitle / ztIcon attributes. */
public class ZTTextImage extends LinearLayout {
    private final ImageView iconView;
    private final TextView titleView;

    public ZTTextImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        addView(iconView);
        addView(titleView);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZTTextImage);
        // A missing attribute gives null, leaving the title empty or the icon blank.
        titleView.setText(a.getText(R.styleable.ZTTextImage_ztTitle));
        iconView.setImageDrawable(a.getDrawable(R.styleable.ZTTextImage_ztIcon));
        // The TypedArray must be recycled once read, and nothing may use it afterwards.
        a.recycle();
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }
}
