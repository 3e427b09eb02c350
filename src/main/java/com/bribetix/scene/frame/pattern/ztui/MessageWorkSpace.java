/*
 * Appends one white TextView per lock message and, after each append, passes the layout's child
 * count to the listener, so the count covers every child of this layout, not only message rows.
 */
package com.bribetix.scene.frame.pattern.ztui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetix.scene.frame.pattern.lockscreen.LockMessage;

/**
 * The lock screen's message list: one row per message, its title above its text.
 */
public class MessageWorkSpace extends LinearLayout {
    private MessageChangedListener listener;

    public MessageWorkSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addMessage(LockMessage message) {
        TextView row = new TextView(getContext());
        row.setTextColor(Color.WHITE);
        // An empty title shows just the text and an empty text just the title; with both present
        // the row has two lines, and with both empty the row is blank.
        if (TextUtils.isEmpty(message.title)) {
            row.setText(message.text);
        } else if (TextUtils.isEmpty(message.text)) {
            row.setText(message.title);
        } else {
            row.setText(message.title + "\n" + message.text);
        }
        addView(row);
        if (listener != null) {
            listener.onMessageChanged(getChildCount());
        }
    }

    public void setOnMessageChangedListener(MessageChangedListener listener) {
        this.listener = listener;
    }
}
