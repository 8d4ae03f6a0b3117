/*
 * Runs a background job that walks every stored birthday entry and asks ContactNotes to rewrite
 * the matching contact's note, tallying updated and unchanged contacts in a task log. A caller
 * gets the task from the injected Factory and may set convertOnly, the old keywords and the old
 * date formats before the base class calls internalRun. internalRun first merges the old keywords
 * and formats into the current parse strings. It then issues one asynchronous note update per
 * eligible entry. Each result is handled on the main thread, where counters, log rows and progress
 * are updated.
 */
package com.galnorio.ebobirthday.longjobs;

import android.app.Application;
import android.content.Context;

import androidx.core.content.ContextCompat;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.bgtask.BgTaskOptions;
import com.galnorio.bgtask.TaskLog;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations;
import com.galnorio.ebobirthday.model.BirthdayDatabase;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.ContactNotes;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebobirthday.model.SimpleDate;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.Strings;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

public class UpdateNotesTask extends EboBirthdayTask {
    /**
     * Injectable holder of the shared dependencies; each create call builds a separate task around
     * them with the given options, so per-run setters on one task do not affect another.
     */
    @Singleton
    public static class Factory {
        private final Application application;
        private final AnalyticsInterface analyticsInterface;
        private final ListeningExecutorService backgroundExecutorService;
        private final DataProvider store;
        private final ContactNotes contactNotes;

        /**
         * Every dependency is null-checked here, so a missing value fails when the factory is
         * built rather than inside a running task.
         */
        @Inject
        public Factory(Application application, AnalyticsInterface analyticsInterface, @ThreadingAnnotations.BackgroundExecutor ListeningExecutorService backgroundExecutorService, @StorageModule.MainDatabase DataProvider store, ContactNotes contactNotes) {
            this.application = Preconditions.checkNotNull(application);
            this.analyticsInterface = Preconditions.checkNotNull(analyticsInterface);
            this.backgroundExecutorService = Preconditions.checkNotNull(backgroundExecutorService);
            this.contactNotes = Preconditions.checkNotNull(contactNotes);
            this.store = Preconditions.checkNotNull(store);
        }

        public UpdateNotesTask create(BgTaskOptions bgTaskOptions) {
            return new UpdateNotesTask(application, analyticsInterface, backgroundExecutorService, store, contactNotes, bgTaskOptions);
        }
    }

    /**
     * Counter ids passed to registerCounter and addCount; each is tied to a counter string, a
     * header string and an analytics label.
     */
    private static final int LOG_UNCHANGED = 0;
    private static final int LOG_UPDATED = 1;
    private static final int LOG_CANT_PARSE = 2;

    private final ContactNotes contactNotes;
    private final DataProvider store;

    /**
     * Indexed by event type id; slot i holds the keyword formerly used for that event type, or
     * null to leave that type alone.
     */
    String[] oldParseNotes = null;
    /**
     * Indexed like oldParseNotes and holds the date format formerly used for each event type.
     */
    String[] oldDateFormats = null;

    /**
     * Copied into updateLabels and passed to every updateContactNote call.
     */
    boolean convertOnly = false;

    /**
     * Zero means every event type; any other value restricts the run to entries of that type id.
     */
    int onlyEvent = 0;

    /**
     * The status text and the three counters are registered here, before any run, so their headers
     * exist even when no entry is processed.
     */
    UpdateNotesTask(Context context,
                    AnalyticsInterface analyticsInterface,
                    ListeningExecutorService executorService,
                    DataProvider store,
                    ContactNotes contactNotes,
                    BgTaskOptions bgTaskOptions) {
        super(context, executorService, bgTaskOptions, analyticsInterface);

        // Unlike contactNotes, store is not null-checked here; the Factory path has already
        // checked it.
        this.store = store;
        this.contactNotes = Preconditions.checkNotNull(contactNotes);

        registerCounter(LOG_UNCHANGED, R.string.recon_okay_counter, R.string.recon_okay_header, "unchanged");
        registerCounter(LOG_UPDATED, R.string.cal_updated_counter, R.string.cal_updated_header, "updated");
        registerCounter(LOG_CANT_PARSE, R.string.update_cant_parse_counter, R.string.update_cant_parse_header, "cannot_parse");

        setMainStatus(context.getString(R.string.updating_notes));
    }

    public void setConvertOnly(boolean convertOnly) {
        this.convertOnly = convertOnly;
    }

    public void setOldKeywords(String[] oldKeywords) {
        this.oldParseNotes = oldKeywords;
    }

