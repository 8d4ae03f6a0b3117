/*
 * Launches the main activity from the launcher intent with WorkManager initialized as on a phone.
 * One test gives the app all of its contact and calendar permissions, inserts an entry through the
 * provider, and waits for it to be listed beside both tabs. It then advances the looper in steps
 * until the unique update work appears. The other test grants nothing, expects the
 * permission-request activity to be started, and fails on any logged exception.
 */
package com.galnorio.ebobirthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.galnorio.ebobirthday.activity.RequestPermissionActivity;
import com.galnorio.ebobirthday.longjobs.Phone;
import com.galnorio.ebobirthday.model.BirthdayDatabase.BirthdayColumns;

import hoststubs.HostProviders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The app starts from the launcher as a phone starts it. */
@RunWith(RobolectricTestRunner.class)
public class EboBirthdayTest {
    private Application app;

    @Before
    public void setUp() {
        // The process name has to be set before the providers are registered, since WorkManager
        // starts only in a process named after the package.
        app = RuntimeEnvironment.getApplication();
        // a phone names the app's process after its package; WorkManager runs only there
        app.getApplicationInfo().processName = app.getPackageName();
        // Registers the manifest's providers, including the one that initializes WorkManager.
        HostProviders.register();
    }

    private EboBirthday launch() throws InterruptedException {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the launcher intent does not target the main activity.
        assertEquals(EboBirthday.class.getName(), intent.getComponent().getClassName());
        EboBirthday activity = Robolectric.buildActivity(EboBirthday.class, intent).setup().get();
        TestApp.settle();
        return activity;
    }

    /**
     * Unwraps a Future inside a lambda, which cannot throw checked exceptions; any failure becomes
     * an AssertionError carrying the cause.
     */
    private static <T> T futureValue(java.util.concurrent.Future<T> future) {
        try {
            return future.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void launcherListsAnEntryOfTheDatabaseAndSchedulesTheUpdates() throws Exception {
        // All four permissions are granted, so no permission request interrupts the launch.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
        ContentValues values = new ContentValues();
        values.put(BirthdayColumns.PERSONNAME, "Ada Lovelace");
        values.put(BirthdayColumns.EVENTDATE, TestApp.dateIn(10, 1990).toSqlDate());
        values.put(BirthdayColumns.EVENTTYPE, 1);
        values.put(BirthdayColumns.PERSONGROUP, 1);
        values.put(BirthdayColumns.PERSONID, 0);
        app.getContentResolver().insert(EboBirthdayProvider.Birthdays.CONTENT_URI, values);

        EboBirthday activity = launch();

        // The list is filled after launch, so the test waits for the row to appear.
        TestApp.idleUntil("the entry in the list",
                () -> Phone.shows(activity.findViewById(R.id.birthday_list), "Ada Lovelace"));
        assertTrue(Phone.shows(activity.findViewById(R.id.tabs), activity.getString(R.string.dates)));
        assertTrue(Phone.shows(activity.findViewById(R.id.tabs), activity.getString(R.string.contacts)));
        // the app's data change monitor schedules the periodic updates once a second (on the
        // phone's clock and the looper's) has passed without a change after the load
        List<List<WorkInfo>> work = new java.util.ArrayList<>();
        // Each pass advances the looper by 100 ms and reads the work again. The newest result goes
        // to index 0, so the check after the loop sees the last read.
        TestApp.idleUntil("the update work", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            work.add(0, futureValue(WorkManager.getInstance(app)
                    .getWorkInfosForUniqueWork("EboBirthdayNotificationUpdate")));
            return !work.get(0).isEmpty();
        });
        // The update is scheduled once as unique work.
        assertEquals(1, work.get(0).size());
    }

    @Test
    public void freshInstallFirstAsksForTheContactsPermissionWithoutErrors() throws Exception {
        // Nothing is granted, as on a fresh install.
        launch();

        Intent[] started = new Intent[1];
        // The array cell lets the lambda keep the intent it found.
        TestApp.idleUntil("the permission request",
                () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent next = started[0];
        assertEquals(RequestPermissionActivity.class.getName(), next.getComponent().getClassName());
        RequestPermissionActivity request =
                Robolectric.buildActivity(RequestPermissionActivity.class, next).setup().get();
        TestApp.settle();
        // The request screen stays open to ask rather than finishing at once.
        assertFalse(request.isFinishing());
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Any log entry that carries a throwable fails the test, with its tag and message
            // shown.
            assertEquals(item.tag + ": " + item.msg, null, item.throwable);
        }
    }
}
