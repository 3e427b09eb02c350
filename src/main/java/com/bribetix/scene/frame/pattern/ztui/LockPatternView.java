package com.bribetix.scene.frame.pattern.ztui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3×3 pattern grid: draws the dots and the drawn path, and reports the touched cells
 * (0..8, row by row) when the finger lifts.
 */
public class LockPatternView extends View {

    /**
     * Told the cells of each finished drawing, in drawn order.
     */
    public interface OnPatternListener {
        void onPatternDetected(List pattern);
    }

    private final List<Integer> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean onWallpaper;
    private float scale = 1f;
    private boolean drawing;
    private float fingerX, fingerY;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        pattern.clear();
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    /**
     * onWallpaper: white dots and path for the lock screen's wallpaper, otherwise dark ones for
     * the app's light screens. scale multiplies the dot size.
     */
    public void setStyle(boolean onWallpaper, float scale) {
        this.onWallpaper = onWallpaper;
        this.scale = scale;
    }

    private float centerX(int cell) {
        return (cell % 3 + 0.5f) * getWidth() / 3f;
    }

    private float centerY(int cell) {
        return (cell / 3 + 0.5f) * getHeight() / 3f;
    }

    /**
     * The cell whose centre is near the point, or -1 between cells, so a diagonal stroke
     * does not catch the cells beside it.
     */
    private int cellAt(float x, float y) {
        float reach = Math.min(getWidth(), getHeight()) / 9f;
        for (int i = 0; i < 9; i++) {
            if (Math.hypot(x - centerX(i), y - centerY(i)) < reach) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                drawing = true;
                // The touch-down point may already be on a cell: handled like a move.
            case MotionEvent.ACTION_MOVE:
                fingerX = event.getX();
                fingerY = event.getY();
                int cell = cellAt(fingerX, fingerY);
                if (cell >= 0 && !pattern.contains(cell)) {
                    pattern.add(cell);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                drawing = false;
                invalidate();
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int plain = onWallpaper ? 0x99FFFFFF : 0xFF90A4AE;
        int lit = displayMode == DisplayMode.Wrong ? 0xFFE53935
                : onWallpaper ? 0xFFFFFFFF : 0xFF1E88E5;
        float radius = Math.min(getWidth(), getHeight()) / 30f * scale;
        paint.setColor(lit);
        paint.setStrokeWidth(radius / 2);
        for (int i = 1; i < pattern.size(); i++) {
            int from = pattern.get(i - 1), to = pattern.get(i);
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), paint);
        }
        if (drawing && !pattern.isEmpty()) {
            int last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, paint);
        }
        for (int i = 0; i < 9; i++) {
            paint.setColor(pattern.contains(i) ? lit : plain);
            canvas.drawCircle(centerX(i), centerY(i), radius, paint);
        }
    }
}
