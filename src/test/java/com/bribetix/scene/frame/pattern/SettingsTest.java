/*
 * Drives the settings screens under Robolectric and checks navigation between them, the
 * unlock-sound choice and the right-screen switch. Each test builds its activity with setup(),
 * clicks views by id, then inspects the intent the activity started, the stored preference or the
 * visible summary text. pref reads every value through a new PrefsHelper on the application
 * context, so assertions see what the screen under test wrote.
 */
package com.bribetix.scene.frame.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bribetix.scene.frame.pattern.activity.MainActivity;
import com.bribetix.scene.frame.pattern.activity.PersonSettingsFragment;
import com.bribetix.scene.frame.pattern.activity.SettingsFragment;
import com.bribetix.scene.frame.pattern.activity.WidgetSettingsFragment;
import com.bribetix.scene.frame.pattern.util.PrefsHelper;
import com.bribetix.scene.frame.table.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * A null default makes a missing key appear as null in a failed assertion instead of as some
     * fallback text.
     */
    private static String pref(String key) {
        return new PrefsHelper(RuntimeEnvironment.getApplication()).getString(key, null);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so repeated calls on one activity see
     * its starts in order; if nothing was started it returns null and this line throws a
     * NullPointerException.
     */
    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Clicking the row must show the chooser dialog at once, because the newest alert dialog is
     * read right after; which is the list position clicked in it.
     */
    private static void chooseSound(Activity screen, int which) {
        screen.findViewById(R.id.sound_row).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    @Test
    public void menuSettingOpensSettingsWhoseEntriesOpenBothScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_setting).performClick();
        assertEquals(SettingsFragment.class.getName(), started(main));
        // Robolectric does not launch the started intent, so the settings screen is built as a
        // separate activity and its own starts are checked the same way.
        SettingsFragment settings = Robolectric.buildActivity(SettingsFragment.class).setup().get();
        settings.findViewById(R.id.entry_person).performClick();
        assertEquals(PersonSettingsFragment.class.getName(), started(settings));
        // The person screen's intent was already taken by the previous started call, so this call
        // reads the widget screen's intent.
        settings.findViewById(R.id.entry_widget).performClick();
        assertEquals(WidgetSettingsFragment.class.getName(), started(settings));
    }

    @Test
    public void soundChoicesNoneAndDefaultSetRingAndSummary() {
        Activity screen = Robolectric.buildActivity(PersonSettingsFragment.class).setup().get();
        TextView summary = (TextView) screen.findViewById(R.id.sound_summary);
        // With nothing stored yet, the summary reads None.
        assertEquals("None", summary.getText().toString());
        // Item 1 stores ring "1" and summary Default sound; item 0 afterwards must store "0" and
        // None again, so the choice can go back as well as forward.
        chooseSound(screen, 1);
        assertEquals("1", pref("UNLOCK_RING"));
        assertEquals("Default sound", pref("SYSTEM_RING_DEFAULT_SUMMARY"));
        assertEquals("Default sound", summary.getText().toString());
        chooseSound(screen, 0);
        assertEquals("0", pref("UNLOCK_RING"));
        assertEquals("None", pref("SYSTEM_RING_DEFAULT_SUMMARY"));
        assertEquals("None", summary.getText().toString());
    }

    @Test
    public void thirdSoundChoiceStoresPickedRingtoneAndIgnoresCancel() {
        Activity screen = Robolectric.buildActivity(PersonSettingsFragment.class).setup().get();
        // Item 2 stores nothing by itself; it starts the system ringtone picker for a result.
        chooseSound(screen, 2);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        Uri chime = Uri.parse("content://tones/ring/Chime");
        // A successful pick stores the URI's string form as the ring and shows Chime as the
        // summary.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, chime));
        // A cancelled result for the same picker afterwards must leave the earlier pick untouched,
        // since the assertions run only after both results.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals(chime.toString(), pref("UNLOCK_RING"));
        assertEquals("Chime", pref("SYSTEM_RING_DEFAULT_SUMMARY"));
        assertEquals("Chime", ((TextView) screen.findViewById(R.id.sound_summary)).getText().toString());
    }

    @Test
    public void rightScreenSwitchShowsDefaultOnAndStoresToggle() {
        Activity screen = Robolectric.buildActivity(WidgetSettingsFragment.class).setup().get();
        CompoundButton toggle = (CompoundButton) screen.findViewById(R.id.show_right_screen);
        // With no stored value the switch starts checked, matching the true default used when
        // reading back below.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        // Passing true as the default means the assertion passes only if the click actually wrote
        // false.
        assertFalse(new PrefsHelper(screen).getBoolean("RIGHT_SCREEN_PREFERENCE", true));
    }

    @Test
    public void titlebarBackFinishesEverySettingsScreen() {
        // Each screen is built as its own activity; isFinishing is checked because finish() only
        // marks the activity and does not destroy it here.
        for (Class<? extends Activity> c : Arrays.asList(SettingsFragment.class,
                PersonSettingsFragment.class, WidgetSettingsFragment.class)) {
            Activity screen = Robolectric.buildActivity(c).setup().get();
            screen.findViewById(R.id.title_back).performClick();
            assertTrue(screen.isFinishing());
        }
    }
}