    public void setOldDateFormats(String[] oldDateFormats) {
        this.oldDateFormats = oldDateFormats;
    }

    @Override
    public void internalRun(Context context) {
        // parseInfo may be null, in which case the old-keyword merge is skipped and null is handed
        // to updateContactNote.
        BirthdayDatabase.ParseString [] parseInfo = BirthdayDatabase.getParseStrings(context, store, true);
        boolean updateLabels = convertOnly;

        TaskLog taskLog = getTaskLog();
        taskLog.addColumn(context.getString(R.string.contact));
        taskLog.addColumn(context.getString(R.string.action));

        // Attach the old keywords and date formats to the parse strings, so that notes
        // written with them can still be parsed.
        if (oldParseNotes != null && parseInfo != null) {
            // Each ParseString is patched in place by its own event type; for example, one with
            // eventType 2 takes oldParseNotes[2] and oldDateFormats[2].
            for (BirthdayDatabase.ParseString info : parseInfo) {
                int eventType = info.eventType;

                // An index past either array, or a null oldDateFormats while oldParseNotes is set,
                // throws here; the catch moves on and keeps any field already set for that entry.
                try {
                    if (oldParseNotes[eventType] != null) {
                        info.oldParseStringLc = oldParseNotes[eventType].toLowerCase();
                    }

                    if (oldDateFormats[eventType] != null) {
                        info.oldParseDateFormat = oldDateFormats[eventType];
                        // The old format is tokenized twice, giving a full token list and a list
                        // without the year; the result of stripYearFromDate goes through
                        // Strings.toNotNull before tokenizing.
                        info.tokenizedOldParseFormat =
                                DateFormatter.tokenizeDateParseInfo(oldDateFormats[eventType]);
                        info.tokenizedOldParseFormatNoYear =
                                DateFormatter.tokenizeDateParseInfo(Strings.toNotNull(DateFormatter.stripYearFromDate
                                        (oldDateFormats[eventType])));
                    }
                } catch (Exception e) {
                    // Missing or too short arrays are ignored; the remaining parse strings
                    // are left as they are.
                }
            }
        }

        final List<BirthdayEntry> birthdayInfo = store.getAllEntries(context);
        // There is one progress unit per entry, and skipped entries count too.
        setMaxProgress(birthdayInfo.size());

        for (final BirthdayEntry info : birthdayInfo) {
            // If the caller is interested only in a specific event, skip all other events.
            int eventType = info.eventTypeId();
            // Entries with type id 0 are always skipped. For an entry of type 3, onlyEvent 0
            // processes it, while onlyEvent 2 skips it and advances progress at once.
            if (eventType != 0 && (onlyEvent == 0 || eventType == onlyEvent)) {
                String lookupKey = info.personLookupKey();

                // Entries with an empty lookup key are never sent to ContactNotes and only advance
                // progress.
                if (!Strings.isEmpty(lookupKey)) {
                    SimpleDate date = info.date();

                    // updateContactNote fills this with the contact's name; if it stays empty, the
                    // callback adds no count and no log row.
                    final StringBuilder contactName = new StringBuilder();

                    ListenableFuture<Boolean> result = contactNotes.updateContactNote(context, lookupKey, eventType, date, parseInfo, contactName, updateLabels);

                    // The transform runs on the main executor, so counters, log rows and progress
                    // are touched only on the main thread. If the future fails, the function does
                    // not run, and this entry neither counts nor advances progress.
                    addOperation(
                            Futures.transform(result, updateResult -> {
                                if (contactName.length() > 0) {
                                    // A true result counts as updated and false as unchanged.
                                    addCount(updateResult ? LOG_UPDATED : LOG_UNCHANGED);
                                    taskLog.addRow(0xFFFFFF, contactName.toString(),
                                            context.getString(updateResult ?
                                                    R.string.import_cal_status_updated :
                                                    R.string.import_cal_status_unchanged));

                                }
                                increaseProgress();
                                return null;
                            }, ContextCompat.getMainExecutor(context)));
                    // Cancellation is checked after each update is issued; updates already issued
                    // keep running.
                    if (isCanceled()) {
                        break;
                    }
                    // Skips the immediate progress step below, because the callback advances
                    // progress for this entry; the cancel check has just been done.
                    continue;
                } else {
                    increaseProgress();
                }
            } else {
                increaseProgress();
            }

            if (isCanceled()) {
                break;
            }
        }
    }

    @Override
    protected String getAnalyticsJobName() {
        // Name under which this job is reported to analytics.
        return "update_notes";
    }
}
