/*
 * Builds a horizontal row in code: a back text, a launcher icon and a title text, all spaced by
 * 8dp converted to pixels. Clicks on the back text reach the registered listener through onClick,
 * and setters change the title, the icon's visibility and whether back is shown.
 */
package com.bribetix.scene.frame.pattern.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetix.scene.frame.table.R;

/**
 * Title row: a back button, the app icon and the screen title.
 */
public class Titlebar extends LinearLayout implements View.OnClickListener {
    private final TextView backView;
    private final ImageView iconView;
    private final TextView titleView;
    private OnTitleBarClickListener listener;

    public Titlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.title_bg);
        // Density turns 8dp into pixels; for example, density 2.0 gives pad 16, so the icon below
        // is 64 by 64 px.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        backView = new TextView(context);
        backView.setId(R.id.title_back);
        backView.setText(R.string.back);
        backView.setTextColor(0xFFFFFFFF);
        backView.setPadding(0, 0, pad, 0);
        // Only the back view has this listener, so onClick need not check which view was clicked.
        backView.setOnClickListener(this);
        addView(backView);
        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.ic_launcher);
        addView(iconView, new LayoutParams(pad * 4, pad * 4));
        titleView = new TextView(context);
        titleView.setId(R.id.title_text);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setTextSize(18);
        titleView.setPadding(pad, 0, 0, 0);
        addView(titleView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleIconVisibility(int visibility) {
        iconView.setVisibility(visibility);
    }

    public void setBackEnable(boolean enable) {
        // GONE rather than INVISIBLE, so the icon and title move left into its space.
        backView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setOnTitleBarClickListener(OnTitleBarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks that come before a listener is set are dropped.
        if (listener != null) {
            listener.onBackClick();
        }
    }
}
