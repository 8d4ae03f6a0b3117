/*
 * Writes each stored birthday entry into the matching contact as an event. The ExportEvents screen
 * gets its dependencies through field injection and passes them to a new ExportEventsTask in
 * createTaskProvider. The task reads all entries and skips any entry without a contact lookup key.
 * For each remaining entry it queues an asynchronous insert or update. When a result comes back on
 * the main thread, the task adds to the updated or unchanged counter, logs a row and advances
 * progress.
 */
package com.galnorio.ebobirthday.longjobs;

import static com.google.common.base.Preconditions.checkNotNull;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.bgtask.BgTask;
import com.galnorio.bgtask.BgTaskOptions;
import com.galnorio.bgtask.TaskLog;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.BirthdayEventInterface;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.async.Async;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

import javax.inject.Inject;

/**
 * Export events to the contacts.
 */
public class ExportEvents extends Hilt_ExportEvents {
    /**
     * Counter ids passed to registerCounter and addCount; they are distinct so the two tallies
     * stay apart.
     */
    public static final int LOG_UNCHANGED = 0;

    public static final int LOG_UPDATED = 1;

    /**
     * Holds no state beyond its dependencies; each run reads the full entry list from the store.
     */
    public static class ExportEventsTask extends EboBirthdayTask {

        private final ContactsInterface contactsInterface;
        private final BirthdayEventInterface eventInterface;
        private final DataProvider store;

        public ExportEventsTask(
                Context context,
                AnalyticsInterface analyticsInterface,
                ListeningExecutorService backgroundService,
                BirthdayEventInterface eventInterface,
                ContactsInterface contactsInterface,
                DataProvider store) {
            super(context, backgroundService, BgTaskOptions.DEFAULT, analyticsInterface);

            this.contactsInterface = checkNotNull(contactsInterface);
            this.eventInterface = checkNotNull(eventInterface);
            this.store = checkNotNull(store);

            // Both counters must be registered here, before internalRun, because the result
            // callback calls addCount with these ids.
            registerCounter(LOG_UNCHANGED,
                    R.string.recon_okay_counter, R.string.recon_okay_header,
                    "unchanged");
            registerCounter(LOG_UPDATED,
                    R.string.cal_updated_counter, R.string.cal_updated_header,
                    "updated");

            setMainStatus(context.getString(R.string.exporting_phonebook));
        }

        @Override
        public PendingIntent getPendingIntent(Context context) {
            Intent intent = new Intent(context, ExportEvents.class);
            return PendingIntent.getActivity(
                    context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        /**
         * Does not wait for the exports: each entry's future is handed to addOperation, and the
         * counts and progress are updated later, as each future completes.
         */
        @Override
        public void internalRun(Context context) {
            final ImmutableList<BirthdayEntry> allEntries = store.getAllEntries(context);

            TaskLog taskLog = getTaskLog();
            taskLog.addColumn(context.getString(R.string.contact));
            taskLog.addColumn(context.getString(R.string.action));

            setMaxProgress(allEntries.size());

            for (BirthdayEntry entry : allEntries){
                // Entries without a lookup key have no contact to write to and are skipped.
                if (Strings.isEmpty(entry.personLookupKey())) continue;

                addOperation(exportEvent(context, entry, taskLog));
            }
        }

        /**
         * The callback given to thenBlockingOnMainThread receives whether the contact event was
         * inserted or changed. It returns null only to satisfy the Void result type, and run()
         * starts the chain.
         */
        private ListenableFuture<Void> exportEvent(Context context,
                                                   BirthdayEntry entry,
                                                   TaskLog taskLog) {
            return Async.create(context,
                    eventInterface.insertOrUpdateEvent(
                            context,
                            contactsInterface,
                            entry.personLookupKey(),
                            entry.date(),
                            entry.eventTypeId())
            ).thenBlockingOnMainThread(updated -> {
                if (updated) {
                    addCount(LOG_UPDATED);
                    taskLog.addRow(0xFFFFFF, entry.personName(),
                            context.getString(R.string.import_cal_status_updated));
                } else {
                    addCount(LOG_UNCHANGED);
                    taskLog.addRow(0xFFFF00, entry.personName(),
                            context.getString(R.string.import_cal_status_unchanged));
                }
                // Progress advances once per completed export, so it counts results, not scheduled
                // operations.
                increaseProgress();
                return null;
            }).run();
        }

        @Override
        protected String getAnalyticsJobName() {
            return "export_events";
        }
    }
    /**
     * These fields must be injected before createTaskProvider runs, since the task constructor
     * rejects null with checkNotNull.
     */
    @ThreadingAnnotations.BackgroundExecutor
    @Inject ListeningExecutorService backgroundExecutorService;

    @Inject AnalyticsInterface analyticsInterface;

    @Inject BirthdayEventInterface eventInterface;

    @Inject ContactsInterface contactsInterface;

    @StorageModule.MainDatabase
    @Inject DataProvider store;

    /**
     * Builds a new task on each call and shares the activity's injected instances with it; the
     * Intent is not read.
     */
    @Override
    protected BgTask createTaskProvider(Context context, Intent intent) {
        return new ExportEventsTask(context, analyticsInterface,
                backgroundExecutorService, eventInterface, contactsInterface,
                store);
    }
}
