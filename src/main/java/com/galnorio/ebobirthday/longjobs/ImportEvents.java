package com.galnorio.ebobirthday.longjobs;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.galnorio.ebobirthday.BirthdayHelper;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.BirthdayEventInterface;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.ContactEvent;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.async.Async;
import com.galnorio.ebocore.tasks.BackgroundJobManager;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Imports contact events from the contact system into our system. */
@Singleton
public class ImportEvents {
    private final Application context;
    private final DataProvider store;
    private final BirthdayManager birthdayManager;
    private final BirthdayEventInterface eventInterface;
    private final ContactsInterface contactsInterface;
    private final BackgroundJobManager backgroundJobManager;
    private final FileLogger fileLogger;

    /**
     * Null until the first import; afterwards it always holds the most recent import's future.
     * Both hasStarted and the single-job check in importEvents read it.
     */
    private ListenableFuture<Void> currentImportJob;

    private static final int CANCEL_DELAY = 1000;
    private static final String TAG = "EboImportEvents";

    @Inject
    public ImportEvents(
            Application context,
            @StorageModule.MainDatabase DataProvider store,
            BirthdayManager birthdayManager,
            BirthdayEventInterface eventInterface,
            ContactsInterface contactsInterface,
            BackgroundJobManager backgroundJobManager,
            FileLogger fileLogger) {
        this.context = checkNotNull(context);
        this.store = checkNotNull(store);
        this.birthdayManager = checkNotNull(birthdayManager);
        this.eventInterface = checkNotNull(eventInterface);
        this.contactsInterface = checkNotNull(contactsInterface);
        this.backgroundJobManager = checkNotNull(backgroundJobManager);
        this.fileLogger = checkNotNull(fileLogger);
    }

    /**
     * Throws IllegalStateException when the database is not yet ready or when an earlier import is
     * still running.
     */
    public ListenableFuture<Void> beginImport() {
        checkState(store.getDatabaseReady().getValue());

        return importEvents();
    }

    /**
     * False before the first import, and false again once the future completes, whether it
     * succeeded, failed or was cancelled.
     */
    public boolean hasStarted() {
        return (currentImportJob != null && !currentImportJob.isDone());
    }

    /**
     * Asynchronous event import. Since there may be a bunch of subtasks that occur as a
     * side-effect, we return a callback that will fire when the task is fully done.
     */
    private ListenableFuture<Void> importEvents() {
        // Only allow a single concurrent import job.
        checkState(currentImportJob == null || currentImportJob.isDone(), "Multiple concurrent import jobs");

        // Wall-clock start, used only for the total time in the final log line.
        long startTime = System.currentTimeMillis();

        fileLogger.log("Starting import events");

        Log.v(TAG, "Start background rescan of birthday events");

        // The field takes the future as soon as the chain is built, before any event is read, so
        // hasStarted reports true at once.
        return currentImportJob =
                Async.create(context, eventInterface.getAllEvents(context))
                        .thenOnMainThread(
                                events -> {
                                    fileLogger.log(
                                            "Scheduling notification update via job service, count="
                                                    + events.size());

                                    ImmutableList.Builder<ListenableFuture<Void>> listenableFutures =
                                            ImmutableList.builder();

                                    // All per-event imports start together; nothing waits for the
                                    // previous event. An empty event list yields an empty future
                                    // list.
                                    for (ContactEvent event : events) {
                                        listenableFutures.add(importEvent(event));
                                    }

                                    // whenAllComplete waits for every sub-import even if some
                                    // fail, and its result does not fail because of them. One bad
                                    // event neither stops the others nor fails the whole import.
                                    // With no events this completes at once.
                                    return Futures.whenAllComplete(listenableFutures.build()).call(() -> {
                                        long totalTime = System.currentTimeMillis() - startTime;

                                        fileLogger.log("All done with import update");

                                        Log.v(
                                                TAG,
                                                "Finished importing birthday events, total time="
                                                        + totalTime
                                                        + "ms");
                                        return null;
                                    }, ContextCompat.getMainExecutor(context));
                                })
                        .run();
    }

