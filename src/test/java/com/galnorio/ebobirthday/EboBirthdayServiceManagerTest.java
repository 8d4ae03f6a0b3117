/*
 * Checks that a boot-completed broadcast enqueues the periodic notification update as unique work,
 * and that no such work exists before the broadcast.
 */
package com.galnorio.ebobirthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import hoststubs.HostProviders;

@RunWith(RobolectricTestRunner.class)
public class EboBirthdayServiceManagerTest {
    /**
     * The unique work name under which the app enqueues the update.
     */
    private static final String NOTIFICATION_WORK = "EboBirthdayNotificationUpdate";

    @Test
    public void bootBroadcastSchedulesThePeriodicNotificationUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric starts no content provider by itself; HostProviders starts the manifest's
        // androidx.startup provider, which initializes WorkManager at app start.
        HostProviders.register();
        WorkManager workManager = WorkManager.getInstance(app);
        // Nothing is enqueued before the broadcast.
        assertTrue(workManager.getWorkInfosForUniqueWork(NOTIFICATION_WORK).get().isEmpty());

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the broadcast to its receiver.
        shadowOf(Looper.getMainLooper()).idle();

        List<WorkInfo> work = workManager.getWorkInfosForUniqueWork(NOTIFICATION_WORK).get();
        // Exactly one work item exists, and it is waiting to run.
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }
}
