/*
 * Draws a rounded track, a hint that fades as the knob moves, and a round knob placed by progress;
 * a drag sets progress from the horizontal distance since touch-down. Releasing at the end walks
 * up to the enclosing FixedWidthScrollView, which scrolls to screen 0 when it has a pattern view
 * and otherwise sends the unlock broadcast. Every release or cancel then puts the knob back at the
 * start.
 */
package com.bribetix.scene.frame.pattern.ztui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.bribetix.scene.frame.table.R;

/**
 * The slider of the lock screen: dragging its knob to the end unlocks, or goes to the
 * pattern or passcode page when there is one. Let go earlier, the knob goes back.
 */
public class SlideUnlockView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final String hint;
    /**
     * Knob position, always within 0..1 because setProgress clamps it.
     */
    private float progress;
    private float downX;

    public SlideUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hint = context.getString(R.string.silde_to_unlock);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().density);
    }

    public void reset() {
        setProgress(0f);
    }

    /**
     * Places the knob: 0 at the start, 1 at the end.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            // Keeps ancestors such as the scrolling lock view from taking over the horizontal
            // drag.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        case MotionEvent.ACTION_MOVE:
            // The knob is as wide as the view is tall, so its travel is width minus height: on a
            // 300 by 60 view a 120 px drag gives 120 / 240 = 0.5.
            setProgress((event.getX() - downX) / (getWidth() - getHeight()));
            return true;
        case MotionEvent.ACTION_UP:
            // Only a drag that reached the clamp at exactly 1 counts as reaching the end.
            if (progress >= 1f) {
                slidToEnd();
            }
            reset();
            return true;
        case MotionEvent.ACTION_CANCEL:
            reset();
            return true;
        default:
            return false;
        }
    }

    private void slidToEnd() {
        ViewParent parent = getParent();
        // Climbs the view tree until the first FixedWidthScrollView ancestor.
        while (!(parent instanceof FixedWidthScrollView)) {
            parent = parent.getParent();
        }
        FixedWidthScrollView lockView = (FixedWidthScrollView) parent;
        // With a pattern view present, the slide leads to screen 0 instead of unlocking at once.
        if (lockView.patternView != null) {
            lockView.scrollToScreen(0);
        } else {
            lockView.sendUnlockBroadcast();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        track.set(0, 0, getWidth(), getHeight());
        paint.setAlpha(60);
        canvas.drawRoundRect(track, radius, radius, paint);
        // The hint is fully opaque at progress 0 and invisible at 1.
        paint.setAlpha((int) (255 * (1f - progress)));
        canvas.drawText(hint, getWidth() / 2f, radius + paint.getTextSize() / 3, paint);
        paint.setAlpha(255);
        // The knob centre runs from radius to width minus radius, so the knob stays inside the
        // track.
        canvas.drawCircle(radius + progress * (getWidth() - getHeight()), radius, radius, paint);
    }
}
