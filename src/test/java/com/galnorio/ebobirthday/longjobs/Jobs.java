package com.galnorio.ebobirthday.longjobs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.galnorio.bgtask.BgTask;
import com.galnorio.ebobirthday.EboBirthday;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.model.DataProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app's screens and long jobs in tests and lets the main looper and the executors settle. */
public final class Jobs {
    /** The app's database, as the last job run saw it. */
    public static DataProvider store;

    private Jobs() {
    }

    /** The phone's permissions of a user who said yes to contacts and calendar. */
    public static void grantContactsAndCalendar() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    /** Opens the app from the launcher, which loads its database, as a user starts it. */
    public static EboBirthday launch() throws InterruptedException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        EboBirthday main = start(EboBirthday.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        if (!Phone.settle(() -> Boolean.TRUE.equals(Phone.store().getDatabaseReady().getValue()))) {
            throw new AssertionError("the app's database did not open");
        }
        return main;
    }

    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Starts a job's progress screen, waits until its task has finished and closes the screen
     * with OK, as the user does (a task left open would be picked up by the next start).
     */
    public static BgTask run(Class<? extends ProgressMasterBaseNew> cls, Intent intent) throws InterruptedException {
        ProgressMasterBaseNew job = Robolectric.buildActivity(cls, intent).setup().get();
        BgTask task = job.mBgTask;
        store = job.store;
        if (task != null) {
            Phone.settle(task::isFinished);
        }
        settle();
        if (task != null && task.isFinished()) {
            job.findViewById(R.id.ok).performClick();
        }
        return task;
    }
}
