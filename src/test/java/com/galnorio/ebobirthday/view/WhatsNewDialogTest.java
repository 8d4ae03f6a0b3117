/*
 * Checks, under Robolectric, when starting the EboBirthday activity brings up the what's-new
 * alert. The stored last-version preference decides it, and each test sets that preference before
 * building the activity. After every setup the test calls TestApp.settle and only then reads
 * ShadowAlertDialog.
 */
package com.galnorio.ebobirthday.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.preference.PreferenceManager;

import com.galnorio.ebobirthday.BuildConfig;
import com.galnorio.ebobirthday.EboBirthday;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WhatsNewDialogTest {
    @Test
    public void aVersionChangeShowsWhatsNewOnceAndAFirstInstallDoesNot() throws Exception {
        Application app = TestApp.start();
        Robolectric.buildActivity(EboBirthday.class).setup();
        TestApp.settle();
        // The first start in this test must show no alert at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Storing VERSION_CODE - 1 makes the app look as if it was just updated by one version.
        // The next start is therefore expected to show a dialog titled with R.string.whats_new.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt(WhatsNewDialog.PREFERENCE_LAST_VERSION, BuildConfig.VERSION_CODE - 1).commit();
        Robolectric.buildActivity(EboBirthday.class).setup();
        TestApp.settle();
        assertEquals(app.getString(R.string.whats_new),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // reset clears the recorded latest dialog, so a null afterwards means the third start
        // showed nothing. Without it the dialog from the second start would still be returned. The
        // test expects the second start to have moved the stored version forward.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(EboBirthday.class).setup();
        TestApp.settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The first start after an update shows one dialog, which one OK takes away. */
    @Test
    public void oneOkAfterAnUpdateLeavesNoWhatsNewUp() throws Exception {
        Application app = TestApp.start();
        // A stored last version of 330 is the older version this test starts from, so the start
        // counts as the first one after an update.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt(WhatsNewDialog.PREFERENCE_LAST_VERSION, 330).commit();
        Robolectric.buildActivity(EboBirthday.class).setup();
        // Waits until an alert exists before the extra settle and the click; earlier,
        // getLatestAlertDialog() would return null and the click would fail.
        TestApp.idleUntil("what's new", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        TestApp.settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
                .performClick();
        TestApp.settle();
        // Every dialog ever shown must be closed now, so a second what's-new dialog left behind
        // the clicked one fails here.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }
}
