/*
 * Runs the home screen under Robolectric and checks what its controls start, save and show: share
 * cell order and intents, the feedback route by locale and installed packages, the rate star, the
 * first-run popup and shortcut notice timing, the ad card, menu and ad popup, the service start,
 * and the hand-off from the splash screen. The helpers register fake packages, build activities,
 * read the next started intent and advance the main looper so delayed posts run.
 */
package com.bribetix.scene.frame.pattern;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.*;
import android.content.pm.*;
import android.view.*;
import android.widget.*;

import com.bribetix.scene.frame.pattern.activity.*;
import com.bribetix.scene.frame.pattern.service.LockScreenService;
import com.bribetix.scene.frame.pattern.storage.PreferenceStore;
import com.bribetix.scene.frame.pattern.ztui.*;
import com.bribetix.scene.frame.table.R;
import com.d.a.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads and resets the flags the screens save.
     */
    private final PreferenceStore store = new PreferenceStore(app);

    /**
     * Registers each name with the shadow package manager so checks for installed apps find it.
     */
    private void install(String... pkgs) {
        for (String pkg : pkgs) {
            PackageInfo pi = new PackageInfo();
            pi.packageName = pkg;
            pi.applicationInfo = new ApplicationInfo();
            shadowOf(app.getPackageManager()).installPackage(pi);
        }
    }

    /**
     * setup runs create, start and resume, so the screen is fully shown before the test touches
     * it.
     */
    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs main-looper tasks due within the given time; delayed popups, dialogs and ad loads are
     * reached only this way.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static Intent next(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * The home screen is built from the exact intent the splash started, after a one-second wait,
     * so the splash's extras reach it.
     */
    private static ActivityController<MainActivity> fromSplash(Intent open) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, open).setup().get();
        idle(1000);
        return Robolectric.buildActivity(MainActivity.class, next(splash)).setup();
    }

    @Test
    public void shareGridOrderAndShareIntents() {
        install("jp.naver.line.android", "com.facebook.orca");
        MainActivity main = home();
        GridView grid = main.findViewById(R.id.default_grid);
        ListAdapter cells = grid.getAdapter();
        assertEquals(3, cells.getCount());
        // Cell order is set by the screen, not by install order: the package installed second
        // takes cell 0.
        assertEquals(R.drawable.share_mssenger, cells.getItem(0));
        assertEquals(R.drawable.share_line, cells.getItem(1));
        // Cleared so the event checks at the end see only the two clicks below, at indexes 0 and
        // 1.
        a_2.events.clear();
        cells.getView(1, null, grid).performClick();
        Intent share = next(main);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("jp.naver.line.android", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + main.getPackageName()));
        cells.getView(2, null, grid).performClick();
        assertTrue(next(main).getDataString().contains("facebook.com"));
        assertEquals("APP_SOCIAL/LINE/null/null", a_2.events.get(0));
        assertEquals("APP_SOCIAL/FACEBOOK/null/null", a_2.events.get(1));
    }

    @Test
    public void feedbackChannelOrderAndScreens() {
        install("jp.naver.line.android", "com.tencent.mm", "com.google.android.gm");
        MainActivity main = home();
        View feedback = main.findViewById(R.id.select_feedback);
        // The click reads the default locale, so each setting takes a different route: the
        // Japanese locale opens one feedback activity, the Chinese locale another, and the US
        // locale a mail intent.
        Locale.setDefault(Locale.JAPAN);
        feedback.performClick();
        assertEquals(LineFeedbackActivity.class.getName(), next(main).getComponent().getClassName());
        Locale.setDefault(Locale.CHINA);
        feedback.performClick();
        assertEquals(WechatFeedbackActivity.class.getName(), next(main).getComponent().getClassName());
        Locale.setDefault(Locale.US);
        feedback.performClick();
        Intent gmail = next(main);
        assertEquals("com.google.android.gm", gmail.getPackage());
        assertEquals("Security 1.0 feedback", gmail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Once the mail package is gone the click falls back to a plain mailto: intent.
        shadowOf(app.getPackageManager()).removePackage("com.google.android.gm");
        feedback.performClick();
        assertEquals("mailto:", next(main).getDataString());

        // Built on its own, without the home screen, to test its copy button and the toast that
        // follows.
        LineFeedbackActivity line = Robolectric.buildActivity(LineFeedbackActivity.class).setup().get();
        line.findViewById(R.id.copy_line_id).performClick();
        assertEquals("sample_account", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.feedback_line_copyed), ShadowToast.getTextOfLatestToast());
        // The launcher filter makes the fake package resolve as a launchable app, whose component
        // the enter button must start.
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wechat);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wechat, launcher);
        WechatFeedbackActivity we = Robolectric.buildActivity(WechatFeedbackActivity.class).setup().get();
        we.findViewById(R.id.enter_wechat).performClick();
        assertEquals(wechat, next(we).getComponent());
    }

    @Test
    public void rateStarOpensStoreAndClearsFlag() {
        MainActivity main = home();
        assertEquals(View.VISIBLE, main.findViewById(R.id.locker_title).getVisibility());
        main.findViewById(R.id.rate_star).performClick();
        // The default of true makes this check fail if the star click never wrote the flag.
        assertFalse(store.getBoolean("STYLE_RATE_STAR", true));
        assertTrue(next(main).getDataString().endsWith("details?id=" + main.getPackageName()));
    }

    @Test
    public void firstRunWarningClosesAfterOneSecond() {
        home();
        // The popup is up at 500 ms and at 1000 ms and gone by 1600 ms, so it closes a little over
        // a second after the screen opens.
        idle(500);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(app.getString(R.string.need_set_style),
                ((TextView) popup.getContentView().findViewById(R.id.warn_tip)).getText().toString());
        idle(500);
        assertTrue(popup.isShowing());
        idle(600);
        assertFalse(popup.isShowing());
    }

    @Test
    public void shortcutNoticeOkAndCancel() {
        home();
        idle(1000);
        Dialog notice = ShadowAlertDialog.getLatestAlertDialog();
        notice.findViewById(R.id.btn_ok).performClick();
        assertFalse(notice.isShowing());
        assertFalse(store.getBoolean("SHORTCUT_NOTICE", true));
        // OK sends exactly one install-shortcut broadcast, whose shortcut intent opens
        // MainActivity.
        Intent added = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", added.getAction());
        Intent target = added.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(MainActivity.class.getName(), target.getComponent().getClassName());

        // Resetting the flag lets the notice appear on the next home screen; cancel also clears
        // the flag but sends no broadcast, so the count stays at 1.
        store.put("SHORTCUT_NOTICE", true);
        home();
        idle(1000);
        notice = ShadowAlertDialog.getLatestAlertDialog();
        notice.findViewById(R.id.btn_cancel).performClick();
        assertFalse(notice.isShowing());
        assertFalse(store.getBoolean("SHORTCUT_NOTICE", true));
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void menuAndAdIconOnlyAfterLoad() {
        MainActivity main = home();
        View card = main.findViewById(R.id.facebookads_layout);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Ad YOUR_FACEBOOK_PLACEMENT_ID", ((TextView) card.findViewById(R.id.nativeAdTitle)).getText());
        a_2.events.clear();
        main.findViewById(R.id.select_try).performClick();
        // The menu click records exactly one event before the menu dialog opens.
        assertEquals("[AD_CLICK/AD_MENU_RECOMMEND/null/null]", a_2.events.toString());
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof MainMenuDialog && menu.isShowing());

        View icon = main.findViewById(R.id.ad_icon), row = main.findViewById(R.id.ad_layout);
        // Before the ad row loads, tapping the icon opens nothing, so the latest dialog is still
        // the menu; after a second of looper time the row shows, and a tap then opens the ad popup
        // and hides the row until a refresh brings it back on the next looper pass.
        icon.performClick();
        assertSame(menu, ShadowDialog.getLatestDialog());
        idle(1000);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals("Ad YOUR_FACEBOOK_PLACEMENT_ID", ((TextView) main.findViewById(R.id.ad_title)).getText());
        icon.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof AdPopupWindow && popup.isShowing());
        assertEquals(View.INVISIBLE, row.getVisibility());
        popup.findViewById(R.id.ad_refresh).performClick();
        assertFalse(popup.isShowing());
        idle(0);
        assertEquals(View.VISIBLE, row.getVisibility());
    }

    @Test
    public void serviceSettingsAndBack() {
        MainActivity main = home();
        // The home screen starts LockScreenService as soon as it is created.
        assertEquals(LockScreenService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        main.findViewById(R.id.menu_setting).performClick();
        assertEquals(SettingsFragment.class.getName(), next(main).getComponent().getClassName());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void splashHandsItsExtrasToHome() {
        a_2.events.clear();
        // The status-bar extra records a click event, and the download button in the dialog that
        // appears opens a link ending with the APPID value.
        MainActivity main = fromSplash(new Intent().putExtra("APPID", "com.example.next")
                .putExtra("DIY_LOCKER_EXTRA_STATUSBAR_SCENE_DIGITPICTURE", "1")).get();
        assertTrue(a_2.events.contains("COMMON_CLICK/CLICK_STATUSBAR/null/null"));
        ShadowDialog.getLatestDialog().findViewById(R.id.move_download).performClick();
        assertTrue(next(main).getDataString().endsWith("id=com.example.next"));
    }

    @Test
    public void pickedWallpaperShowsAdDialogOnceAtNextAdLoad() {
        ActivityController<MainActivity> c = fromSplash(null);
        MainActivity main = c.get();
        main.findViewById(R.id.select_image).performClick();
        idle(50);
        android.net.Uri uri = android.net.Uri.parse("content://media/images/7");
        shadowOf(app.getContentResolver()).registerInputStream(uri, new java.io.ByteArrayInputStream(new byte[]{7}));
        // Pausing before the result arrives and resuming after it follows the order an activity
        // goes through when a picker returns; -1 is RESULT_OK.
        c.pause();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, -1, new Intent().setData(uri));
        c.resume();
        idle(0);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull(ad);
        assertEquals("Ad YOUR_FACEBOOK_PLACEMENT_ID", ((TextView) ad.findViewById(R.id.nativeAdTitle)).getText());
        // A second pause and resume shows no new dialog, so the ad dialog appears only once for
        // the picked image.
        c.pause().resume();
        idle(0);
        assertSame(ad, ShadowDialog.getLatestDialog());
    }
}
