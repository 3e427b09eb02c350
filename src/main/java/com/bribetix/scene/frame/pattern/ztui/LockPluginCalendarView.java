/*
 * Finds the time, date and battery views once the layout is inflated, tints all three with the
 * colour saved under "PLUGIN_CALENDAR_COLOR" (white when none is saved), and rewrites their text
 * on each refresh call, such as the one UpdateTimeReceiver makes on a time broadcast.
 */
package com.bribetix.scene.frame.pattern.ztui;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetix.scene.frame.pattern.storage.PreferenceStore;
import com.bribetix.scene.frame.table.R;

import java.util.Date;

/**
 * The lock screen's calendar page: time, date and battery level in the chosen colour.
 */
public class LockPluginCalendarView extends LinearLayout {
    private TextView timeView;
    private TextView dateView;
    private LockPluginBatteryView batteryView;

    public LockPluginCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The child views exist only after inflation, so lookup, colouring and the first refresh wait
     * until here; a refresh before this point would find the fields still null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        timeView = findViewById(R.id.calendar_time);
        dateView = findViewById(R.id.calendar_date);
        batteryView = findViewById(R.id.battery);
        int color = new PreferenceStore(getContext()).getInt("PLUGIN_CALENDAR_COLOR", Color.WHITE);
        timeView.setTextColor(color);
        dateView.setTextColor(color);
        batteryView.setTextColor(color);
        refresh();
    }

    public void refresh() {
        Date now = new Date();
        timeView.setText(DateFormat.getTimeFormat(getContext()).format(now));
        // The date includes the weekday and is formatted for the device locale.
        dateView.setText(DateUtils.formatDateTime(getContext(), now.getTime(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY));
        batteryView.update();
    }
}
