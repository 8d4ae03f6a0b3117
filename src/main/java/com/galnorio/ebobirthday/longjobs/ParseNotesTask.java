/*
 * Scans contact notes for birthday and anniversary keywords followed by dates, and writes each
 * date it finds through BirthdayManager when shouldUpdate allows it. internalRun chains three
 * stages: load all contact names, read each non-blank note, then parse every note. Each stage
 * stores its result in the contacts or notes reference for the next stage. For one note, every
 * configured parse string is matched in parallel on the background executor, and the results are
 * folded on the main thread into counters and log rows. Notes where a tag matched but its date did
 * not, and notes with no configured tag but a known keyword, add to the discovered formats and
 * keywords. maybeAddMisconfigurationWarning turns those into a closing hint for the user.
 */
package com.galnorio.ebobirthday.longjobs;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.bgtask.BgTaskOptions;
import com.galnorio.bgtask.TaskLog;
import com.galnorio.ebobirthday.BirthdayHelper;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations;
import com.galnorio.ebobirthday.model.BirthdayDatabase;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.ContactsBirthdayInterface;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.async.Async;
import com.galnorio.ebologger.EboLogger;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Attempts to extract birthday/anniversary info from contact notes.
 */
public class ParseNotesTask extends EboBirthdayTask {
    private final Context context;
    private final EboLogger logger = EboLogger.get(this);
    private final ContactsInterface contactsInterface;
    private final ContactsBirthdayInterface contactsBirthdayInterface;
    private final DataProvider store;
    private final ListeningExecutorService backgroundExecutorService;
    private final BirthdayManager birthdayManager;
    /**
     * Set in internalRun from getTaskLog, and written by processParseStrings, so parsing must only
     * start after internalRun has set up its columns.
     */
    private TaskLog log;
    /**
     * Maps each lookup key to a display name and is set when the contact list loads;
     * parseAllNotesAsync reads the name for each note from here.
     */
    private final AtomicReference<Map<String, String>> contacts = new AtomicReference<>();
    /**
     * Maps each lookup key to trimmed, non-blank note text from readAllNotes; contacts without a
     * usable note are absent and are never parsed.
     */
    private final AtomicReference<ImmutableMap<String, String>> notes = new AtomicReference<>();
    /**
     * Lower-cased once here because each note is lower-cased before matching, so comparisons are
     * case-insensitive on both sides.
     */
    private final ImmutableList<String> allKnownKeywordsLc;
    /**
     * A set builder, so a keyword found in several notes appears once when the warning builds it.
     */
    private final ImmutableSet.Builder<String> discoveredKeywords = ImmutableSet.builder();
    /**
     * Taken from the date_formats string array and tried in array order whenever a tag matched but
     * its date did not.
     */
    private final ImmutableList<String> allKnownDateFormats;
    /**
     * Counts, per format, how many notes a candidate format parsed; the warning lists only the
     * keys.
     */
    private final ConcurrentHashMap<String, Integer> discoveredDateFormats = new ConcurrentHashMap<>();

    /**
     * Checks context, the executor and contactsBirthdayInterface for null; the other dependencies
     * arrive unchecked here, and Factory checks all seven. Then it builds both lookup lists,
     * registers the three counters and sets the first status text.
     */
    ParseNotesTask(
            Context context, AnalyticsInterface analyticsInterface,
            ListeningExecutorService backgroundExecutorService, DataProvider store,
            BirthdayManager birthdayManager, ContactsBirthdayInterface contactsBirthdayInterface,
            ContactsInterface contactsInterface) {
        super(context, backgroundExecutorService, BgTaskOptions.DEFAULT, analyticsInterface);
        this.context = Preconditions.checkNotNull(context);
        this.store = store;
        this.backgroundExecutorService = Preconditions.checkNotNull(backgroundExecutorService);
        this.birthdayManager = birthdayManager;
        this.contactsBirthdayInterface = Preconditions.checkNotNull(contactsBirthdayInterface);
        this.contactsInterface = contactsInterface;

        ImmutableList.Builder<String> allKnownKeywordsLcBuilder = ImmutableList.builder();
        allKnownKeywordsLcBuilder.addAll(BirthdayHelper.BIRTHDAY_WORDS.stream()
                .map(String::toLowerCase).collect(Collectors.toList()));
        allKnownKeywordsLcBuilder.addAll(BirthdayHelper.ANNIVERSARY_WORDS.stream()
                .map(String::toLowerCase).collect(Collectors.toList()));
        this.allKnownKeywordsLc = allKnownKeywordsLcBuilder.build();

        ImmutableList.Builder<String> allKnownDateFormatsBuilder = ImmutableList.builder();
        allKnownDateFormatsBuilder.addAll(
                Arrays.asList(context.getResources().getStringArray(R.array.date_formats)));
        allKnownDateFormats = allKnownDateFormatsBuilder.build();

        // Each counter key is paired with a counter string, a header string and a short name, all
        // handed to the base class.
        registerCounter(ParseNotes.LOG_UNCHANGED, R.string.recon_okay_counter,
                R.string.recon_okay_header, "unchanged");
        registerCounter(ParseNotes.LOG_UPDATED, R.string.cal_updated_counter,
                R.string.cal_updated_header, "updated");
        registerCounter(
                ParseNotes.LOG_CANT_PARSE, R.string.update_cant_parse_counter,
                R.string.update_cant_parse_header, "cannot_parse");
        setMainStatus(context.getString(R.string.parsing_notes));
    }

