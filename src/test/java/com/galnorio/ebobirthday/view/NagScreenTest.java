/*
 * Tests of the donation reminder: when it first becomes due, that it shows once at app start and
 * leads to the donation screen, and that it never returns once marked as shown. The end-to-end
 * test sets the last-shown timestamp in preferences and builds the main activity twice. The rule
 * test drives NagScreen directly with fake preferences and a fake clock.
 */
package com.galnorio.ebobirthday.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import androidx.preference.PreferenceManager;

import com.galnorio.ebobirthday.EboBirthday;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.TestApp;
import com.galnorio.ebobirthday.activity.DonationActivity;
import com.galnorio.ebocore.preferences.testing.FakePreferenceInterface;
import com.galnorio.ebocore.time.testing.FakeClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NagScreenTest {
    /**
     * Fourteen days in milliseconds: 14 × 24 × 60 × 60 × 1000 = 1,209,600,000.
     */
    private static final long DAYS_14 = 14L * 24 * 60 * 60 * 1000;

    @Test
    public void theReminderShowsAtStartOnceAndLeadsToTheDonationScreen() throws Exception {
        Application app = TestApp.start();
        // Set one minute past the 14 days, so the reminder is already due when the main screen
        // starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong(
                NagScreen.PREFERENCE_LAST_NAG_SHOWN, System.currentTimeMillis() - DAYS_14 - 60000).commit();

        Robolectric.buildActivity(EboBirthday.class).setup();
        TestApp.settle();
        AlertDialog nag = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.donate_nag_title), shadowOf(nag).getTitle().toString());
        nag.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        // The positive button must start DonationActivity, taken from the activity the shadow
        // application recorded.
        assertEquals(DonationActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The next start shows no reminder.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(EboBirthday.class).setup();
        TestApp.settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theReminderWaitsMoreThan14DaysFromTheFirstCheckThenNeverAgain() {
        FakePreferenceInterface prefs = new FakePreferenceInterface();
        FakeClock clock = new FakeClock();
        // The first check on empty preferences records the start and shows nothing.
        assertFalse(NagScreen.shouldShowNagScreen(prefs, clock));
        clock.advanceTime(DAYS_14);
        // Exactly 14 days later it is still not due; one more millisecond makes it due, so the
        // wait is strictly more than 14 days.
        assertFalse(NagScreen.shouldShowNagScreen(prefs, clock));
        clock.advanceTime(1);
        assertTrue(NagScreen.shouldShowNagScreen(prefs, clock));

        NagScreen.markNagScreenShown(prefs);
        clock.advanceTime(DAYS_14 * 10);
        // Once marked as shown, even 140 days later the reminder stays hidden.
        assertFalse(NagScreen.shouldShowNagScreen(prefs, clock));
    }
}
