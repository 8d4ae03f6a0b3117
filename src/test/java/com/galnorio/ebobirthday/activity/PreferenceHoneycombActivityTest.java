/*
 * Exercises the settings activity: calendar auto-update and its permission flow, the debug-log
 * toggle counter, and that every preference carrying an intent opens one of the app's own screens.
 * openPage taps a header by its position and returns whichever fragment then occupies the
 * container; answer replies to the most recent permission request with one result for every
 * permission asked. collect walks preference groups recursively to gather intents from inflated
 * XML pages, without an activity.
 */
package com.galnorio.ebobirthday.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.TestApp;
import com.galnorio.ebocore.preferences.PreferenceInterfaceAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHoneycombActivityTest {
    private static PreferenceFragmentCompat openPage(PreferenceHoneycombActivity activity, int index)
            throws InterruptedException {
        PreferenceFragmentCompat headers = (PreferenceFragmentCompat)
                activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The index is a header's position on the top-level screen, such as 3 for the page holding
        // AutoUpdateCalendar and 6 for DebugOptions.
        headers.onPreferenceTreeClick(headers.getPreferenceScreen().getPreference(index));
        TestApp.settle();
        // The header fragment has been replaced, so the container is read again after settling.
        return (PreferenceFragmentCompat)
                activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void answer(PreferenceHoneycombActivity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // One entry per requested permission, each filled with the same result, as a single grant
        // or refusal of the whole request.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        // The callback is invoked directly, in place of the system's permission dialog.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void autoUpdateAsksForTheCalendarFirstAndLeavingTheSettingsChecksTheCalendarAndReschedules()
            throws Exception {
        Application app = TestApp.start();
        // Calendar access starts denied so that the click has to ask for it.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ActivityController<PreferenceHoneycombActivity> controller =
                Robolectric.buildActivity(PreferenceHoneycombActivity.class).setup();
        PreferenceHoneycombActivity activity = controller.get();
        CheckBoxPreference autoUpdate = openPage(activity, 3).findPreference("AutoUpdateCalendar");

        autoUpdate.performClick();
        // The box stays unchecked while permission is still pending.
        assertFalse(autoUpdate.isChecked());
        assertEquals(Manifest.permission.READ_CALENDAR,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is made at package level before answering, so any check the activity makes
        // afterwards finds it granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        // Once granted, the setting is stored as on even though the click alone did not check it.
        assertTrue(new PreferenceInterfaceAndroid(app).getBoolean("AutoUpdateCalendar", false));

        // Earlier started activities are cleared so the next one read is the one started by
        // leaving the settings.
        shadowOf(app).clearNextStartedActivities();
        // Pausing stands for leaving the settings, which is what triggers the calendar check and
        // the rescheduling.
        controller.pause();
        TestApp.settle();
        assertEquals("com.galnorio.ebobirthday.PickCalendar.PICK",
                shadowOf(app).getNextStartedActivity().getAction());
        List<WorkInfo> work = WorkManager.getInstance(app)
                .getWorkInfosForUniqueWork("EboBirthdayNotificationUpdate").get();
        // The unique notification-update work must be queued again; the first entry is the one
        // checked.
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }

    @Test
    public void aPermissionRefusedForGoodLeadsToTheAppsSystemSettings() throws Exception {
        Application app = TestApp.start();
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        PreferenceHoneycombActivity activity =
                Robolectric.buildActivity(PreferenceHoneycombActivity.class).setup().get();
        CheckBoxPreference autoUpdate = openPage(activity, 3).findPreference("AutoUpdateCalendar");

        // Refused, but it may be asked again: no dialog, the option stays off.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.READ_CALENDAR, true);
        autoUpdate.performClick();
        // A denial while the rationale flag is true counts as an ordinary refusal.
        answer(activity, PackageManager.PERMISSION_DENIED);
        TestApp.settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Refused for good ("don't ask again"): the way to the app's system settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.READ_CALENDAR, false);
        autoUpdate.performClick();
        answer(activity, PackageManager.PERMISSION_DENIED);
        TestApp.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(com.galnorio.ebocore.R.string.perm_hard_denied),
                shadowOf(dialog).getMessage().toString());
        // The positive button leads to the app's page in the system settings.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI names this package, so the page opened is this app's.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // Neither refusal turns the option on.
        assertFalse(autoUpdate.isChecked());
    }

    @Test
    public void sevenQuickToggles_ofTheDebugLogMailIt_slowerOnesStartTheCountAgain() throws Exception {
        TestApp.start();
        PreferenceHoneycombActivity activity =
                Robolectric.buildActivity(PreferenceHoneycombActivity.class).setup().get();
        CheckBoxPreference debug = openPage(activity, 6).findPreference("DebugOptions");

        // Four clicks, then a pause of 3.1 s of real time, then six clicks: if the count carried
        // on, it would be at ten and past seven; because the pause resets it, the sixth click
        // shows the warning and the seventh tries to mail.
        for (int i = 0; i < 4; i++) {
            debug.performClick();
        }
        // This is a wall-clock sleep, so the test takes at least this long.
        Thread.sleep(3100);
        for (int i = 0; i < 6; i++) {
            debug.performClick();
        }
        assertEquals("Please only use this function if you were asked to do so",
                ShadowToast.getTextOfLatestToast());
        debug.performClick();
        // The seventh quick toggle tries to mail the log (too short yet to send).
        assertEquals("Not enough log data available yet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyPreferenceThatOpensAScreenOpensOneOfTheApp() throws Exception {
        Application app = TestApp.start();
        int[] pages = {R.xml.prefs1, R.xml.prefs2, R.xml.prefs3, R.xml.prefs4, R.xml.prefs5,
                R.xml.prefs6, R.xml.prefs7};
        List<Intent> intents = new ArrayList<>();
        for (int page : pages) {
            // Each page is inflated on its own with no parent, giving its root group to walk.
            collect(new PreferenceManager(app).inflateFromResource(app, page, null), intents);
        }
        List<String> opened = new ArrayList<>();
        for (Intent intent : intents) {
            // resolveActivity with no flags returns null when no activity in the manifest matches
            // the intent.
            android.content.pm.ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            // The intent's string is the failure message, naming the preference target that does
            // not resolve.
            assertNotNull(intent.toString(), info);
            opened.add(info.activityInfo.name);
        }
        // Each listed screen must be the target of at least one preference; extra targets do not
        // fail the test.
        for (Class<?> screen : new Class<?>[]{EventTypeListActivity.class, PickCalendarActivity.class,
                PickCalendarAlarmTimeActivity.class, RelinkContactsActivity.class,
                com.galnorio.ebobirthday.DeleteAllSetup.class, com.galnorio.ebobirthday.Maintenance.class,
                com.galnorio.ebobirthday.bgjobs.WipeGoogleCloudBackup.class, TryOnlineSyncActivity.class}) {
            assertTrue(screen.getName(), opened.contains(screen.getName()));
        }
    }

    /**
     * Depth-first walk of a group, appending intents in the order preferences appear.
     */
    private static void collect(PreferenceGroup group, List<Intent> intents) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            if (preference.getIntent() != null) {
                intents.add(preference.getIntent());
            }
            // A group that carries its own intent is both recorded and descended into.
            if (preference instanceof PreferenceGroup) {
                collect((PreferenceGroup) preference, intents);
            }
        }
    }
}
