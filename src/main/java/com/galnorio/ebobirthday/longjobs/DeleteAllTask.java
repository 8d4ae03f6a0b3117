/*
 * Runs a background job that, depending on four switches that are all off by default, strips
 * birthday notes from every contact, removes every birthday entry from the chosen calendar,
 * removes duplicate birthday records and deletes every stored record, in that order. internalRun
 * drives the steps, and each step hands its asynchronous work to addOperation. The notes, calendar
 * and record steps add to the deleted counter and write task-log rows. Duplicate removal works in
 * two passes that share a map of kept entries and a set of removed ids: the first pass matches
 * entries that resolve to the same contact, and the second pass, run once the first has finished,
 * matches the rest by name. The nested Factory holds the dependencies and builds one new task per
 * call.
 */
package com.galnorio.ebobirthday.longjobs;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.bgtask.BgTaskOptions;
import com.galnorio.bgtask.TaskLog;
import com.galnorio.ebobirthday.BirthdayHelper;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.bgjobs.ContactNoteUpdateQueue;
import com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.BirthdayDatabase;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.CalendarInterface;
import com.galnorio.ebobirthday.model.ContactNotes;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.async.Async;
import com.galnorio.ebocore.permissions.Permission;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebologger.EboLogger;
import com.galnorio.ebologger.LogArgs;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Class that enumerates all the contacts and removes notes, birthdays
 * and duplicates.
 */
public class DeleteAllTask extends EboBirthdayTask {
    // Main store.
    private final DataProvider store;
    /**
     * Collaborators passed in by the Factory; only contactNotes and contactNoteUpdateQueue are
     * null-checked here, while the Factory checks all of them before building the task.
     */
    private final BirthdayManager birthdayManager;
    private final CalendarInterface calendarInterface;
    private final ContactNotes contactNotes;
    private final ContactsInterface contactsInterface;
    private final ContactNoteUpdateQueue contactNoteUpdateQueue;
    private final FileLogger fileLogger;
    private final PermissionHandler permissionHandler;
    private final PreferenceInterface preferenceInterface;

    /**
     * Counter ids used by registerCounter and addCount; COUNTER_DELETED grows for removed notes,
     * calendar entries and records, but not for duplicates removed by either pass.
     */
    private static final int COUNTER_DELETED = 0;
    private static final int COUNTER_CANNOT_NORMALIZE_LOOKUP = 1;

    /**
     * Step switches read once by internalRun; all default to false, so a task with none set only
     * adds the log columns and runs no step.
     */
    private boolean delNotes;
    private boolean delCalendar;
    private boolean delRecords;
    private boolean delDuplicates;

    private final EboLogger logger = EboLogger.get(this);

    /**
     * Package-private; built through Factory.create, which passes the application as the context.
     */
    DeleteAllTask(Context ctx,
            AnalyticsInterface analyticsInterface,
            ListeningExecutorService backgroundExecutorService,
            ContactNotes contactNotes,
            ContactNoteUpdateQueue contactNoteUpdateQueue,
            DataProvider store,
            BirthdayManager birthdayManager,
            CalendarInterface calendarInterface,
            ContactsInterface contactsInterface,
            FileLogger fileLogger,
            PermissionHandler permissionHandler,
            PreferenceInterface preferenceInterface,
            BgTaskOptions options) {
        super(ctx, backgroundExecutorService, options, analyticsInterface);
        this.store = store;
        this.birthdayManager = birthdayManager;
        this.calendarInterface = calendarInterface;
        this.contactNotes = Preconditions.checkNotNull(contactNotes);
        this.contactsInterface = contactsInterface;
        this.contactNoteUpdateQueue = Preconditions.checkNotNull(contactNoteUpdateQueue);
        this.fileLogger = fileLogger;
        this.permissionHandler = permissionHandler;
        this.preferenceInterface = preferenceInterface;

        getProgressCounters().setSmallIcon(R.drawable.icon);
        getProgressCounters().setLargeIcon(R.drawable.icon);

        // The ids given here must match the constants passed to addCount; the deleted counter gets
        // display strings and a key, the second counter only a key.
        registerCounter(COUNTER_DELETED, R.string.deleted, R.string.deleted, "deleted");
        registerCounter(COUNTER_CANNOT_NORMALIZE_LOOKUP, "cannot_normalize_lookup");
        // Initial status; internalRun replaces it with the status of each step as that step
        // starts.
        setMainStatus(ctx.getString(R.string.delete_all_title));
    }

