/*
 * Imports event dates from a delimited text file into the event store as a background task.
 * internalRun picks the input (a supplied stream, else a Uri, else a file path), and importCsv
 * discards the header row and turns every later line into one queued operation built by parseLine.
 * For each line, parseLine splits the columns, looks up a matching contact by the name column when
 * the contacts permission is granted, and then on the main thread calls updateEntry once for each
 * column that has both an event type and a date format configured. updateEntry parses the date and
 * passes the entry to updateContact when the person has a contact lookup key, or to
 * updateNonContact otherwise. Both write through BirthdayManager only when no entry is stored yet
 * or the new date is not unchanged or worse than the stored one, while the progress counters and
 * four-column task log set up in the constructor record each date.
 */
package com.galnorio.ebobirthday.longjobs;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.bgtask.BgTaskOptions;
import com.galnorio.bgtask.ProgressCounters;
import com.galnorio.bgtask.TaskLog;
import com.galnorio.ebobirthday.BirthdayHelper;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.ContactsBirthdayInterface;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebobirthday.model.DateParserFormat;
import com.galnorio.ebobirthday.model.SimpleDate;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.async.Async;
import com.galnorio.ebocore.permissions.Permission;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.google.auto.value.AutoValue;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Each instance runs one import described by its CsvImportParameters; the inherited task methods
 * (addOperation, increaseProgress, setMaxProgress, quitWithError, isCanceled, addCount) carry
 * progress, cancellation and errors.
 */
public class CsvImporter extends EboBirthdayTask {
    private final ListeningExecutorService backgroundExecutorService;

    private final BirthdayManager birthdayManager;
    private final DataProvider store;
    private final DateFormatter dateFormatter;

    private final ContactsBirthdayInterface contactsBirthdayInterface;
    private final ProgressCounters progressCounters;
    private final CsvImportParameters importParameters;

    /**
     * How many columns a line must be read to so that both the name column and every column with a
     * date-format entry are covered; fixed in the constructor.
     */
    private final int minColumnCount;
    private final TaskLog taskLog;
    private final PermissionHandler permissionHandler;

    /**
     * Counter ids registered in the constructor and passed to addCount: LOG_UPDATED for dates
     * logged as updated, LOG_CANT_PARSE for dates whose parsing threw.
     */
    final static int LOG_UPDATED = 1;
    final static int LOG_CANT_PARSE = 2;

    /**
     * Immutable description of one import. Entry i of eventTypeIdForColumn and entry i of
     * dateFormatsForColumn configure CSV column i, and a column is imported only when both entries
     * are present; the input is taken from inputStream first, then uri, then file (see
     * internalRun).
     */
    @AutoValue
    public abstract static class CsvImportParameters {
        public abstract int nameColumnIndex();
        public abstract String delimiter();
        @Nullable public abstract List<String> keywords();
        public abstract ImmutableList<Optional<Integer>> eventTypeIdForColumn();
        public abstract ImmutableList<Optional<DateParserFormat>> dateFormatsForColumn();
        /**
         * When set it takes priority over uri and file, and internalRun closes it once importCsv
         * returns.
         */
        @Nullable
        public abstract InputStream inputStream();
        @Nullable
        public abstract String file();
        @Nullable
        public abstract Uri uri();

        public static CsvImportParameters.Builder builder() {
            return new AutoValue_CsvImporter_CsvImportParameters.Builder();
        }

        public abstract CsvImportParameters.Builder toBuilder();

        @AutoValue.Builder
        public abstract static class Builder {
            public abstract Builder setNameColumnIndex(int nameColumnIndex);

            public abstract Builder setDelimiter(String delimiter);

            public abstract Builder setKeywords(List<String> keywords);

            public abstract Builder setEventTypeIdForColumn(ImmutableList<Optional<Integer>> eventTypeIdForColumn);

            public abstract Builder setDateFormatsForColumn(ImmutableList<Optional<DateParserFormat>> dateFormatsForColumn);

            public abstract Builder setInputStream(InputStream inputStream);

            public abstract Builder setFile(String file);

            public abstract Builder setUri(Uri uri);

            public abstract CsvImportParameters build();
        }
    }

