/*
 * Checks the launch path end to end: the splash starts nothing before its 1000 ms delay and then
 * starts MainActivity. That activity is built from the intent the splash started, and the last
 * item of its default share grid must be the expected drawable.
 */
package com.bribetix.scene.frame.pattern;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.bribetix.scene.frame.pattern.activity.MainActivity;
import com.bribetix.scene.frame.pattern.activity.SplashActivity;
import com.bribetix.scene.frame.table.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensHomeScreenWhoseShareGridEndsWithFacebook() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // peekNextStartedActivity leaves the intent in the queue, so an early start would fail
        // this check while the later read still works.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.default_grid);
        // The adapter's items are drawable resource ids; the last one sits at position count minus
        // one.
        int last = grid.getAdapter().getCount() - 1;
        assertEquals(R.drawable.share_facebook, grid.getAdapter().getItem(last));
    }
}
