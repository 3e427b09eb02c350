/*
 * Launches the app as the launcher would and prints the visible text of the splash and the home
 * screen instead of asserting anything. start builds the splash, idles two seconds so its delayed
 * start fires, and builds the home screen from the intent it started. print heads each screen with
 * a title and walks its window's view tree through collect.
 */
package com.bribetix.scene.frame.pattern;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribetix.scene.frame.pattern.activity.MainActivity;
import com.bribetix.scene.frame.pattern.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app as its launcher does, in Robolectric, and prints what each screen shows.
 * Run it by name: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        print("Splash", splash);
        // Two seconds is past the splash delay, so a started intent is there to read; without the
        // idle next would be null.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("-> splash started " + next.getComponent().getShortClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Lets work the home screen posted during setup run before its text is printed.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        print("Home screen", main);
    }

    private static void print(String title, Activity activity) {
        System.out.println("== " + title + " (" + activity.getClass().getSimpleName() + ")");
        collect(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * Returns at any view that is not VISIBLE, so the children of gone or invisible groups are
     * skipped too; the indent is passed down unchanged, so the output is flat rather than nested.
     */
    private static void collect(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text views with empty text are skipped, and any view that is also a ViewGroup still has
        // its children walked.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), indent);
            }
        }
    }
}
