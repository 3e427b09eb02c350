/*
 * Robolectric tests that drive the lock screen from start to finish. Each test seeds preferences
 * and stored secrets, then calls lock(), which starts LockScreenService, sends a screen-off
 * broadcast and takes the scroll view from the first window added. Helpers turn coordinate lists
 * into down, move and up touch events, turn 3x3 grid cell numbers into points, and register fake
 * launcher or camera activities with the shadow package manager. Results are read from the window
 * list (empty means unlocked), from the next started activity, and from view visibility and text.
 */
package com.bribetix.scene.frame.pattern;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.bribetix.scene.frame.pattern.lockscreen.*;
import com.bribetix.scene.frame.pattern.lockstyle.*;
import com.bribetix.scene.frame.pattern.service.LockScreenService;
import com.bribetix.scene.frame.pattern.storage.PreferenceStore;
import com.bribetix.scene.frame.pattern.util.*;
import com.bribetix.scene.frame.pattern.ztui.*;
import com.bribetix.scene.frame.table.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Keys are written here before lock() is called, so the service builds the lock view with them
     * already in place.
     */
    private final PreferenceStore prefs = new PreferenceStore(app);

    /**
     * Runs main-looper tasks that fall due within ms of simulated time; idle(0) runs only the
     * tasks already due, such as delivered broadcasts and posted refreshes.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Views currently added through the window manager. Tests read size 1 as still locked and an
     * empty list as unlocked.
     */
    private List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    /**
     * Takes the next started activity off the shadow application's queue, so each call uses up one
     * launch and null means nothing more was started.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the service, turns the screen off, returns the lock view shown. */
    private FixedWidthScrollView lock() {
        // The service is created and started before the screen-off broadcast is sent, so the
        // broadcast reaches the service.
        Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        // Assumes the lock window is the first view in the window manager's list.
        return windows().get(0).findViewById(R.id.lock_scroll_view);
    }

    /**
     * Style 1 with UNLOCK_PATTERN 2 selects the pattern lock. The saved pattern 0,1,2,5,8 runs
     * along the top row and then down the right column.
     */
    private FixedWidthScrollView patternLock() {
        prefs.put("UNLOCK_STYLE", 1);
        prefs.put("UNLOCK_PATTERN", 2);
        new PasswordManager(app).savePattern(Arrays.asList(0, 1, 2, 5, 8));
        var v = lock();
        v.computeScroll(); // ends the scroll as a drawn frame would
        return v;
    }

    /** Down, moves, up at the (x, y) points. */
    private static void touch(View view, float... xy) {
        int n = xy.length / 2;
        for (int i = 0; i <= n; i++) {
            int action = i == 0 ? 0 : i == n ? 1 : 2; // down, up, move
            // Clamps to the last pair so that the extra up event reuses the final point.
            int p = Math.min(i, n - 1) * 2;
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, action, xy[p], xy[p + 1], 0));
        }
        idle(0);
    }

    /**
     * Drags along y=10 from the left edge. A fraction of 1 reaches the far end and 0.5 stops
     * halfway.
     */
    private static void slide(View slider, float fraction) {
        touch(slider, 0, 10, slider.getWidth() * fraction, 10);
    }

    /**
     * Cells are numbered row by row from 0 to 8 and each maps to the centre of its cell. Cell 5 is
     * column 2, row 1, so x = 2.5*width/3 and y = 1.5*height/3.
     */
    private static void draw(View grid, int... cells) {
        float[] xy = new float[cells.length * 2];
        for (int i = 0; i < cells.length; i++) {
            xy[2 * i] = (cells[i] % 3 + 0.5f) * grid.getWidth() / 3;
            xy[2 * i + 1] = (cells[i] / 3 + 0.5f) * grid.getHeight() / 3;
        }
        touch(grid, xy);
    }

    /** Installs com.cam, a camera app. */
    private void camera() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = info.activityInfo.name = "com.cam";
        // The app is registered for both the still-image camera intent and the launcher lookup in
        // package com.cam, so both resolve to it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA), info);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.cam"), info);
    }

    /**
     * UNLOCK_PATTERN 1 selects the number passcode, "1234" is the stored code, and the full slide
     * brings up the passcode page before the test starts.
     */
    private FixedWidthScrollView numberLock() {
        prefs.put("UNLOCK_STYLE", 1);
        prefs.put("UNLOCK_PATTERN", 1);
        new PasswordManager(app).savePassword("1234", 0);
        var v = lock();
        slide(v.findViewById(R.id.slide_unlock_view), 1);
        return v;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    @Test
    public void screenOffShowsLockOnWallpaperAndTicksReachCalendar() throws Exception {
        // A 4x4 wallpaper bitmap is saved before locking, so the root view gets a bitmap
        // background.
        AppUtils.saveBitmap(AppUtils.getWallpaperPath(app), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        var v = lock();
        View root = v.getRootView();
        assertTrue(root instanceof DragViewLayout);
        assertTrue(root.getBackground() instanceof BitmapDrawable);
        ((TextView) v.findViewById(R.id.calendar_time)).setText("");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle(0); // tick -> update_time -> refresh
        assertTrue(text(v, R.id.calendar_time).length() > 0);
    }

    @Test
    public void slideToEndUnlocksAndStartsPendingPackage() {
        // com.mail is registered as a launcher activity so that the pending package can be
        // resolved and started once unlocked.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = info.activityInfo.name = "com.mail";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.mail"), info);
        var v = lock();
        v.setPendingPackage("com.mail");
        View slider = v.findViewById(R.id.slide_unlock_view);
        // A half slide leaves the lock window in place; only a slide to the end removes it.
        slide(slider, 0.5f);
        assertEquals(1, windows().size());
        slide(slider, 1);
        assertTrue(windows().isEmpty());
        assertEquals("com.mail", started().getComponent().getPackageName());
    }

    @Test
    public void sliderLeadsToPatternAndSavedPatternUnlocks() {
        var v = patternLock();
        // The pattern lock view has two pages. Sliding moves it to screen 0, which holds the grid.
        assertEquals(2, v.getChildCount());
        slide(v.findViewById(R.id.slide_unlock_view), 1);
        assertEquals(0, DragViewLayout.getCurrentScreen());
        assertEquals(1, windows().size());
        draw(v.findViewById(R.id.pattern_locker), 0, 1, 2, 5, 8);
        assertTrue(windows().isEmpty());
    }

    @Test
    public void newLockOpensOnSlidePage() {
        var v = patternLock();
        assertEquals(1, DragViewLayout.getCurrentScreen());
        // A fresh lock sits on page 1, scrolled exactly one view width to the right.
        assertEquals(v.getWidth(), v.getScrollX());
    }

    @Test
    public void slideAsksNumberPasscode() {
        var v = numberLock();
        assertEquals(0, DragViewLayout.getCurrentScreen());
        assertEquals(View.VISIBLE, v.findViewById(R.id.password_layout).getVisibility());
        assertEquals(View.INVISIBLE, v.findViewById(R.id.pattern_locker).getVisibility());
        TextView entry = v.findViewById(R.id.password_entry);
        // A wrong code shows the wrong-password notice and keeps the window. The right code
        // removes the window without starting any activity.
        entry.setText("1111");
        click(v, R.id.positive_button);
        assertEquals(app.getString(R.string.lockbackup_password_wrong), text(v, R.id.password_notice));
        entry.setText("1234");
        click(v, R.id.positive_button);
        idle(0);
        assertTrue(windows().isEmpty());
        assertNull(started());
    }

    @Test
    public void fifthWrongPasscodeOffersQuestion() {
        new PrefsHelper(app).setSecurityAnswer("blue");
        var v = numberLock();
        TextView entry = v.findViewById(R.id.password_entry);
        // Five wrong codes reveal the question layout. The forget button hides the passcode
        // layout, and the right answer unlocks and opens LockNumberPasswordActivity.
        for (int i = 0; i < 5; i++) {
            entry.setText("1111");
            click(v, R.id.positive_button);
        }
        assertEquals(View.VISIBLE, v.findViewById(R.id.password_question_layout).getVisibility());
        click(v, R.id.security_forget_button);
        assertEquals(View.INVISIBLE, v.findViewById(R.id.password_layout).getVisibility());
        ((TextView) v.findViewById(R.id.password_security_entry)).setText("blue");
        click(v, R.id.security_ok_button);
        idle(0);
        assertTrue(windows().isEmpty());
        assertEquals(LockNumberPasswordActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void cameraOpensAfterThePattern() {
        camera();
        var v = patternLock();
        // With a pattern lock, the camera shortcut moves to the pattern page and launches nothing.
        // The camera starts only after the correct pattern.
        click(v, R.id.shortcut_camera);
        assertEquals(0, DragViewLayout.getCurrentScreen());
        assertNull(started());
        draw(v.findViewById(R.id.pattern_locker), 0, 1, 2, 5, 8);
        assertTrue(windows().isEmpty());
        assertEquals("com.cam", started().getComponent().getPackageName());
    }

    @Test
    public void wrongPatternsShowRedAndFifthOffersRecovery() {
        var v = patternLock();
        View grid = v.findViewById(R.id.pattern_locker);
        for (int i = 0; i < 4; i++) {
            // The pattern 0,3,6,7 (down the left column, then one cell right) never matches the
            // saved one.
            draw(grid, 0, 3, 6, 7);
        }
        List<Integer> dots = new ArrayList<>();
        // The Canvas subclass records each circle's paint colour instead of drawing it, so the
        // grid's display mode can be read from the first dot.
        grid.draw(new Canvas() {
            @Override
            public void drawCircle(float x, float y, float r, Paint paint) {
                dots.add(paint.getColor());
            }
        });
        assertEquals(0xFFE53935, (int) dots.get(0)); // red: Wrong mode
        View recovery = v.findViewById(R.id.password_question_layout);
        assertEquals(View.INVISIBLE, recovery.getVisibility());
        // The fifth wrong pattern shows recovery, but the lock window still stays.
        draw(grid, 0, 3, 6, 7);
        assertEquals(View.VISIBLE, recovery.getVisibility());
        assertEquals(1, windows().size());
    }

    @Test
    public void backupPasswordButtonSwapsPatternForEntryUntilCancel() {
        // This test sets AUTO_START_DIY before locking. After five wrong patterns, the backup
        // button replaces the grid with number entry, and cancel brings the grid back.
        prefs.put("AUTO_START_DIY", true);
        var v = patternLock();
        View grid = v.findViewById(R.id.pattern_locker);
        for (int i = 0; i < 5; i++) {
            draw(grid, 0, 3, 6, 7);
        }
        click(v, R.id.backup_password_button);
        assertEquals(View.VISIBLE, v.findViewById(R.id.password_layout).getVisibility());
        assertFalse(grid.isShown());
        click(v, R.id.cancel_button);
        assertTrue(grid.isShown());
    }

    @Test
    public void securityAnswerUnlocksAndOpensPatternSetting() {
        new PrefsHelper(app).setSecurityAnswer("blue");
        new PrefsHelper(app).setQuestionIndex(2);
        var v = patternLock();
        click(v, R.id.security_forget_button);
        assertEquals(View.VISIBLE, v.findViewById(R.id.password_security_layout).getVisibility());
        // Stored question index 2 shows array entry 1, so the stored index is one-based.
        assertEquals(app.getResources().getStringArray(R.array.confirm_questions)[1], text(v, R.id.question_text));
        TextView entry = v.findViewById(R.id.password_security_entry);
        // "Blue" is rejected where "blue" was saved, so the answer check is case-sensitive.
        entry.setText("Blue");
        click(v, R.id.security_ok_button);
        assertEquals(app.getString(R.string.answer_wrong), text(v, R.id.password_security_notice));
        entry.setText("blue");
        click(v, R.id.security_ok_button);
        idle(0);
        assertTrue(windows().isEmpty());
        Intent next = started();
        assertEquals(LockPatternPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The started intent opens LockPatternPasswordActivity, which titles itself with the
        // change-password text.
        assertEquals(app.getString(R.string.change_password), text(Robolectric.buildActivity(
                LockPatternPasswordActivity.class, next).setup().get().getWindow().getDecorView(), R.id.title_text));
    }

    @Test
    public void withoutAnAnswerGoogleIsAskedOrNoNetworkShown() {
        // A Google-type account and authenticator are registered so that google_text has an
        // account to ask for. The launch carries FLAG_ACTIVITY_NEW_TASK.
        shadowOf(AccountManager.get(app)).addAccount(new Account("ann@gmail.com", "com.google"));
        shadowOf(AccountManager.get(app)).addAuthenticator("com.google");
        var v = patternLock();
        click(v, R.id.google_text);
        idle(0);
        assertTrue((started().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // With no active network, the forget button shows the network-unavailable text and reverts
        // to the question label within 3 s of simulated time.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(v, R.id.security_forget_button);
        assertEquals(app.getString(R.string.network_unavailable), text(v, R.id.security_forget_button));
        idle(3000);
        assertEquals(app.getString(R.string.security_question), text(v, R.id.security_forget_button));
    }

    @Test
    public void calendarPageDotsMessagesAndCamera() {
        camera();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 50));
        var v = lock();
        assertEquals("80%", text(v, R.id.battery));
        ViewPager pager = v.findViewById(R.id.viewpager);
        ViewGroup dots = v.findViewById(R.id.number_linear);
        assertEquals(1, dots.getChildCount());
        // A two-page adapter and a second dot replace the single default page, so that selecting
        // page 1 can be checked: the index is saved to SCREEN_TOP_CONTENT_INDEX and the second dot
        // gets the selected drawable.
        pager.setAdapter(new LockPagerAdapter(new ArrayList<>(Arrays.asList(new View(app), new View(app)))));
        dots.addView(new RecyclingImageView(app));
        pager.setCurrentItem(1);
        assertEquals(1, prefs.getInt("SCREEN_TOP_CONTENT_INDEX", 0));
        assertEquals(R.drawable.dot_selected, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        ViewGroup messages = v.findViewById(R.id.message_layout);
        // The message with an empty title and null body adds no row. The other one is shown as
        // title and body joined by a newline.
        v.addMessage(new LockMessage("", null));
        v.addMessage(new LockMessage("Mail", "Hi"));
        assertEquals(1, messages.getChildCount());
        assertEquals("Mail\nHi", ((TextView) messages.getChildAt(0)).getText().toString());
        // With no secure lock, the camera shortcut unlocks at once and starts com.cam.
        click(v, R.id.shortcut_camera);
        idle(0);
        assertTrue(windows().isEmpty());
        assertEquals("com.cam", started().getComponent().getPackageName());
    }

    @Test
    public void myNameShowsInItsFontAndCameraHides() {
        // NOT_SHOW_CAMERA makes the camera shortcut GONE. MYNAME_TEXT with a font index makes the
        // name view visible with that text.
        prefs.put("NOT_SHOW_CAMERA", true);
        prefs.putString("MYNAME_TEXT", "Ann");
        prefs.put("MYNAME_FONT", 1);
        var v = lock();
        assertEquals(View.GONE, v.findViewById(R.id.shortcut_camera).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.myname).getVisibility());
        assertEquals("Ann", text(v, R.id.myname));
    }
}
