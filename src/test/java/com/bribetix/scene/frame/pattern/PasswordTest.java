/*
 * Robolectric tests for setting, changing and recovering the unlock secret. They cover
 * MainActivity's select-password dialog, the stages of the pattern and number setup screens, the
 * security-question dialog, and PasswordManager's stored values. The flows are chained by hand:
 * choose() captures the intent MainActivity started for a result, the test opens that screen
 * itself, then hands the screen's result back with receiveResult. Checks read preferences through
 * PrefsHelper, the LockSettings singleton, the tip text, and fields fetched by reflection.
 */
package com.bribetix.scene.frame.pattern;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.app.*;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.*;
import android.widget.*;

import com.bribetix.scene.frame.pattern.activity.*;
import com.bribetix.scene.frame.pattern.lockstyle.*;
import com.bribetix.scene.frame.pattern.util.PrefsHelper;
import com.bribetix.scene.frame.pattern.ztui.*;
import com.bribetix.scene.frame.table.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefsHelper store = new PrefsHelper(app);
    private final PasswordManager passwords = new PasswordManager(app);

    private static MainActivity home() {
        // setup() takes the activity through create, start and resume, so its onResume logic has
        // already run.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Activity open(Class<? extends Activity> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * The pattern screen shows tips in pattern_tip and the number screen in number_tip. The check
     * compares that view's text with the given string resource.
     */
    private boolean tip(Activity a, int res) {
        int id = a instanceof LockPatternPasswordActivity ? R.id.pattern_tip : R.id.number_tip;
        return app.getString(res).equals(((TextView) a.findViewById(id)).getText().toString());
    }

    private static void next(Activity a, Class<?> screen) {
        // Takes the next activity started by a, so each check uses up one launch.
        assertEquals(screen.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Item 0 opens the number screen and item 1 the pattern screen, both with request code 2.
     * Idling for 50 ms lets the dialog appear before its item is clicked.
     */
    private static Intent choose(MainActivity main, int which) {
        main.findViewById(R.id.select_password).performClick();
        ShadowLooper.idleMainLooper(50, MILLISECONDS);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2, started.requestCode);
        Class<?> screen = which == 0 ? LockNumberPasswordActivity.class : LockPatternPasswordActivity.class;
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return started.intent;
    }

    private static void draw(Activity screen, int... cells) {
        View grid = screen.findViewById(R.id.pattern_locker);
        float w = grid.getWidth() / 3f, h = grid.getHeight() / 3f;
        for (int i = 0; i < cells.length; i++) {
            // Every event has time 0: a down on the first cell and moves on the rest. The up is
            // sent separately at (0,0), off any cell.
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? 0 : 2, (cells[i] % 3 + .5f) * w, (cells[i] / 3 + .5f) * h, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static void enter(Activity screen, String digits) {
        ((EditText) screen.findViewById(R.id.number_input)).setText(digits);
        screen.findViewById(R.id.positive_button).performClick();
    }

    private static Dialog question(MainActivity main) {
        // Idling lets the pending fragment transaction commit, so the fragment tagged "dialog" has
        // its dialog.
        ShadowLooper.idleMainLooper();
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
    }

    private static void answer(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.ed_q)).setText(text);
        dialog.findViewById(R.id.save).performClick();
    }

    @Test
    public void selectPasswordSetsStyleAndOpensScreen() {
        passwords.savePattern(Arrays.asList(1, 4, 7));
        choose(home(), 1);
        assertEquals(1, LockSettings.getInstance(app).unlockStyle);
        assertEquals(2, LockSettings.getInstance(app).unlockPattern);
        assertTrue(store.getBoolean("verify_password", false));
    }

    @Test
    public void patternDrawnTwiceIsSavedByOk() {
        // Turning verify_password off skips the check of an old secret, so the screen opens at the
        // new-pattern stage.
        store.put("verify_password", false);
        Activity screen = open(LockPatternPasswordActivity.class, null);
        assertTrue(tip(screen, R.string.draw_new_passcode));
        draw(screen, 0, 1, 2, 5);
        assertTrue(tip(screen, R.string.draw_pattern_again));
        draw(screen, 0, 1, 2, 5);
        assertTrue(tip(screen, R.string.draw_pattern_confirmed));
        screen.findViewById(R.id.positive_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(passwords.checkPattern(Arrays.asList(0, 1, 2, 5)));
        // Saving a pattern records style 2 in UNLOCK_PASSWORD_STYLE_PAST, just as a number code
        // records 1.
        assertEquals(2, store.getInt("UNLOCK_PASSWORD_STYLE_PAST", 0));
    }

    @Test
    public void patternMismatchRetriesWrongCancelRestarts() {
        store.put("verify_password", false);
        Activity screen = open(LockPatternPasswordActivity.class, null);
        draw(screen, 0, 4, 8);
        // A second pattern that differs moves to the Retry stage with the grid in Wrong mode.
        // Cancel returns to the first stage, and nothing is saved.
        draw(screen, 0, 3, 6);
        assertTrue(tip(screen, R.string.draw_pattern_wrong));
        assertEquals(Stage.Retry, ReflectionHelpers.getField(screen, "stage"));
        assertEquals(DisplayMode.Wrong, ReflectionHelpers.getField(screen.findViewById(R.id.pattern_locker), "displayMode"));
        screen.findViewById(R.id.cancel_button).performClick();
        assertTrue(tip(screen, R.string.draw_new_passcode));
        assertFalse(passwords.hasPassword());
    }

    @Test
    public void numberSavedWhenRepeatedAskedAgainIfNot() {
        store.put("verify_password", false);
        Activity screen = open(LockNumberPasswordActivity.class, null);
        // An empty entry leaves the first tip in place.
        enter(screen, "");
        assertTrue(tip(screen, R.string.number_new));
        enter(screen, "2580");
        assertTrue(tip(screen, R.string.number_again));
        enter(screen, "1111");
        assertTrue(tip(screen, R.string.number_wrong));
        assertFalse(passwords.isPasswordSaved());
        // A mismatch keeps the first code, so entering "2580" again still saves it.
        enter(screen, "2580");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(passwords.matchesBackupPassword("2580"));
        assertEquals(1, store.getInt("UNLOCK_PASSWORD_STYLE_PAST", 0));
    }

    @Test
    public void changeAsksForTheOriginalFirst() {
        passwords.savePattern(Arrays.asList(0, 3, 6, 7, 8));
        passwords.savePassword("2468", 0);
        // Here verify_password is left unset, and with secrets stored each screen first asks for
        // the current one. A wrong pattern shows Wrong mode, and the right one moves on to a new
        // pattern. The number screen accepts "2468" after two wrong codes.
        Activity screen = open(LockPatternPasswordActivity.class, null);
        draw(screen, 0, 4, 8);
        assertTrue(tip(screen, R.string.draw_pattern_wrong));
        assertEquals(DisplayMode.Wrong, ReflectionHelpers.getField(screen.findViewById(R.id.pattern_locker), "displayMode"));
        draw(screen, 0, 3, 6, 7, 8);
        assertTrue(tip(screen, R.string.draw_new_passcode));
        Activity number = open(LockNumberPasswordActivity.class, null);
        enter(number, "1111");
        enter(number, "1111");
        assertTrue(tip(number, R.string.number_wrong));
        enter(number, "2468");
        assertTrue(tip(number, R.string.number_new));
        assertTrue(passwords.matchesBackupPassword("2468"));
    }

    @Test
    public void firstPatternAfterPasscodeIsNewAndApplied() {
        passwords.savePassword("2468", 0);
        // Turning FIRST_UNLOCK_QUESTION off skips the question dialog, so the returned result
        // applies the pattern and UNLOCK_PATTERN 2 at once.
        store.put("FIRST_UNLOCK_QUESTION", false);
        MainActivity main = home();
        Intent request = choose(main, 1);
        Activity screen = open(LockPatternPasswordActivity.class, request);
        assertTrue(tip(screen, R.string.draw_new_passcode));
        draw(screen, 0, 3, 6, 7, 8);
        draw(screen, 0, 3, 6, 7, 8);
        screen.findViewById(R.id.positive_button).performClick();
        shadowOf(main).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(passwords.checkPattern(Arrays.asList(0, 3, 6, 7, 8)));
        assertEquals(2, store.getInt("UNLOCK_PATTERN", 0));
    }

    @Test
    public void backFromSetupKeepsTheOldLock() {
        MainActivity main = home();
        Intent request = choose(main, 1);
        Activity screen = open(LockPatternPasswordActivity.class, request);
        // Backing out of setup and then calling saveSettings keeps style 0 and pattern 0.
        screen.onBackPressed();
        shadowOf(main).receiveResult(request, shadowOf(screen).getResultCode(), null);
        main.saveSettings();
        assertEquals(0, store.getInt("UNLOCK_STYLE", -1));
        assertEquals(0, store.getInt("UNLOCK_PATTERN", -1));
    }

    @Test
    public void notNowStillAppliesTheNewPattern() {
        MainActivity main = home();
        Intent request = choose(main, 1);
        Activity screen = open(LockPatternPasswordActivity.class, request);
        draw(screen, 2, 4, 6);
        draw(screen, 2, 4, 6);
        screen.findViewById(R.id.positive_button).performClick();
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // Cancelling the question still applies style 1 with pattern 2, and the answer stays
        // empty.
        question(main).findViewById(R.id.cancel).performClick();
        assertEquals(1, store.getInt("UNLOCK_STYLE", 0));
        assertEquals(2, store.getInt("UNLOCK_PATTERN", 0));
        assertEquals("", store.getSecurityAnswer());
    }

    @Test
    public void firstPasswordAsksQuestionThenSaves() {
        MainActivity main = home();
        Intent request = choose(main, 0);
        Activity screen = open(LockNumberPasswordActivity.class, request);
        enter(screen, "1379");
        enter(screen, "1379");
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        Dialog dialog = question(main);
        // An empty answer shows a toast and saves nothing. "Rex" is then saved with question index
        // 1, and RecommendActivity is started next.
        answer(dialog, "");
        assertEquals(app.getString(R.string.settings_question_emplty_tip), ShadowToast.getTextOfLatestToast());
        assertEquals("", store.getSecurityAnswer());
        answer(dialog, "Rex");
        assertEquals("Rex", store.getSecurityAnswer());
        assertEquals(1, store.getSecurityQuestionIndex());
        next(main, RecommendActivity.class);
    }

    @Test
    public void wheelPickIsSavedAsOneBasedIndex() {
        MainActivity main = home();
        QuestionDialogFragment.newInstance(1).show(main.getSupportFragmentManager(), "dialog");
        Dialog dialog = question(main);
        View wheel = dialog.findViewById(R.id.wheel_view_wv);
        // Scrolling the wheel two thirds of its height and releasing it lets it settle within 200
        // ms, and the answer is saved with question index 3.
        wheel.scrollTo(0, 2 * wheel.getHeight() / 3);
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper(200, MILLISECONDS);
        answer(dialog, "Paris");
        assertEquals(3, store.getSecurityQuestionIndex());
    }

    @Test
    public void laterChangeSavesThenRecommendAndUnkiller() {
        store.put("FIRST_UNLOCK_QUESTION", false);
        MainActivity main = home();
        Intent request = choose(main, 1);
        // The pattern is placed in LockSettings directly instead of being drawn. A result with
        // null data still saves it, starts RecommendActivity, and within 500 ms shows a dialog
        // holding unkiller_set.
        LockSettings.getInstance(app).setPatternCells(Arrays.asList(2, 4, 6));
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(1, store.getInt("UNLOCK_STYLE", 0));
        assertTrue(passwords.checkPattern(Arrays.asList(2, 4, 6)));
        next(main, RecommendActivity.class);
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.unkiller_set));
    }

    @Test
    public void noPasswordResultResetsStyle() {
        store.put("FIRST_UNLOCK_QUESTION", false);
        MainActivity main = home();
        Intent request = choose(main, 1);
        LockSettings settings = LockSettings.getInstance(app);
        // This sets the past style in memory only. After a result with no saved secret, the test
        // expects unlockStyle plus unlockPasswordStylePast to be 0 and the pattern screen to open
        // again.
        settings.unlockPasswordStylePast = 2;
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(0, settings.unlockStyle + settings.unlockPasswordStylePast);
        next(main, LockPatternPasswordActivity.class);
    }

    @Test
    public void resumeMigratesUnsavedStyle() {
        // A stored style of 1 with pattern 1, but no saved passcode, is written back as style 0
        // when MainActivity resumes.
        store.put("UNLOCK_STYLE", 1);
        store.put("UNLOCK_PATTERN", 1);
        home();
        assertEquals(0, store.getInt("UNLOCK_STYLE", -1));
        assertEquals(0, LockSettings.getInstance(app).unlockStyle);
    }

    @Test
    public void encodeDecodeRoundTrip() {
        // A code survives decode then encode unchanged, and null passes through encode and decode
        // as null.
        assertEquals("4082", PasswordManager.encode(PasswordManager.decode("4082")));
        assertNull(PasswordManager.decode(PasswordManager.encode(null)));
    }
}