    /**
     * Opens the ParseNotes screen; with request code 0 and FLAG_UPDATE_CURRENT, repeated calls
     * share one PendingIntent, and FLAG_IMMUTABLE stops receivers from altering it.
     */
    @Override
    public PendingIntent getPendingIntent(Context context) {
        return PendingIntent
                .getActivity(context, 0, new Intent(context, ParseNotes.class),
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void internalRun(Context context) {
        getProgressCounters().setTitle(context.getString(R.string.parsing_notes_title));
        // Columns are added in contact, action order, which must match the two texts that each
        // log.addRow call passes after its first argument.
        log = getTaskLog();
        log.addColumn(context.getString(R.string.contact));
        log.addColumn(context.getString(R.string.action));

        // The stages run in order: the note reads need the contact keys, and parsing needs both
        // fields set, because parseAllNotesAsync reads them rather than taking arguments.
        addOperation(
                Async.create(context, contactsInterface.getAllContactNames(context))
                        .thenOnMainThread(contacts -> {
                            this.contacts.set(contacts);
                            return readAllNotes(contacts.keySet());
                        }).thenOnMainThread(notes -> {
                    this.notes.set(notes);
                    return parseAllNotes();
                }).thenBlockingOnMainThread(v -> null).run()
        );
    }

    /**
     * Builds the per-note Asyncs on the background executor, because building them fetches the
     * parse strings once per note. then(Async::run) then runs the Async returned, so this future
     * completes only after every note is processed.
     */
    private ListenableFuture<Void> parseAllNotes() {
        return Async.create(context,
                        backgroundExecutorService.submit(this::parseAllNotesAsync))
                .then(Async::run)
                .run();
    }

    /**
     * Creates one parseNote Async per note, passing lower-cased text and the contact's name. The
     * warning is built only after all of them finish, so it sees every discovered keyword and
     * format.
     */
    private Async<Void> parseAllNotesAsync() {
        ImmutableList.Builder<Async<Void>> asyncs = ImmutableList.builder();
        for (Map.Entry<String, String> entry : notes.get().entrySet()) {
            asyncs.add(
                    parseNote(entry.getKey(), entry.getValue().toLowerCase(),
                            this.contacts.get().get(entry.getKey())));
        }

        return Async.createForMultiple(context, asyncs.build()).waitForAll()
                .thenBlockingOnMainThread(v -> {
                    maybeAddMisconfigurationWarning();
                    return null;
                });
    }

    /**
     * The parse strings are fetched again for each note, and one findIndexForType call per string
     * goes to the executor. The futures keep the order of the array, so the result at index i
     * pairs with list[i] in processParseStrings.
     */
    public Async<Void> parseNote(String personLookupKey, String noteText, String name) {
        BirthdayDatabase.ParseString[] list =
                BirthdayDatabase.getParseStrings(context, store, true);

        List<ListenableFuture<ContactsBirthdayInterface.NoteIndex>> futures =
                Arrays.stream(list).map(parseString -> (ListenableFuture<ContactsBirthdayInterface.NoteIndex>)
                        backgroundExecutorService.submit(() ->
                                contactsBirthdayInterface.findIndexForType(context, noteText,
                                        parseString))).collect(Collectors.toList());

        return Async.createForMultipleFutures(context, futures)
                .waitForAllThenBlockingOnMainThread(context, indexes ->
                        processParseStrings(list, indexes, noteText, personLookupKey, name));
    }

    /**
     * The final searchResult comes from the last parse string whose tag matched, not from the best
     * one. With results [PARSED_CORRECTLY, NO_DATE_FOUND] it ends as NO_DATE_FOUND and the
     * fallback format search runs. With [NO_DATE_FOUND, PARSED_CORRECTLY] it ends as
     * PARSED_CORRECTLY, and no search runs.
     */
    private Void processParseStrings(
            BirthdayDatabase.ParseString[] list, List<ContactsBirthdayInterface.NoteIndex> indexes,
            String noteText, String personLookupKey, String name) {
        // Stays NO_TAG_FOUND only when no parse string produced either of the two results handled
        // below; that is what triggers the keyword scan.
        ContactsBirthdayInterface.NoteIndex.SearchResult searchResult =
                ContactsBirthdayInterface.NoteIndex.SearchResult.NO_TAG_FOUND;
        // Holds the keyword of the last parse string whose tag matched without a date, and the
        // fallback format search looks for it again.
        String lastKeywordLookedFor = "";
        for (int i = 0; i < list.length; ++i) {
            BirthdayDatabase.ParseString parseString = list[i];
            ContactsBirthdayInterface.NoteIndex ci = indexes.get(i);
            if (ci.result() == ContactsBirthdayInterface.NoteIndex.SearchResult.PARSED_CORRECTLY) {
                // The builder is built twice, once for the shouldUpdate comparison and again
                // inside the queued operation, so it must not change after this block.
                final BirthdayEntry.Builder builder =
                        BirthdayEntry.builder();
                builder.personLookupKey(personLookupKey)
                        .eventTypeId(parseString.eventType)
                        .date(ci.date())
                        .personName(name);

                final Optional<BirthdayEntry> entry = store
                        .getEntryByPersonLookupKey(context, personLookupKey, parseString.eventType);

                // Copying the stored id means the entry passed to shouldUpdate and updateEntry
                // carries the same id as the stored row for this person and event type.
                if (entry.isPresent()) {
                    builder.id(entry.get().id());
                }

                if (BirthdayManager.shouldUpdate(context, entry.orNull(), builder.build())) {
                    // The write is queued as a task operation, while the counter and log row are
                    // recorded right away.
                    addOperationOnMainThread(() ->
                            birthdayManager.updateEntry(context, builder.build(),
                                    BirthdayManager.UPDATE_SKIP_NOTES));
                    addCount(ParseNotes.LOG_UPDATED);
                    log.addRow(0xFFFF00, name,
                            context.getString(R.string.import_cal_status_updated));
                } else {
                    addCount(ParseNotes.LOG_UNCHANGED);
                    log.addRow(0xFFFFFF, name,
                            context.getString(R.string.already_had_data));
                }
                searchResult = ContactsBirthdayInterface.NoteIndex.SearchResult.PARSED_CORRECTLY;
            } else if (ci.result() == ContactsBirthdayInterface.NoteIndex.SearchResult
                    .NO_DATE_FOUND) {
                // Found the tag, but not the date.
                addCount(ParseNotes.LOG_CANT_PARSE);
                // One such row is logged per parse string whose tag matched, so one note can add
                // several cannot-parse rows and counts.
                log.addRow(0xFF0000, name, context.getString(R.string.date_format_doesnt_match,
                        noteText));
                searchResult = ContactsBirthdayInterface.NoteIndex.SearchResult.NO_DATE_FOUND;
                lastKeywordLookedFor = parseString.oldParseStringLc;
            }
        }

        if (searchResult == ContactsBirthdayInterface.NoteIndex.SearchResult.NO_DATE_FOUND) {
            // The note contains tags but the date follows none of our known formats.
            // Try to find a date with any possible format
            final BirthdayDatabase.ParseString parseString = new BirthdayDatabase.ParseString();
            // The fallback only counts a matching format and never saves an entry, so the event
            // type set here never reaches the store.
            parseString.eventType = 1;
            parseString.oldParseStringLc = lastKeywordLookedFor;
            // The first format that parses wins; if formats A and B both fit a note, only A's
            // count goes up.
            for (String parseFormat : allKnownDateFormats) {
                parseString.oldParseDateFormat = parseFormat;
                final ContactsBirthdayInterface.NoteIndex ci =
                        contactsBirthdayInterface.findIndexForType(context, noteText,
                                parseString);
                if (ci.result() == ContactsBirthdayInterface.NoteIndex.SearchResult.PARSED_CORRECTLY) {
                    // A date was found. Remember this for later, once we are done
                    // with all notes.
                    Integer integer = discoveredDateFormats.get(parseFormat);
                    if (integer == null) {
                        integer = 0;
                    }
                    discoveredDateFormats.put(parseFormat, ++integer);
                    break;
                }
            }
        }

        if (searchResult == ContactsBirthdayInterface.NoteIndex.SearchResult.NO_TAG_FOUND) {
            // The note doesn't contain any configured tags. Check whether it contains one
            // of the known keywords instead; if so, remember it to notify the user.
            for (String keyword : allKnownKeywordsLc) {
                final BirthdayDatabase.ParseString parseString = new BirthdayDatabase.ParseString();
                parseString.oldParseStringLc = keyword;
                parseString.eventType = 1;
                parseString.oldParseDateFormat = "MM/dd/yyyy";
                final ContactsBirthdayInterface.NoteIndex ci =
                        contactsBirthdayInterface.findIndexForType(context, noteText,
                                parseString);
                // Only the tag matters here, so a tag found with a failed date still counts as
                // finding the keyword; the loop records just the first match in list order.
                if (ci.result() != ContactsBirthdayInterface.NoteIndex.SearchResult.NO_TAG_FOUND) {
                    // Remember this for later, once we are done with all notes.
                    discoveredKeywords.add(keyword);
                    break;
                }
            }
        }
        return null;
    }

    /**
     * Reads every contact's note through its own Async and keeps only notes that are present and
     * non-blank after trimming. The shared builder is filled in the callbacks and built once all
     * reads finish. Keys come from a map's key set, so they are unique, and
     * ImmutableMap.Builder.build, which rejects duplicate keys, does not fail on them.
     */
    private ListenableFuture<ImmutableMap<String, String>> readAllNotes(
            Iterable<String> personLookupKeys) {
        final ImmutableMap.Builder<String, String> builder = ImmutableMap.builder();
        final ImmutableList.Builder<Async<Void>> asyncs = ImmutableList.builder();
        for (final String personLookupKey : personLookupKeys) {
            asyncs.add(Async.create(context,
                    contactsInterface.getNote(context, personLookupKey))
                    .thenBlockingOnMainThread(note -> {
                        if (note.isPresent() && !note.get().trim().isEmpty()) {
                            builder.put(personLookupKey, note.get().trim());
                        }
                        return null;
                    }));
        }
        return Async.createForMultiple(context, asyncs.build()).waitForAll()
                .thenBlocking(r -> builder.build())
                .run();
    }

    /**
     * Writes keywords first and then date formats, each as a header line followed by one item per
     * line. One keyword and no formats gives the keyword header, a newline, the keyword and a
     * newline. When both are empty, no postscript is set and the event-type settings link is not
     * turned on. Formats appear in ConcurrentHashMap iteration order.
     */
    private void maybeAddMisconfigurationWarning() {
        final ImmutableSet<String> keywords = discoveredKeywords.build();
        final ConcurrentHashMap<String, Integer> formats = discoveredDateFormats;

        StringBuilder builder = new StringBuilder();
        if (!keywords.isEmpty()) {
            builder.append(context.getString(R.string.discovered_keywords_warning));
            builder.append('\n');
            for (String keyword : keywords) {
                builder.append(keyword);
                builder.append('\n');
            }
        }
        if (!formats.keySet().isEmpty()) {
            builder.append(context.getString(R.string.discovered_date_formats_warning));
            builder.append('\n');
            for (String format : formats.keySet()) {
                builder.append(format);
                builder.append('\n');
            }
        }
        String postScript = builder.toString();
        if (!postScript.isEmpty()) {
            getProgressCounters().setPostScript(postScript);
            getProgressCounters().setShowEventTypeSettings(true);
        }
    }

    /**
     * Keeps one set of injected services, and each create call returns a new task wired to them;
     * all seven are checked for null here.
     */
    @Singleton
    public static class Factory {
        private final Application application;
        private final AnalyticsInterface analyticsInterface;
        private final ListeningExecutorService backgroundExecutorService;
        private final DataProvider store;
        private final BirthdayManager birthdayManager;
        private final ContactsBirthdayInterface contactsBirthdayInterface;
        private final ContactsInterface contactsInterface;

        /**
         * The executor is the one qualified as BackgroundExecutor and the store is the one
         * qualified as MainDatabase.
         */
        @Inject
        public Factory(Application application, AnalyticsInterface analyticsInterface,
                @ThreadingAnnotations.BackgroundExecutor
                ListeningExecutorService backgroundExecutorService,
                @StorageModule.MainDatabase DataProvider store, BirthdayManager birthdayManager,
                ContactsBirthdayInterface contactsBirthdayInterface,
                ContactsInterface contactsInterface) {
            this.application = Preconditions.checkNotNull(application);
            this.analyticsInterface = Preconditions.checkNotNull(analyticsInterface);
            this.backgroundExecutorService = Preconditions.checkNotNull(backgroundExecutorService);
            this.store = Preconditions.checkNotNull(store);
            this.birthdayManager = Preconditions.checkNotNull(birthdayManager);
            this.contactsBirthdayInterface = Preconditions.checkNotNull(contactsBirthdayInterface);
            this.contactsInterface = Preconditions.checkNotNull(contactsInterface);
        }

        /**
         * Creates a new task that parses birthday information out of contact notes.
         * @return The new ParseNotesTask object.
         */
        public ParseNotesTask create() {
            // Passes the Application as the task's Context, so the task does not hold onto an
            // Activity.
            return new ParseNotesTask(application, analyticsInterface, backgroundExecutorService,
                    store, birthdayManager, contactsBirthdayInterface, contactsInterface);
        }
    }

    /**
     * A fixed string returned to EboBirthdayTask, so every run of this task uses the same job
     * name.
     */
    @Override
    protected String getAnalyticsJobName() {
        return "parse_notes";
    }

}
