package com.bribetix.scene.frame.pattern.ztui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * A vertical picker of strings: the rows scroll, settle on a whole row, and the middle row is
 * the selection. offset blank rows pad both ends so every item can reach the middle.
 */
public class WheelView extends ScrollView {

    /**
     * Told the index (into the items, from 0) and the text of the row the wheel settled on.
     */
    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout rows;
    private final int itemHeight;
    private int offset = 1;
    private List<String> items;
    private OnWheelViewListener listener;
    private int lastScrollY;

    /**
     * Polls until the scroll stops, then snaps to the nearest row and reports it.
     */
    private final Runnable settleCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() != lastScrollY) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            int index = Math.round(getScrollY() / (float) itemHeight);
            smoothScrollTo(0, index * itemHeight);
            if (listener != null) {
                listener.onSelected(index, items.get(index));
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> items) {
        this.items = items;
        rows.removeAllViews();
        for (int i = -offset; i < items.size() + offset; i++) {
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            if (i >= 0 && i < items.size()) {
                row.setText(items.get(i));
            }
            rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        }
    }

    /**
     * Puts item position in the middle row once the wheel is laid out, and reports it.
     */
    public void setSelection(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, position * itemHeight);
                if (listener != null) {
                    listener.onSelected(position, items.get(position));
                }
            }
        });
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            lastScrollY = -1;
            removeCallbacks(settleCheck);
            postDelayed(settleCheck, 50);
        }
        return super.onTouchEvent(event);
    }
}
