/*
 * Decides, each time runAndSchedule runs, whether WorkManager should keep two periodic jobs.
 * Notification updates are kept only while notifications are enabled in preferences, and widget
 * updates only while at least one widget id exists. Both use unique work names with REPLACE, so
 * repeated calls leave at most one schedule per job.
 */
package com.galnorio.ebobirthday.services;

import android.app.Application;
import android.util.Log;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.galnorio.ebobirthday.debug.FileLogger;
import com.google.common.base.Preconditions;

import java.time.Duration;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Schedules or cancels the periodic notification and widget updates.
 */
@Singleton
public class PeriodicUpdater {
    /**
     * Unique work names; scheduling and cancelling must use the same string to reach the same job.
     */
    private static final String WIDGET_WORK_NAME = "EboBirthdayWidgetUpdate";
    private static final String NOTIFICATION_WORK_NAME = "EboBirthdayNotificationUpdate";

    /**
     * With the flex window equal to the interval, WorkManager may run each job at any point inside
     * its four-hour period.
     */
    private final static Duration UPDATE_INTERVAL = Duration.ofHours(4);
    private final static Duration UPDATE_FLEX_INTERVAL = Duration.ofHours(4);

    private final Application application;
    private final FileLogger fileLogger;
    private final NotificationServiceCore notificationServiceCore;

    @Inject
    public PeriodicUpdater(Application application, FileLogger fileLogger,
                           NotificationServiceCore notificationServiceCore) {
        // Null dependencies fail here with a NullPointerException rather than later inside
        // runAndSchedule.
        this.application = Preconditions.checkNotNull(application);
        this.fileLogger = Preconditions.checkNotNull(fileLogger);
        this.notificationServiceCore = Preconditions.checkNotNull(notificationServiceCore);
    }

    public void runAndSchedule() {
        WorkManager workManager = WorkManager.getInstance(application);

        if (notificationServiceCore.areNotificationsEnabledInPreferences()) {
            fileLogger.log("Scheduling notification periodic updates");

            workManager.enqueueUniquePeriodicWork(
                    NOTIFICATION_WORK_NAME,
                    ExistingPeriodicWorkPolicy.REPLACE,
                    new PeriodicWorkRequest.Builder(NotificationUpdateWorker.class,
                            UPDATE_INTERVAL, UPDATE_FLEX_INTERVAL)
                            .build());
        } else {
            fileLogger.log("Canceling notification periodic updates");

            // Refreshes notifications once more before the periodic job is cancelled; the returned
            // future is not awaited, so cancellation proceeds immediately.
            notificationServiceCore.updateNotifications();
            workManager.cancelUniqueWork(NOTIFICATION_WORK_NAME);
        }

        Log.v("EboPeriodic", "Widget count: " + WidgetUpdateCore.getWidgetIds(application).length);
        // Queried a second time rather than reusing the logged count; zero widgets cancels the
        // widget job.
        if (WidgetUpdateCore.getWidgetIds(application).length > 0) {
            workManager.enqueueUniquePeriodicWork(
                    WIDGET_WORK_NAME,
                    ExistingPeriodicWorkPolicy.REPLACE,
                    new PeriodicWorkRequest.Builder(WidgetUpdateWorker.class,
                            UPDATE_INTERVAL, UPDATE_FLEX_INTERVAL)
                            .build());
        } else {
            workManager.cancelUniqueWork(WIDGET_WORK_NAME);
        }
    }
}