    private ListenableFuture<Void> importEvent(ContactEvent event) {
        // The match found by person key and event type decides whether the event updates an
        // existing entry or creates a new one.
        return Async.create(context, findEntry(context, event.getPersonLookupKey(), event.getEventTypeId()))
                .thenOnMainThread(
                        match -> {
                            if (match.isPresent()) {
                                return importOverExistingEntry(event, match.get());
                            }

                            return importNewEntry(event);
                        })
                .run();
    }

    /** Return a future that pulls in an existing entry and merges it with the data in the event. */
    private ListenableFuture<Void> importOverExistingEntry(ContactEvent event, BirthdayEntry match) {
        // Replace an entry only if the new contact event is newer or fills in vital data.
        if (event.getDate() == null
                || (BirthdayHelper.isDateUnchangedOrWorse(event.getDate(), match.date())
                && (!Strings.isEmpty(match.personLookupKey())
                || Strings.isEmpty(event.getPersonLookupKey())))) {
            // Do nothing. The entry is unchanged.
            return Futures.immediateFuture(null);
        }

        fileLogger.log("IE: Updating entry - better date");

        // Reached when the event has a date and either that date improves on the entry's or the
        // entry lacks a lookup key that the event has. The date is copied from the event; an
        // empty event key keeps the stored one.
        BirthdayEntry newEntry = match.toBuilder()
                .date(event.getDate())
                .personLookupKey(Strings.isEmpty(event.getPersonLookupKey())
                        ? match.personLookupKey() : event.getPersonLookupKey())
                .build();

        // Unlike new entries, which go through birthdayManager, updates are written through the
        // store directly. The returned future is already complete and does not wait on the store.
        store.updateEntry(context, newEntry);

        return Futures.immediateFuture(null);
    }

    /**
     * Return a future that will asynchronously create a new entry, given a ContactEvent. This may
     * fire off asynchronous calls to the main contact store.
     */
    private ListenableFuture<Void> importNewEntry(ContactEvent event) {
        fileLogger.log("IE: New entry");

        return Async.create(context, contactsInterface.getDisplayName(context, event.getPersonLookupKey()))
                .thenVoidOnMainThread(nameOrEmpty -> {
                    // A contact with a missing or empty display name gets no entry. The future
                    // still completes normally.
                    if (nameOrEmpty.isPresent() && !Strings.isEmpty(nameOrEmpty.get())) {
                        BirthdayEntry entry =
                                BirthdayEntry.builder()
                                        .personLookupKey(event.getPersonLookupKey())
                                        .personName(nameOrEmpty.get())
                                        .date(event.getDate())
                                        .eventTypeId(event.getEventTypeId())
                                        .build();

                        birthdayManager.updateEntry(context, entry, BirthdayManager.UPDATE_SKIP_EVENT);
                    }
                })
                .run();
    }

    /** Return a future that asynchronously finds a particular entry for a given person. */
    private ListenableFuture<Optional<BirthdayEntry>> findEntry(
            Context context, String personLookupKey, int eventTypeId) {
        return Async.create(context, store.findEntryByMutatedPersonLookupKey(context, personLookupKey, eventTypeId))
                // First find by mutated key, then fall back to the contact's display name.
                .then(match -> {
                    if (match.isPresent()) {
                        return Futures.immediateFuture(match);
                    }

                    // Reached only when the mutated-key lookup found nothing.
                    return findEntryByContactDisplayName(context, personLookupKey, eventTypeId);
                }).run();
    }

    private ListenableFuture<Optional<BirthdayEntry>> findEntryByContactDisplayName(
            Context context, String personLookupKey, int eventTypeId) {
        return Async.create(context, contactsInterface.getDisplayName(context, personLookupKey))
                .then(nameOrEmpty -> {
                    // An absent result sends importEvent to importNewEntry. That method also skips
                    // a missing or empty name, so such events create no entry.
                    if (!nameOrEmpty.isPresent() || Strings.isEmpty(nameOrEmpty.get())) {
                        return Futures.immediateFuture(Optional.absent());
                    }

                    // The match uses only the display name and the event type; the lookup key
                    // plays no part here.
                    return store.getEntryByPersonName(context, nameOrEmpty.get(), eventTypeId);
                }).run();
    }
}