    /**
     * Factory.create calls this with the factory's injected dependencies plus the per-import
     * parameters and options.
     */
    CsvImporter(Context context, AnalyticsInterface analyticsInterface, ListeningExecutorService backgroundExecutorService,
                BirthdayManager birthdayManager,
                DateFormatter dateFormatter,
                @StorageModule.MainDatabase DataProvider dataProvider,
                ContactsBirthdayInterface contactsBirthdayInterface,
                PermissionHandler permissionHandler,
                CsvImportParameters importParameters,
                BgTaskOptions options) {
        super(context, backgroundExecutorService, options, analyticsInterface);

        this.backgroundExecutorService = Preconditions.checkNotNull(backgroundExecutorService);
        this.birthdayManager = Preconditions.checkNotNull(birthdayManager);
        this.store = Preconditions.checkNotNull(dataProvider);
        this.dateFormatter = Preconditions.checkNotNull(dateFormatter);
        this.contactsBirthdayInterface = Preconditions.checkNotNull(contactsBirthdayInterface);
        // Counters and log come from the base task and are cached so the counters and log columns
        // can be registered before any line is parsed.
        progressCounters = getProgressCounters();
        this.permissionHandler = Preconditions.checkNotNull(permissionHandler);

        this.importParameters = Preconditions.checkNotNull(importParameters);
        // Example: nameColumnIndex 1 with four date-format entries gives max(2, 4) = 4;
        // nameColumnIndex 6 with four entries gives max(7, 4) = 7, so the name column always lies
        // inside the range read.
        minColumnCount = Math.max(importParameters.nameColumnIndex() + 1, importParameters.dateFormatsForColumn().size());
        taskLog = getTaskLog();
        // Four log columns, in the order every taskLog.addRow call in updateEntry fills them after
        // its first argument: event type, date, contact, action.
        taskLog.addColumn(context.getString(R.string.event_type));
        taskLog.addColumn(context.getString(R.string.date));
        taskLog.addColumn(context.getString(R.string.contact));
        taskLog.addColumn(context.getString(R.string.action));
        progressCounters.addCounter(LOG_UPDATED, R.string.cal_updated_counter, R.string.cal_updated_header, "updated");
        progressCounters.addCounter(LOG_CANT_PARSE, R.string.update_cant_parse_counter, R.string.update_cant_parse_header, "unparseable");
    }

    static private String stripUnicodeHeader(String line) {
        // Strip leading characters without a positive numeric value (such as a BOM).
        while (line.length() > 0 && Character.getNumericValue(line.charAt(0)) <= 0) {
            line = line.substring(1);
        }

        return line;
    }

    /**
     * Reads at most minColumnCount + 1 columns and stops early at the end of the line; slots past
     * the last column read stay null, so the array always has length minColumnCount + 1. Example:
     * minColumnCount 4 and the line a;b with delimiter ; give {a, b, null, null, null}.
     */
    private String[] parseLineColumns(String line) {
        String[] column = new String[minColumnCount + 1];

        LineParser lineParser = new LineParser(line, importParameters.delimiter());

        int i = 0;
        while (!lineParser.isEof() && i <= minColumnCount) {
            column[i] = lineParser.getNextColumn();
            i++;
        }

        return column;
    }

    @Override
    public void internalRun(Context context) {

        InputStream inputStream = importParameters.inputStream();
        if (inputStream == null) {
            Uri uri = importParameters.uri();
            if (uri == null) {
                uri = Uri.parse("file://" + importParameters.file());
            }
            // A missing file leaves inputStream null, and the check below ends the task with
            // file_not_found.
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
            } catch (FileNotFoundException e) {
                // Nothing.
            }
        }

        if (inputStream == null) {
            quitWithError(context, context.getString(R.string.file_not_found));
            return;
        }

        // All lines have been read into strings by the time importCsv returns, so the queued
        // per-line work no longer needs the stream.
        importCsv(context, inputStream);

