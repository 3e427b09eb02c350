/*
 * Exercises start-up and styling: the splash screen's first-run and upgrade migrations, its
 * delayed hand-off to the home screen, wallpaper hand-over and picking, and choosing a digit
 * shape. Tests preset keys through store before building the splash and read results back from
 * store or from files. launchMain runs the splash, idles one second so its delayed start fires,
 * then builds MainActivity from the intent the splash started; click clicks a view, idles briefly
 * and returns the activity-for-result intent. Logged events are read from the static list
 * a_2.events, which tests clear before acting.
 */
package com.bribetix.scene.frame.pattern;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.ImageView;

import com.bribetix.scene.frame.pattern.activity.MainActivity;
import com.bribetix.scene.frame.pattern.activity.SplashActivity;
import com.bribetix.scene.frame.pattern.lockstyle.HostActivity;
import com.bribetix.scene.frame.pattern.lockstyle.LockSettings;
import com.bribetix.scene.frame.pattern.storage.PreferenceStore;
import com.bribetix.scene.frame.pattern.util.AppUtils;
import com.bribetix.scene.frame.pattern.wallpaper.WallpaperUtils;
import com.bribetix.scene.frame.pattern.ztui.WindowGuideDialog;
import com.bribetix.scene.frame.table.R;
import com.d.a.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashStyleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferenceStore store = new PreferenceStore(app);

    private SplashActivity splash(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private ActivityController<MainActivity> launchMain() {
        SplashActivity splash = splash(null);
        // One second reaches the splash delay; the timing test below shows the start fires at
        // exactly 1000 ms, not at 999.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    private ShadowActivity.IntentForResult click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // The short idle lets click handlers that post work run before the started intent is read;
        // the result is null when nothing was started for a result.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return shadowOf(main).getNextStartedActivityForResult();
    }

    @Test
    public void firstRunWritesPresetZeroButUpgradeSetsActiveLocker() {
        // events is static and outlives a single splash, so it is cleared before each phase to
        // tell their logs apart.
        a_2.events.clear();
        splash(null);
        // On a first run both the stored style and the version end up as 1, an activation event is
        // logged and the active locker stays off.
        assertEquals(1, store.getInt("PLUGIN_STYLE", -1));
        assertEquals(1, store.getInt("VERSION_CODE", -1));
        assertTrue(a_2.events.contains("APP_ACTIVE/APP_CHANNEL/GOOGLE/null"));
        assertFalse(store.getBoolean("active_locker_preference", false));

        a_2.events.clear();
        // Clearing FIRST_INSTALL and storing an older VERSION_CODE of 0 sends the next splash down
        // the upgrade path, which switches the active locker on and logs no events.
        store.put("FIRST_INSTALL", false);
        store.put("VERSION_CODE", 0);
        splash(null);
        assertTrue(store.getBoolean("active_locker_preference", false));
        assertTrue(a_2.events.isEmpty());
    }

    @Test
    public void thirdInstallMigrationSetsRingOne() {
        // A stored PLAY_UNLOCK_SOUND of true is migrated to ring "1" with the default summary
        // string taken from resources.
        store.put("PLAY_UNLOCK_SOUND", true);
        splash(null);
        assertEquals("1", store.getString("UNLOCK_RING", null));
        assertEquals(app.getString(R.string.show_sound_default_summary_default),
                store.getString("SYSTEM_RING_DEFAULT_SUMMARY", null));
    }

    @Test
    public void splashShowsImageThenOpensMainAfterDelay() {
        SplashActivity splash = splash(null);
        assertNotNull(((ImageView) splash.findViewById(R.id.splash_image)).getDrawable());
        // Nothing has started at 999 ms; one more millisecond reaches the 1000 ms delay, the home
        // screen starts and the splash finishes.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void handedOverBitmapIsSavedButBadPackageChangesNothing() {
        File custom = new File(WallpaperUtils.getCustomWallpaperPath(app));
        // The hand-over names an image by name and a package to load it from; with an unknown
        // package no custom wallpaper file may be written.
        Intent handOver = new Intent().putExtra("EXTRA_INTENT_FROM", "skin")
                .putExtra("PACKAGE_NAME", "no.such.app").putExtra("BACKGROUND_BITMAP_PATH", "ic_launcher");
        splash(handOver);
        // Idling runs the posted work, so any save has finished before the file is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(custom.exists());

        // putExtra replaces PACKAGE_NAME on the same intent, so only the package differs; with the
        // app's own package the bitmap is written and a custom wallpaper is flagged as pending.
        splash(handOver.putExtra("PACKAGE_NAME", app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertTrue(custom.length() > 0);
        assertTrue(LockSettings.getInstance(app).customWallpaperPending);
    }

    @Test
    public void pickedImageBecomesWallpaperButCancelledPickChangesNothing() throws Exception {
        MainActivity main = launchMain().get();
        ShadowActivity.IntentForResult pick = click(main, R.id.select_image);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A cancelled pick writes no custom file and leaves the background index at 0.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertFalse(new File(WallpaperUtils.getCustomWallpaperPath(app)).exists());
        assertEquals(0, store.getInt("CURRENT_BACKGROUND_INDEX", -1));

        byte[] image = {7, 8, 9};
        Uri uri = Uri.parse("content://media/images/7");
        // The content resolver returns these three bytes for the URI, so the copied wallpaper can
        // be compared byte for byte.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(image));
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertArrayEquals(image, Files.readAllBytes(new File(AppUtils.getWallpaperPath(app)).toPath()));
        // last of loadWallpapers: default_wallpaper2.jpg, then the custom one
        assertEquals(1, store.getInt("CURRENT_BACKGROUND_INDEX", -1));
    }

    @Test
    public void resumeRewritesDefaultWallpaperOnlyAtIndexZero() throws Exception {
        ActivityController<MainActivity> main = launchMain();
        File wallpaper = new File(AppUtils.getWallpaperPath(app));
        byte[] other = {1, 2};
        // At index 0, resume rewrites the default wallpaper, so the two bytes written here must no
        // longer be there afterwards.
        Files.write(wallpaper.toPath(), other);
        main.pause().resume();
        assertFalse(Arrays.equals(other, Files.readAllBytes(wallpaper.toPath())));

        // At index 1, resume leaves the wallpaper file as it is and the two bytes survive.
        store.put("CURRENT_BACKGROUND_INDEX", 1);
        Files.write(wallpaper.toPath(), other);
        main.pause().resume();
        assertArrayEquals(other, Files.readAllBytes(wallpaper.toPath()));
    }

    @Test
    public void chosenShapeIsStoredThenGuideOpensOverlaySetting() {
        MainActivity main = launchMain().get();
        ShadowActivity.IntentForResult style = click(main, R.id.select_style);
        assertEquals(HostActivity.class.getName(), style.intent.getComponent().getClassName());
        // The chooser is started for a result with request code 3, and that same intent is used to
        // deliver the result back below.
        assertEquals(3, style.requestCode);

        HostActivity host = Robolectric.buildActivity(HostActivity.class, style.intent).setup().get();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds the first page's fragment, whose view is the grid of shapes.
        GridView grid = (GridView) host.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.shape_pager + ":0").getView();
        // Clicking the second shape stores its drawable and colour, sets RESULT_OK and finishes
        // the chooser.
        grid.getChildAt(1).performClick();
        assertEquals(R.drawable.digit_shape_0b, store.getInt("DIGIT_SHAPE_RESID", 0));
        assertEquals(0xFFD81B60, store.getInt("DIGIT_COLOR", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        assertTrue(host.isFinishing());

        // Delivering the result to the home screen shows the window guide; its open button starts
        // the overlay-permission settings for this package and dismisses the guide.
        shadowOf(main).receiveResult(style.intent, Activity.RESULT_OK, null);
        WindowGuideDialog guide = (WindowGuideDialog) ShadowDialog.getLatestDialog();
        guide.findViewById(R.id.window_guide_open).performClick();
        Intent overlay = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:" + app.getPackageName(), overlay.getDataString());
        assertFalse(guide.isShowing());
    }
}
