package com.bribetix.scene.frame.pattern.lockscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of the lock window; keeps which screen of the lock view is showing.
 */
public class DragViewLayout extends FrameLayout {
    private static int currentScreen;

    public DragViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setCurrentScreen(int screen) {
        currentScreen = screen;
    }

    public static int getCurrentScreen() {
        return currentScreen;
    }
}