        try {
            inputStream.close();
        } catch (IOException e) {
            // Nothing.
        }
    }

    /**
     * The first line counts as a header and is discarded unread, so column positions come only
     * from the parameters; a file with no lines at all ends the task as empty.
     */
    private void importCsv(Context context, InputStream inputStream) {
        createDescription(context);

        try (BufferedReader input = new BufferedReader(new InputStreamReader(inputStream))) {
            // Read headers.
            String headers = input.readLine();
            if (headers == null) {
                quitWithError(context, context.getString(R.string.wm_import_file_empty));
                return;
            }

            String line;
            int records = 0;

            // Each line becomes one operation. Cancelling stops the read loop, and setMaxProgress
            // then receives the number of lines queued so far, which is only known after the loop.
            while ((line = input.readLine()) != null && !isCanceled()) {
                addOperation(parseLine(context, line));
                records++;
            }
            setMaxProgress(records);
        } catch (IllegalArgumentException e) {
            quitWithError(context, e.getMessage());
        } catch (IOException e) {
            quitWithError(context, e.getMessage());
        }
    }

    /**
     * Builds the HTML shown for the task: a bold heading, one line per column that has both an
     * event type and a date format (event type name and date pattern), then an italic note;
     * columns beyond the shorter of the two lists are not listed.
     */
    private void createDescription(Context context) {
        progressCounters.setTitle(context.getString(R.string.importing_from_csv));

        StringBuilder description = new StringBuilder(1024);
        description.append("<b>");
        description.append(context.getString(R.string.importing_from_csv_desc));
        description.append("</b><br>\n");

        // List the columns to import.
        int columns = Math.min(importParameters.dateFormatsForColumn().size(),
                importParameters.eventTypeIdForColumn().size());
        for (int i = 0; i < columns; i++) {
            if (importParameters.dateFormatsForColumn().get(i).isPresent() &&
                importParameters.eventTypeIdForColumn().get(i).isPresent()) {
                description.append(context.getString(
                        R.string.exporting_to_csv_desc_line,
                        store.getEventTypeName(context, importParameters.eventTypeIdForColumn().get(i).get()),
                        importParameters.dateFormatsForColumn().get(i).get().sdfString()));
                description.append("<br>\n");
            }
        }

        description.append("<i>");
        description.append(context.getString(R.string.csv_change_desc));
        description.append("</i>");

        progressCounters.setDescription(description.toString());
    }

    /**
     * Lines with no usable name return an already-completed future after advancing progress, so
     * each line, whether imported or skipped, advances progress once.
     */
    private ListenableFuture<Void> parseLine(Context context, String line) {
        String columns[] = parseLineColumns(line);

        // Not enough columns to hold the name.
        if (columns.length <= importParameters.nameColumnIndex()) {
            increaseProgress();
            return Futures.immediateVoidFuture();
        }

        // Get the name.
        String personName = columns[importParameters.nameColumnIndex()];
        if (Strings.isEmpty(personName)) {
            increaseProgress();
            return Futures.immediateVoidFuture();
        }

        // Try to find a matching contact in here.
        ListenableFuture<Optional<ContactsInterface.PersonBasics>> contactFuture =
                permissionHandler.hasPermission(context, Permission.CONTACTS) ?
                contactsBirthdayInterface.findContactByNameFlexible(context, personName).run() :
                Futures.immediateFuture(Optional.<ContactsInterface.PersonBasics>absent());

        return Async.create(context, contactFuture)
                .thenOnMainThread(contact -> {
                    // We can have 0 or many BirthdayEntries created from this line. Each one will be
                    // related to a single person, but several entries can be created for this person.
                    // Let's parse the line in succession and create the entries.
                    int personGroup = 0;

                    ContactsInterface.PersonBasics.Builder personBasics =
                            ContactsInterface.PersonBasics.builder().displayName(personName);
                    // The CSV name is kept unless a contact with a non-empty lookup key was found;
                    // then the contact's display name goes into the log rows and the stored entry.
                    if (contact.isPresent()) {
                        personBasics.lookupKey(contact.get().lookupKey());
                        personBasics.contactId(contact.get().contactId());

                        if (!Strings.isEmpty(contact.get().lookupKey())) {
                            personBasics.displayName(contact.get().displayName());
                        }
                    } else {
                        personBasics.contactId(0L);
                    }
                    AtomicInteger personGroupAtomicInt = new AtomicInteger(personGroup);

                    ImmutableList.Builder<ListenableFuture<Void>> futures = ImmutableList.builder();

                    // Bounded by both configured lists and the parsed array; empty cells are
                    // skipped, and so are columns whose event type or date format is absent.
                    int columnCount = Math.min(Math.min(importParameters.dateFormatsForColumn().size(),
                            importParameters.eventTypeIdForColumn().size()), columns.length);
                    for (int i = 0; i < columnCount; i++) {
                        String event = columns[i];
                        // Skip invalid event.
                        if (Strings.isEmpty(event)) {
                            continue;
                        }

                        if (importParameters.dateFormatsForColumn().get(i).isPresent() &&
                                importParameters.eventTypeIdForColumn().get(i).isPresent()) {
                            futures.add(updateEntry(context, event, importParameters.eventTypeIdForColumn().get(i).get(),
                                    importParameters.dateFormatsForColumn().get(i).get(), personGroupAtomicInt, personBasics.build()));
                        }
                    }

                    // Progress for this line advances only after every future collected from
                    // updateEntry has completed.
                    return Async.createForMultipleFutures(context, futures.build()).waitForAll()
                            .thenBlockingOnMainThread(ignore -> {
                                increaseProgress();
                                return null;
                            }).run();
                })
                .run();
    }

    /**
     * Updates a single entry.
     * @param event: the date text from the CSV column.
     * @param eventTypeId: the event type id of this entry.
     * @param dateParserFormat: the format of the date.
     * @param personGroup: a unique id to aggregate multiple BirthdayEntries for the same person.
     * @param personBasics: the basics of this person.
     */
    private ListenableFuture<Void> updateEntry(Context context, String event, int eventTypeId,
                                               DateParserFormat dateParserFormat, AtomicInteger personGroup,
                                               ContactsInterface.PersonBasics personBasics) {
        String eventTypeName = store.getEventTypeName(context, eventTypeId);

        // Parse the date.
        SimpleDate date;

        // A parse that throws is counted and logged as unparseable and the entry is skipped, while
        // a null result after both attempts throws below with a message naming the expected
        // format.
        try {
            date = dateFormatter.parseDate(event, dateParserFormat.tokenizedSdfString());

            // The no-year pattern is tried only when the full pattern returns null, not when it
            // throws.
            if (date == null) {
                // Try with a short format (without the year).
                date = dateFormatter.parseDate(event, dateParserFormat.tokenizedSdfStringNoYear());
            }
        } catch (Exception e) {
            // Unparseable date.
            addCount(LOG_CANT_PARSE);
            taskLog.addRow(0xFF0000, eventTypeName, "", personBasics.displayName(),
                    context.getString(R.string.import_cal_cant_parse));
            return Futures.immediateFuture(null);
        }

        if (date == null) {
            // Wrong date format.
            String message = context.getString(R.string.csv_import_bad_date, eventTypeName, personBasics.displayName(),
                    event, DateFormatter.format(dateParserFormat.sdfString(), BirthdayHelper.EXAMPLE_DATE));
            // The message shows the expected format by rendering BirthdayHelper.EXAMPLE_DATE with
            // the column's pattern. The exception escapes the loop in parseLine, so the remaining
            // columns of that line are not processed.
            throw new BackgroundTaskException(message);
        }

        // Updated.
        addCount(LOG_UPDATED);
        // The count and row are added before the store is consulted, so a date that updateContact
        // or updateNonContact later skips as unchanged or worse is still counted as updated here.
        taskLog.addRow(0xFFFFFF, eventTypeName, event, personBasics.displayName(),
                context.getString(R.string.import_cal_status_updated));

        BirthdayEntry entry = BirthdayEntry.builder()
                .date(date)
                .personName(personBasics.displayName())
                .eventTypeId(eventTypeId)
                .build();

        // An empty lookup key means no matching contact: the entry is matched by name and gets the
        // line's shared group id. Otherwise it is matched by the contact lookup key.
        if (Strings.isEmpty(personBasics.lookupKey())) {
            // This is a person we can't find in the Contacts DB. We need to do a name lookup.
            if (personGroup.get() == 0) {
                // We need a group for this person.
                personGroup.set(store.allocateNewGroupId(context));
            }

            // This write is not part of the returned future: this path returns an
            // already-completed future, so the waitForAll in parseLine does not wait for it.
            updateNonContact(context, eventTypeId, personBasics.displayName(), date, personGroup.get(), entry);
        } else {
            return updateContact(context, personBasics.lookupKey(), eventTypeId, date, entry);
        }

        return Futures.immediateFuture(null);
    }

    /**
     * Finds an existing entry by person name and event type. If one exists and the new date is
     * unchanged or worse per BirthdayHelper.isDateUnchangedOrWorse, nothing is written and absent
     * is returned; otherwise only its date is replaced. A new entry takes the group id passed in,
     * and the result holds the entry as found (before its date change) or the new entry.
     */
    private ListenableFuture<Optional<BirthdayEntry>> updateNonContact(
            Context context, int eventTypeId, String personName, SimpleDate date,
            int personGroup, BirthdayEntry entry) {
        // We use a person name to look up a non-contact. We want to see if there is an
        // existing entry with this person name or not.
        return Async.create(context, store.getEntryByPersonName(context, personName, eventTypeId))
                .thenBlockingOnMainThread(entryOptional -> {
                    if (entryOptional.isPresent()) {
                        if (BirthdayHelper.isDateUnchangedOrWorse(date, entryOptional.get().date())) {
                            return Optional.absent();
                        }

                        BirthdayEntry.Builder update = entryOptional.get().toBuilder();

                        update.date(date);

                        // We found an existing entry. Modify it.
                        birthdayManager.updateEntry(context, update.build());
                        return entryOptional;
                    } else {
                        // This is a new entry. Create a new BirthdayEntry.
                        BirthdayEntry newEntry =
                                entry.toBuilder().personGroup(personGroup).build();

                        birthdayManager.updateEntry(context, newEntry);
                        return Optional.of(newEntry);
                    }
                }).run();
    }

    /**
     * Finds an existing entry by lookup key and event type. An existing entry keeps its other
     * fields and gets only the new date, while a missing one is created from entry; an existing
     * entry whose date is unchanged or better than the parsed one is left untouched.
     */
    private ListenableFuture<Void> updateContact(Context context, String personLookupKey, int eventTypeId, SimpleDate date, BirthdayEntry entry) {
        // Create or update the entry for this contact.
        return Async.create(context, store.findEntryByMutatedPersonLookupKey(context, personLookupKey, eventTypeId))
                .thenBlockingOnMainThread(optional -> {
                    BirthdayEntry.Builder update = entry.toBuilder();
                    if (optional.isPresent()) {
                        if (BirthdayHelper.isDateUnchangedOrWorse(date, optional.get().date())) {
                            return null;
                        }

                        // Start this update from this version of what we found.
                        update = optional.get().toBuilder();

                        // Only the date changes.
                        update.date(date);
                    }

                    // Set on both paths, so whatever is written carries exactly the lookup key
                    // passed in.
                    update.personLookupKey(personLookupKey);

                    birthdayManager.updateEntry(context, update.build());
                    return null;
                }).run();
    }

    /**
     * Fixed name under which this job is reported to analytics.
     */
    @Override
    protected String getAnalyticsJobName() {
        return "import_csv";
    }

    /**
     * Holds the long-lived dependencies so callers supply only the per-import parameters and
     * options; each create call builds a new CsvImporter.
     */
    @Singleton
    public static class Factory {
        private final Application application;
        private final AnalyticsInterface analyticsInterface;

        private final ListeningExecutorService backgroundExecutorService;

        private final BirthdayManager birthdayManager;
        private final DataProvider store;
        private final DateFormatter dateFormatter;

        private final ContactsBirthdayInterface contactsBirthdayInterface;
        private final PermissionHandler permissionHandler;

        /**
         * Every dependency is null-checked here, so a missing one fails when the factory is built
         * rather than when an import starts.
         */
        @Inject
        public Factory(Application application,
                       AnalyticsInterface analyticsInterface,
                       @StorageModule.MainDatabase DataProvider ebobirthdayStore,
                       DateFormatter dateFormatter,
                       @ThreadingAnnotations.BackgroundExecutor ListeningExecutorService backgroundExecutorService,
                       ContactsBirthdayInterface contactsBirthdayInterface,
                       BirthdayManager birthdayManager,
                       PermissionHandler permissionHandler) {
            this.application = Preconditions.checkNotNull(application);
            this.analyticsInterface = Preconditions.checkNotNull(analyticsInterface);
            this.store = Preconditions.checkNotNull(ebobirthdayStore);
            this.backgroundExecutorService = Preconditions.checkNotNull(backgroundExecutorService);
            this.contactsBirthdayInterface = Preconditions.checkNotNull(contactsBirthdayInterface);
            this.birthdayManager = Preconditions.checkNotNull(birthdayManager);
            this.dateFormatter = Preconditions.checkNotNull(dateFormatter);
            this.permissionHandler = Preconditions.checkNotNull(permissionHandler);
        }

        /**
         * Passes the application as the task's Context and reorders the dependencies to the
         * CsvImporter constructor's parameter order.
         */
        public CsvImporter create(CsvImportParameters importParameters, BgTaskOptions options) {
            return new CsvImporter(application, analyticsInterface, backgroundExecutorService, birthdayManager,
                    dateFormatter, store, contactsBirthdayInterface, permissionHandler, importParameters, options);
        }
    }
}