    public void setDelNotes(boolean delNotes) {
        this.delNotes = delNotes;
    }

    public void setDelCalendar(boolean delCalendar) {
        this.delCalendar = delCalendar;
    }

    public boolean isDelRecords() {
        return delRecords;
    }

    public void setDelRecords(boolean delRecords) {
        this.delRecords = delRecords;
    }

    public boolean isDelDuplicates() {
        return delDuplicates;
    }

    public void setDelDuplicates(boolean delDuplicates) {
        this.delDuplicates = delDuplicates;
    }

    /**
     * The returned intent opens the DeleteAll activity; with request code 0 every call maps to the
     * same PendingIntent, FLAG_UPDATE_CURRENT refreshes its extras, and FLAG_IMMUTABLE stops
     * receivers from altering the intent.
     */
    @Override
    public PendingIntent getPendingIntent(Context ctx) {
        return PendingIntent.getActivity(
                ctx, 0, new Intent(ctx, DeleteAll.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Runs the enabled steps in a fixed order: notes, calendar, duplicates, records. Every step
     * after the first is skipped once the task is canceled; the notes step itself checks
     * cancellation per contact instead.
     */
    @Override
    public void internalRun(Context ctx)  {
        logger.verbose().log("Beginning DeleteAll job");

        // Three columns; every addRow below passes a value followed by cells for type, contact and
        // event type, in this order.
        TaskLog taskLog = getTaskLog();
        taskLog.addColumn(ctx.getString(R.string.type));
        taskLog.addColumn(ctx.getString(R.string.contact));
        taskLog.addColumn(ctx.getString(R.string.event_type));

        if (delNotes) {
            setMainStatus(ctx.getString(R.string.deleting_all_notes));
            deleteNotes(ctx, taskLog);
        }

        if (delCalendar && !isCanceled()) {
            setMainStatus(ctx.getString(R.string.deleting_calendar_entries));
            addOperation(deleteCalendar(ctx, taskLog).run());
        }

        if (delDuplicates && !isCanceled()) {
            setMainStatus(ctx.getString(R.string.deleting_all_duplicates));
            deleteDuplicates(ctx, taskLog);
        }

        if (delRecords && !isCanceled()) {
            setMainStatus(ctx.getString(R.string.deleting_all_entries));
            deleteRecords(ctx, taskLog);
        }
    }

    /**
     * Removes from all contacts all of the special birthday notes that are
     * added for birthdays.
     * @param ctx Context in which this is happening.
     */
    private void deleteNotes(Context ctx, TaskLog log) {
        logger.verbose().log("Deleting notes");

        // A null result ends the step before any contact is read or changed.
        BirthdayDatabase.ParseString parseStrings[] =
                BirthdayDatabase.getParseStrings(ctx, store, true);
        if (parseStrings == null) {
            return;
        }

        // Remove all date formats, forcing a parse of all note elements.
        for (BirthdayDatabase.ParseString entry : parseStrings) {
            // The same array is passed to every deleteNote call below, so this change holds for
            // all of them.
            entry.oldParseDateFormat = null;
        }

        // The map is keyed by lookup key, and each value is that contact's display name.
        Async<Map<String, String>> operation =
                Async.create(ctx, contactsInterface.getAllContactNames(ctx));
        // Contact names arrive asynchronously; the callback runs on the main thread, sets the
        // progress maximum to the number of contacts and schedules one note update per contact.
        // With no contacts the maximum is 0 and nothing is scheduled.
        Async<Void> populateTaskOperation =
                operation.thenVoidOnMainThread(contactNames -> {
                    setMaxProgress(contactNames.size());

                    for (Map.Entry<String, String> contact : contactNames.entrySet()) {
                        addOperation(
                                deleteNote(ctx, contact.getKey(), contact.getValue(), parseStrings, log));
                    }
                });
        // Only the listing operation is registered here; each per-contact update is registered
        // from inside the callback once it runs.
        addOperation(populateTaskOperation.run());
    }

    /**
     * Queues an update of one contact's note that strips the entries matching the parse strings,
     * and returns a future that completes with the queued update. A canceled task gets an already
     * completed future and the contact is left untouched.
     */
    private ListenableFuture<Void> deleteNote(
            Context ctx,
            String personLookupKey,
            String contactName,
            BirthdayDatabase.ParseString[] parseStrings,
            TaskLog log) {
        if (isCanceled()) {
            return Futures.immediateFuture(null);
        }

        // The lambda receives the current note, if any, and returns the replacement; it returns
        // absent for a missing or empty note and whenever nothing was removed, and a value only
        // when the note got shorter.
        ListenableFuture<Boolean> result =
                contactNoteUpdateQueue.scheduleUpdate(personLookupKey, content -> {
                    if (!content.isPresent() || Strings.isEmpty(content.get())) {
                        return Optional.absent();
                    }

                    String currentNote = content.get();
                    int newNoteLength;
                    boolean somethingWasRemoved = false;
                    boolean removedAtIndex = false;
                    // For each parse string, updateNotes is called with that entry's event type
                    // and null values, and the loop treats any change in length as one removal.
                    // Example: if the first two calls each shorten the note and the third does
                    // not, the loop runs three times and adds two counts and two log rows.
                    for (BirthdayDatabase.ParseString entry: parseStrings) {
                        // Keep removing entries of this type until the note no longer changes.
                        do {
                            // Reset on every pass so the loop stops at the first call that leaves
                            // the length unchanged.
                            removedAtIndex = false;
                            newNoteLength = currentNote.length();
                            currentNote = contactNotes.updateNotes(
                                    ctx,
                                    currentNote,
                                    entry.eventType,
                                    null,
                                    parseStrings,
                                    null,
                                    null,
                                    false);

                            if (newNoteLength != currentNote.length()) {
                                somethingWasRemoved = true;
                                removedAtIndex = true;
                            }

                            if (removedAtIndex) {
                                addCount(COUNTER_DELETED);
                                log.addRow(
                                        16777215,
                                        ctx.getString(R.string.contact_note),
                                        contactName,
                                        entry.eventName
                                );
                            }
                        } while (removedAtIndex);
                    }

                    if (somethingWasRemoved) {
                        // A note left empty or holding only a single newline is saved as an empty
                        // string; for example "\n" becomes "".
                        if ((currentNote.length() == 0) ||
                                ((currentNote.length() == 1) &&
                                        (currentNote.charAt(0) == '\n'))) {
                            currentNote = "";
                        }
                        return Optional.of(currentNote);
                    }

                    return Optional.absent();
                });

        // The Boolean result of the queued update is dropped so callers get a plain completion
        // future.
        return Async.create(ctx, result).then((v) -> null).run();

    }

    /**
     * Deletes all of the birthday entries in the calendar in use.
     */
    private Async<Void> deleteCalendar(Context ctx, TaskLog log) {
        logger.verbose().log("Deleting calendar entries");
        // The calendar id comes from the preferences; all birthday entry ids in that calendar are
        // fetched and then removed one by one.
        final long calendarId = calendarInterface.getCalendarToUse(preferenceInterface);
        Async<ImmutableList<Long>> idList = calendarInterface.getAllBirthdayEntries(ctx, calendarId);
        // Runs after the id list arrives; an empty list schedules nothing and leaves the progress
        // maximum unchanged.
        return idList.thenBlocking(list -> {
            int numEntries = list.size();
            if (numEntries > 0) {
                setMaxProgress(numEntries);
                // Each id is counted and logged before its removal is scheduled, and cancellation
                // is checked after scheduling. Example: with 10 ids and a cancel seen at cycle 3,
                // four removals are scheduled, four counts added and progress stops at 3.
                for (int cycle = 0; cycle < numEntries; cycle++) {
                    addCount(COUNTER_DELETED);
                    // Calendar rows carry no contact or event type, only empty cells.
                    log.addRow(
                            16777215,
                            ctx.getString(R.string.calendar),
                            "",
                            "");
                    setCurrentProgress(cycle);
                    addOperation(
                            calendarInterface.removeCalendarEntryById(ctx, list.get(cycle)));
                    if (isCanceled()) {
                        return null;
                    }
                }
            }
            return null;
        });
    }


    /**
     * Deletes all duplicates in the database.
     */
    private void deleteDuplicates(Context ctx, TaskLog log) {
        logger.verbose().log("Deleting duplicates");
        // Entries are read once; both passes work from this same list.
        List<BirthdayEntry> allBirthdays = store.getAllEntries(ctx);
        Map<String, BirthdayEntry> existing = new HashMap<>();

        // Progress is scaled to two steps per entry; for example 50 entries give a maximum of 100,
        // and the first pass moves the position through 0 to 49.
        setMaxProgress(allBirthdays.size() * 2);

        // Ids removed by the first pass, so the second pass skips them; filled from inside the
        // first-pass callbacks.
        Set<Long> deletedEntries = new HashSet<>();

        fileLogger.log("Start duplicate removal - size=" + allBirthdays.size());

        logger.verbose().log("Delete dupes - first pass");

        // Collects one Async per entry from the first pass; the second pass runs only after all of
        // them have finished.
        ImmutableList.Builder<Async<Void>> futures = ImmutableList.builder();

        // Matching by contact needs the contacts permission; without it no first-pass work is
        // added and only the name-based pass runs.
        if (permissionHandler.hasPermission(ctx, Permission.CONTACTS)) {
            int index = 0;
            for (final BirthdayEntry entry : allBirthdays) {
                setCurrentProgress(index);
                futures.add(deleteDuplicatePersonLookupKey(ctx, entry, log, existing, deletedEntries));
                index++;
            }
        }

        // Empties the map before the second pass fills it; the passes build keys with different
        // letters, "P" with a contact id and "N" with a name, so an entry left from one pass never
        // matches a key of the other.
        existing.clear();

        logger.verbose().log("Delete dupes - second pass");

        // Runs on the main thread once every first-pass Async has finished, so deletedEntries
        // already holds every id removed by the first pass.
        Async<Void> dupeSaver = Async
                .createForMultiple(ctx, futures.build())
                .waitForAll()
                .thenBlockingOnMainThread(
                (v) -> {
                    // Each remaining entry is grouped by event type and name; the first entry of a
                    // group is kept until a better one replaces it.
                    for (final BirthdayEntry entry : allBirthdays) {
                        if (deletedEntries.contains(entry.id())) {
                            continue;
                        }

                        final String personName = entry.personName();
                        final int eventTypeId = entry.eventTypeId();
                        // Example: event type 1 and name Ann give the key "E1NAnn"; names must
                        // match exactly, including case.
                        final String key = "E" + eventTypeId + "N" + personName;

                        BirthdayEntry saved = existing.get(key);
                        if (saved != null) {
                            // Two records of the same event type for the same name.
                            logger.verbose().log(
                                    "Two records of type %d for name %s, IDs: %d and %d",
                                    eventTypeId,
                                    LogArgs.pii(personName),
                                    entry.id(),
                                    saved.id());
                            fileLogger.log("Dedupe: Found dupe without lookup key");

                            // Resolution: an entry with a lookup key wins over one without;
                            // between two without keys the date comparison decides; two entries
                            // that both have keys are both kept and only logged. Removals here go
                            // through birthdayManager.removeEntry, unlike the first pass, and add
                            // no log rows or counts.
                            final boolean existingEntryHasKey = !Strings.isEmpty(saved.personLookupKey());
                            final boolean currentEntryHasKey = !Strings.isEmpty(entry.personLookupKey());

                            // The keyed current entry replaces the saved one in the map, so later
                            // duplicates are compared against it.
                            if (currentEntryHasKey && !existingEntryHasKey) {
                                logger.verbose().log("Entry has key, existing doesn't");
                                addOperation(birthdayManager.removeEntry(ctx, saved.id()).run());
                                deletedEntries.add(saved.id());
                                existing.put(key, entry);
                            } else if (!currentEntryHasKey && existingEntryHasKey) {
                                logger.verbose().log("Existing has key, entry doesn't");
                                addOperation(birthdayManager.removeEntry(ctx, entry.id()).run());
                                deletedEntries.add(entry.id());
                            } else if (!currentEntryHasKey) {
                                logger.verbose().log("Neither has a key");
                                // When isDateUnchangedOrWorse(current, saved) is true the current
                                // entry is removed; otherwise the current entry replaces the saved
                                // one in the map and the saved one is removed.
                                if (BirthdayHelper.isDateUnchangedOrWorse(entry.date(), saved.date())) {
                                    logger.verbose().log("Existing is better (%s >= %s) - deleting other",
                                            saved.date(), entry.date());
                                    addOperation(birthdayManager.removeEntry(ctx, entry.id()).run());
                                    deletedEntries.add(entry.id());
                                } else {
                                    logger.verbose().log("Old ones is better (%s > %s) - deleting existing",
                                            entry.date(), saved.date());
                                    existing.put(key, entry);
                                    addOperation(birthdayManager.removeEntry(ctx, saved.id()).run());
                                    deletedEntries.add(saved.id());
                                }
                            } else {
                                logger.verbose().log("Different lookup keys: %s vs %s",
                                        entry.personLookupKey(), saved.personLookupKey());
                            }
                        } else {
                            // First entry seen for this key becomes the one later entries are
                            // compared against.
                            existing.put(key, entry);
                        }
                    }
                    return null;
                });

        addOperation(dupeSaver.run());
    }

    /**
     * First-pass check for one entry: resolves its lookup key to a contact id and compares it with
     * earlier entries of the same event type for that contact, keeping one entry per key in
     * dupeList and recording removed ids in deletedEntries.
     */
    private Async<Void> deleteDuplicatePersonLookupKey(
            Context ctx,
            BirthdayEntry entry,
            TaskLog log,
            Map<String, BirthdayEntry> dupeList,
            Set<Long> deletedEntries) {
        if (Strings.isEmpty(entry.personLookupKey())) {
            // Not something we need to really look into. Later we'll
            // compare the remaining entries.
            return Async.immediateAsync(ctx, null);
        }

        // We know that this entry has a key. Let's get a normalized key
        // for comparison. If we have two identical people with two different
        // lookup keys, this will eliminate the dupe.
        return Async
                .create(ctx, normalizeLookupKey(ctx, entry.personLookupKey()))
                .thenOnMainThread((String normalizedKey) -> {
                    // No contact found for the key, so the entry is left for the name-based second
                    // pass.
                    if (normalizedKey.isEmpty()) {
                        return Futures.immediateVoidFuture();
                    }

                    // Example: event type 1 and contact id 42 give "E1P42", so two entries with
                    // different lookup keys for contact 42 collide here.
                    final String key = "E" + entry.eventTypeId() + "P" + normalizedKey;

                    BirthdayEntry saved = dupeList.get(key);
                    if (saved != null) {
                        logger.verbose().log("Existing entry with ID=%d", saved.id());
                        fileLogger.log("Dedupe: Found dupe with lookup key");
                        final String eventTypeName =
                                store.getEventTypeName(ctx, entry.eventTypeId());
                        // The row uses the saved entry's name whichever of the two is removed.
                        log.addRow(
                                16777215,
                                ctx.getString(R.string.contact_note),
                                saved.personName(),
                                eventTypeName);
                        // Same rule as the second pass: a true result removes the current entry,
                        // otherwise the current entry takes over the key and the saved one is
                        // removed; either way the removal goes through removeDuplicate and adds no
                        // count.
                        if (BirthdayHelper.isDateUnchangedOrWorse(
                                entry.date(), saved.date())) {
                            deletedEntries.add(entry.id());
                            return removeDuplicate(ctx, entry.id());
                        } else {
                            // We got something better. Delete the old one.
                            dupeList.put(key, entry);
                            deletedEntries.add(saved.id());
                            return removeDuplicate(ctx, saved.id());
                        }
                    } else {
                        dupeList.put(key, entry);
                    }

                    return Futures.immediateVoidFuture();
                });
    }

    /**
     * A duplicate of a contact's date: its row and calendar entries go, the contact's event and
     * note stay, as the kept entry stands for them.
     */
    private ListenableFuture<Void> removeDuplicate(Context ctx, long id) {
        // The calendar entry is removed only when the AutoUpdateCalendar preference is set; only
        // the store deletion is part of the returned future.
        if (preferenceInterface.getBoolean("AutoUpdateCalendar")) {
            calendarInterface.removeCalendarEntry(ctx, id);
        }
        return store.deleteEntry(ctx, id).run();
    }

    /**
     * Returns the id of the contact the key resolves to, or "" when no URI is present; the
     * caller treats "" as "no key to compare".
     */
    private Async<String> normalizeLookupKey(Context ctx, String lookupKey) {
        // ContentUris.parseId reads the trailing id segment of the URI; for example a URI ending
        // in /42 gives "42".
        return Async.create(ctx, contactsInterface.getUriFromLookupKey(ctx, lookupKey, false))
                .thenBlocking(uri -> uri.isPresent() ? Long.toString(ContentUris.parseId(uri.get())) : "");
    }

    /**
     * Deletes every single record in the store, regardless of duplicates
     * and similar.
     */
    private void deleteRecords(Context ctx, TaskLog log) {
        // Guards against a call with the switch off or after a cancel; cancellation is not checked
        // inside the loop, so once started every listed entry is scheduled for removal.
        if (!delRecords || isCanceled()) {
            return;
        }

        logger.verbose().log("Deleting all records");

        final List<BirthdayEntry> allBirthdays = store.getAllEntries(ctx);

        for (final BirthdayEntry entry : allBirthdays) {
            // A missing event type name becomes an empty cell through toNotNull.
            final String eventTypeName =
                    Strings.toNotNull(store.getEventTypeName(ctx, entry.eventTypeId()));
            log.addRow(
                    R.attr.log_color_normal,
                    ctx.getString(R.string.birthday_record),
                    entry.personName(),
                    eventTypeName);
            // The count is added as soon as the removal is scheduled.
            addOperation(birthdayManager.removeEntry(ctx, entry.id()).run());
            addCount(COUNTER_DELETED);
        }
    }

    @Override
    protected String getAnalyticsJobName() {
        return "delete_all";
    }

    /**
     * Injected holder of the task's dependencies; each create call builds a new, independent task
     * whose step switches are all off and should be set before it runs.
     */
    @Singleton
    public static class Factory {
        // Main store.
        private final DataProvider store;
        private final BirthdayManager birthdayManager;
        private final CalendarInterface calendarInterface;
        private final ContactNotes contactNotes;
        private final ContactsInterface contactsInterface;
        private final ContactNoteUpdateQueue contactNoteUpdateQueue;
        private final FileLogger fileLogger;
        private final PermissionHandler permissionHandler;
        private final PreferenceInterface preferenceInterface;

        private final ListeningExecutorService backgroundExecutorService;

        private final AnalyticsInterface analyticsInterface;
        private final Application application;

        /**
         * Every stored dependency is checked for null here, so a missing binding fails when the
         * Factory is built rather than when a task runs.
         */
        @Inject
        public Factory(
                AnalyticsInterface analyticsInterface,
                Application application,
                @StorageModule.MainDatabase DataProvider store,
                @ThreadingAnnotations.BackgroundExecutor ListeningExecutorService backgroundExecutorService,
                BirthdayManager birthdayManager,
                CalendarInterface calendarInterface,
                ContactNotes contactNotes,
                ContactNoteUpdateQueue contactNoteUpdateQueue,
                ContactsInterface contactsInterface,
                FileLogger fileLogger,
                DateFormatter dateFormatter,
                PermissionHandler permissionHandler,
                PreferenceInterface preferenceInterface) {
            this.analyticsInterface = Preconditions.checkNotNull(analyticsInterface);
            this.application = Preconditions.checkNotNull(application);
            this.store = Preconditions.checkNotNull(store);
            this.backgroundExecutorService = Preconditions.checkNotNull(backgroundExecutorService);
            this.birthdayManager = Preconditions.checkNotNull(birthdayManager);
            this.calendarInterface = Preconditions.checkNotNull(calendarInterface);
            this.contactNotes = Preconditions.checkNotNull(contactNotes);
            this.contactNoteUpdateQueue = Preconditions.checkNotNull(contactNoteUpdateQueue);
            this.contactsInterface = Preconditions.checkNotNull(contactsInterface);
            this.fileLogger = Preconditions.checkNotNull(fileLogger);
            this.permissionHandler = Preconditions.checkNotNull(permissionHandler);
            this.preferenceInterface = Preconditions.checkNotNull(preferenceInterface);
        }

        /**
         * Passes the application as the task's context.
         */
        public DeleteAllTask create(BgTaskOptions options) {
            return new DeleteAllTask(
                    application,
                    analyticsInterface,
                    backgroundExecutorService,
                    contactNotes,
                    contactNoteUpdateQueue,
                    store,
                    birthdayManager,
                    calendarInterface,
                    contactsInterface,
                    fileLogger,
                    permissionHandler,
                    preferenceInterface,
                    options);
        }
    }
}
