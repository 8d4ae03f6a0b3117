/*
 * Checks that a long job started from the main screen's menu keeps running while its screen is
 * paused. It posts a progress notification that disappears on resume, and Cancel ends the job with
 * a canceled status. SlowContacts holds every background contact read on a static latch, so the
 * job is still busy when the test pauses and resumes. The test opens the latch only after clicking
 * Cancel. The @After method opens it again, so a failing test never leaves a worker thread
 * blocked.
 */
package com.galnorio.ebobirthday.longjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import com.galnorio.ebobirthday.EboBirthday;
import com.galnorio.ebobirthday.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;

import hoststubs.ContactsProviderStub;

@RunWith(RobolectricTestRunner.class)
public class ProgressMasterBaseNewTest {
    /** The phone's contacts, slow to answer background reads until the gate opens. */
    public static class SlowContacts extends ContactsProviderStub {
        /**
         * Volatile because a worker thread reads the latch while the test thread replaces it. A
         * count of zero lets every read through, which is the state outside this test.
         */
        static volatile CountDownLatch gate = new CountDownLatch(0);

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args,
                            String sortOrder) {
            // Only reads off the main thread wait, so main-thread queries from the activity or the
            // test setup are never held.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                try {
                    gate.await();
                } catch (InterruptedException e) {
                    // query declares no checked exception, so an interrupt is turned into an
                    // unchecked failure.
                    throw new IllegalStateException(e);
                }
            }
            return super.query(uri, projection, selection, args, sortOrder);
        }
    }

    @After
    public void openTheGate() {
        // Counting down a latch that is already at zero does nothing, so this is harmless when the
        // test itself opened the gate.
        SlowContacts.gate.countDown();
    }

    @Test
    public void aJobLeftRunningShowsANotificationAndCanBeCanceled() throws Exception {
        Application app = Phone.setUp();
        Robolectric.setupContentProvider(SlowContacts.class, ContactsContract.AUTHORITY);
        EboBirthday main = Phone.launch();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        // Set before the job starts, so its first background read blocks and the job is guaranteed
        // to still be running at pause.
        SlowContacts.gate = new CountDownLatch(1);
        ActivityController<ParseNotes> controller =
                Robolectric.buildActivity(ParseNotes.class, Phone.menu(main, R.id.updatedatabase)).setup();
        ParseNotes screen = controller.get();
        assertTrue(screen.findViewById(R.id.Cancel).isShown());

        // The user leaves the running job: a notification shows its progress until they return.
        controller.pause();
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        controller.resume();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        screen.findViewById(R.id.Cancel).performClick();
        // Cancel is clicked while the read is still held, so the job is canceled mid-run rather
        // than after finishing.
        SlowContacts.gate.countDown();
        // Both conditions must hold: the task has finished, and the status view shows the canceled
        // text.
        assertTrue(Phone.settle(() -> screen.mBgTask.isFinished()
                && Phone.shows(screen.findViewById(R.id.status), app.getString(R.string.canceled))));
        assertFalse(screen.findViewById(R.id.Cancel).isShown());
        // A canceled job leaves no notification behind.
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        Phone.ok(screen);
    }
}
