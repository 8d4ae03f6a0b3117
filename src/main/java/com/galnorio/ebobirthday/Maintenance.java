/*
 * Provides a screen whose background task deletes every birthday entry that the calendar interface
 * reports, showing progress and a deleted-entries counter. The activity receives its executor,
 * analytics and calendar dependencies through field injection and asks for the calendar permission
 * group in its constructor. createTaskProvider builds a MaintenanceTask from those injected
 * fields. The task fetches all entry ids and sets the progress maximum to their count. It then
 * queues one removal per id and checks for cancellation after each one.
 */
package com.galnorio.ebobirthday;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.bgtask.BgTask;
import com.galnorio.bgtask.BgTaskOptions;
import com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations;
import com.galnorio.ebobirthday.longjobs.EboBirthdayTask;
import com.galnorio.ebobirthday.model.CalendarInterface;
import com.galnorio.ebocore.permissions.Permission;
import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

// Removes all birthday entries from the calendar.
@SuppressWarnings({"EmptyMethod", "deprecation"})
@AndroidEntryPoint
public class Maintenance extends Hilt_Maintenance {

    final static String TAG = "Maintenance";

    private static final int LOG_DELETED = 0; // Counter for deleted entries

    // Set by injection and handed to each new MaintenanceTask, which runs its work on this
    // executor.
    @Inject
    @ThreadingAnnotations.BackgroundExecutor
    ListeningExecutorService backgroundExecutorService;

    @Inject
    AnalyticsInterface analyticsInterface;

    @Inject
    CalendarInterface calendarInterface;

    public static class MaintenanceTask extends EboBirthdayTask {

        private final CalendarInterface calendarInterface;

        MaintenanceTask(
                Context context,
                AnalyticsInterface analyticsInterface,
                ListeningExecutorService backgroundExecutorService,
                CalendarInterface calendarInterface) {
            super(context, backgroundExecutorService, BgTaskOptions.DEFAULT, analyticsInterface);

            this.calendarInterface = calendarInterface;

            // Registers the deleted-entries counter under index LOG_DELETED so internalRun can
            // increment it for each removal; the same string resource is passed for both label
            // arguments.
            registerCounter(LOG_DELETED, R.string.deleted_counter, R.string.deleted_counter, "updated");

            setMainStatus(context.getString(R.string.updating_calendar));
            getProgressCounters().setDescription(
                    context.getString(R.string.delete_all_from_calendars_desc));
        }

        @Override
        public PendingIntent getPendingIntent(Context context) {
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent that reopens this
            // Maintenance screen, and FLAG_IMMUTABLE stops other senders from filling in the
            // intent.
            return PendingIntent.getActivity(context, 0, new Intent(context, Maintenance.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        @Override
        public void internalRun(Context context) {
            Log.v("EboBgTask", "Finding all entries...");

            // Get all birthday entries from the calendar and remove each one.
            addOperation(calendarInterface.getAllBirthdayEntries(context, 0).thenBlocking(allEntries -> {
                // The blocking callback receives the list of entry ids; the 0 argument is passed
                // through to getAllBirthdayEntries as it stands.
                int numEntries = allEntries.size();
                Log.v("EboBgTask", "Entries found: " + numEntries);

                // With no entries the progress maximum is never set and the callback returns null
                // at once.
                if (numEntries > 0) {
                    setMaxProgress(numEntries);

                    int pos = 0;

                    for (long entry : allEntries) {
                        // Progress is set before the removal, so for 3 entries it reports 0, 1, 2
                        // and does not reach the maximum of 3 inside this loop.
                        setCurrentProgress(pos++);

                        addOperation(calendarInterface.removeCalendarEntryById(context, entry));
                        // Cancellation is checked only after the current removal has been passed
                        // to addOperation, so that entry is not added to the LOG_DELETED counter.
                        if (isCanceled())
                            return null;

                        getProgressCounters().incrementCounter(Maintenance.LOG_DELETED);
                    }
                }

                return null;
            }).run());
        }

        @Override
        protected String getAnalyticsJobName() {
            return "maintenance";
        }
    }

    public Maintenance() {
        // Sets the inherited permission group to CALENDAR, since the task reads and deletes
        // calendar entries.
        mPermissionRequestGroup = Permission.CALENDAR;
    }

    @Override
    protected BgTask createTaskProvider(Context context, Intent intent) {
        // Builds a fresh task from the injected fields on every call; the intent is not used.
        return new MaintenanceTask(
                context, analyticsInterface, backgroundExecutorService, calendarInterface);
    }
}
