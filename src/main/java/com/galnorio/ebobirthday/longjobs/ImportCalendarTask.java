/*
 * Background job that reads every entry of one calendar, parses each title against a description
 * format and stores the result as a birthday entry. internalRun queues one asynchronous operation
 * per entry. Each operation parses the title, derives a birth date, resolves the name to a contact
 * on the main thread, and then writeImportedEntry compares against any stored entry and saves
 * through BirthdayManager when needed. Every outcome increments a counter registered in the
 * constructor. Factory holds the injected services and builds one task per job.
 */
package com.galnorio.ebobirthday.longjobs;

import static com.google.common.base.Preconditions.checkNotNull;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;
import android.util.Log;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.bgtask.BgTaskOptions;
import com.galnorio.bgtask.TaskLog;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.CalendarEntry;
import com.galnorio.ebobirthday.model.CalendarInterface;
import com.galnorio.ebobirthday.model.ContactsBirthdayInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebobirthday.model.SimpleDate;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.async.Async;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

public class ImportCalendarTask extends EboBirthdayTask {
    /**
     * These are the per-job values from the Intent: format drives parseDesc, eventType selects
     * both the lookup and the saved entry's type, and overwrite allows existing entries to be
     * replaced.
     */
    private final long calendarId;
    private final String format;
    private final int eventType;
    private final boolean overwrite;

    private final BirthdayManager birthdayManager;
    private final DataProvider birthdayStore;
    private final CalendarInterface calendarInterface;
    private final ContactsBirthdayInterface contactsBirthdayInterface;
    private final DateFormatter dateFormatter;

    ImportCalendarTask(
            Context context,
            AnalyticsInterface analyticsInterface,
            ListeningExecutorService backgroundExecutorService,
            BirthdayManager birthdayManager,
            DateFormatter dateFormatter,
            DataProvider birthdayStore,
            CalendarInterface calendarInterface,
            ContactsBirthdayInterface contactsBirthdayInterface,
            long calendarId,
            int eventType,
            String format,
            boolean overwrite) {
        super(context, backgroundExecutorService, BgTaskOptions.DEFAULT, analyticsInterface);

        this.calendarId = calendarId;
        this.eventType = eventType;
        this.format = format;
        this.overwrite = overwrite;
        this.birthdayManager = birthdayManager;
        this.birthdayStore = birthdayStore;
        this.calendarInterface = calendarInterface;
        this.contactsBirthdayInterface = contactsBirthdayInterface;
        this.dateFormatter = checkNotNull(dateFormatter);
        // Registers the three outcome counters under the ImportCalendar LOG_ keys, each with
        // counter and header strings and an analytics label; addCount later increments them by
        // key.
        registerCounter(ImportCalendar.LOG_UNCHANGED, R.string.recon_okay_counter, R.string.recon_okay_header, "unchanged");
        registerCounter(ImportCalendar.LOG_UPDATED, R.string.cal_updated_counter, R.string.cal_updated_header, "updated");
        registerCounter(ImportCalendar.LOG_CANT_PARSE, R.string.update_cant_parse_counter, R.string.update_cant_parse_header, "cannot_parse");
    }

    /**
     * Result of parseDesc: name is trimmed and never null, while age and year stay -1 when the
     * format has no $a or $y. Since parseNumber only yields non-negative values, -1 cannot be
     * confused with a parsed number.
     */
    private static class RecordInfo {
        private final String name;
        private final int age, year;

        RecordInfo(String name, int age, int year) {
            this.name = Strings.toNotNull(name);
            this.age = age;
            this.year = year;
        }

        String getName() {
            return name;
        }

        int getAge() {
            return age;
        }

        public int getYear() {
            return year;
        }
    }

    private static boolean isDigit(char c) {
        return ((c >= '0') && (c <= '9'));
    }

    /**
     * True only for the characters '!' through '/' other than the comma, such as '(', '-', '.' and
     * '/'. Spaces, letters, digits and commas are not separators, so $n keeps reading across them.
     */
    private static boolean isNameSeparator(char c) {
        return (((c > ' ') && (c < 0x30)) && (c != ','));
    }


    private static boolean isPluralSuffix(char c) {
        return ((c == 's') || (c == 'S'));
    }

    /**
     * Cursor over a String for parseDesc; peek and next throw StringIndexOutOfBoundsException once
     * the end is reached, so callers check hasNext first.
     */
    private static class StringReader implements Iterator<Character> {
        private final String string;
        private int cursorPos;

        StringReader(String string) {
            this.string = string;
        }

        @Override
        public boolean hasNext() {
            return cursorPos < string.length();
        }

        @Override
        public Character next() {
            return string.charAt(cursorPos++);
        }

        Character peek() {
            return string.charAt(cursorPos);
        }
    }

    /**
     * Reads a run of decimal digits and stops at the first non-digit or at the end, leaving the
     * cursor there; for example, "30)" yields 30 with ')' next. It throws NumberFormatException
     * when no digit is at the cursor.
     */
    private static int parseNumber(final StringReader sr) throws NumberFormatException {
        if (!sr.hasNext() || !isDigit(sr.peek())) {
            throw new NumberFormatException();
        }

        int number = 0;

        while (sr.hasNext() && isDigit(sr.peek())) {
            number *= 10;
            // 0x30 is the code of '0', so subtracting it gives the digit's value.
            number += sr.next() - 0x30;
        }
        return number;
    }

    /**
     * Matches desc against format from left to right and returns null on any mismatch, or if desc
     * runs out before the format does; text left in desc after the format ends is ignored. Spaces,
     * tabs and apostrophes are skipped on both sides, and literal characters must match exactly.
     * $a, $y, $n and $s capture age, year, name and an optional plural s. For example, format "$n
     * ($a)" with "Anna (30)" gives name "Anna" and age 30.
     */
    private static RecordInfo parseDesc(String desc, final String format) {
        int age = -1, year = -1;
        final int formatSize = format.length();
        StringReader srDesc = new StringReader(desc);
        StringBuilder name = new StringBuilder(0x80);
        int formatCursor = 0;

        while (formatCursor < formatSize) {
            if (!srDesc.hasNext()) {
                return null;
            }
            char descChar = srDesc.peek();
            // Whitespace in desc is skipped before the format character is examined, so past this
            // point desc still has a character to peek, which the $n and $s branches rely on.
            if ((descChar == ' ') || (descChar == '\t') || (descChar == '\'')) {
                srDesc.next();
                continue;
            }

            final char fc = format.charAt(formatCursor);
            if ((fc == ' ') || (fc == '\t') || (fc == '\'')) {
                formatCursor++;
                continue;
            }

            // A '$' in the last position has no specifier after it, so it is matched as a literal.
            if ((fc != '$') || (formatCursor == formatSize - 1)) {
                if (fc == descChar) {
                    srDesc.next();
                    formatCursor++;
                    continue;
                }
                return null;
            }

            // An unknown specifier letter consumes nothing from desc and is simply passed over.
            final char specifier = format.charAt(formatCursor + 1);
            formatCursor += 2;
            if ((specifier == 'a') || (specifier == 'A')) {
                try {
                    age = parseNumber(srDesc);
                } catch (final NumberFormatException e) {
                    return null;
                }
            }
            if ((specifier == 'y') || (specifier == 'Y')) {
                try {
                    year = parseNumber(srDesc);
                } catch (final NumberFormatException e) {
                    return null;
                }
            }

            // Reads the name up to the next separator or the end of desc, including spaces and
            // digits. With format "$n $a", the text "Anna 30" is therefore taken entirely as the
            // name, and parsing then fails because desc ends before the format.
            if ((specifier == 'n') || (specifier == 'N')) {
                while (true) {
                    final char c = srDesc.peek();
                    if (isNameSeparator(c)) {
                        break;
                    }

                    name.append(srDesc.next());
                    if (!srDesc.hasNext()) {
                        break;
                    }
                }
            }

            // The s is optional: it is consumed if present, and nothing happens otherwise.
            if ((specifier == 's') || (specifier == 'S')) {
                if (isPluralSuffix(srDesc.peek())) {
                    srDesc.next();
                }
            }
        }
        return new RecordInfo(name.toString().trim(), age, year);
    }

    @Override
    protected String getAnalyticsJobName() {
        return "import_calendar";
    }

    @Override
    public PendingIntent getPendingIntent(final Context context) {
        // The intent carries no extras, so it only reopens ImportCalendar, using request code 0
        // with update-current and immutable flags.
        final Intent importCalendar = new Intent(context, ImportCalendar.class);
        return PendingIntent.getActivity(context, 0, importCalendar, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Starts from the calendar event's date and replaces only the year. An age is subtracted from
     * the event year (an event in 2020 with age 36 gives 1984) and takes precedence over a year. A
     * year below 25 means 2000 plus the value, 25 to 99 means 1900 plus the value, and 100 or more
     * is used as given, so 7 gives 2007 and 76 gives 1976. With neither, the year is
     * SimpleDate.NO_YEAR.
     */
    private static Time createBirthdayTime(final RecordInfo recordInfo, final SimpleDate calendarDate) {
        Time birthdayTime = calendarDate.toTime();
        if (recordInfo.getAge() != -1) {
            birthdayTime.year -= recordInfo.age;
        } else if (recordInfo.getYear() != -1) {
            if (recordInfo.getYear() < 25) {
                birthdayTime.year = 2000 + recordInfo.year;
            } else {
                if (recordInfo.year < 100) {
                    birthdayTime.year = 1900 + recordInfo.year;
                } else {
                    birthdayTime.year = recordInfo.year;
                }
            }
        } else {
            birthdayTime.year = SimpleDate.NO_YEAR;
        }
        // normalize(false) recomputes the Time's remaining fields after the year has been changed.
        birthdayTime.normalize(false);
        return birthdayTime;
    }

    @Override
    public void internalRun(Context context) {
        final TaskLog log = getTaskLog();

        log.addColumn(context.getString(R.string.date));
        log.addColumn(context.getString(R.string.contact));
        log.addColumn(context.getString(R.string.action));

        Log.v("EboBgTask", "Getting list of all calendar entries");
        final List<CalendarEntry> entries = calendarInterface.getAllEntries(context, calendarId);

        final int numEntries = entries.size();

        Log.v("EboBgTask", "Found " + numEntries + " entries in calendar " + calendarId);
        setMaxProgress(numEntries);
        for (final CalendarEntry calEntry : entries) {
            // Cancellation only stops further entries from being queued; operations already added
            // are not touched here.
            if (isCanceled()) {
                break;
            }

            addOperation(importCalendarEntry(context, calEntry, log));
        }
    }

    /**
     * Entries without a title are skipped with no counter or log row, while unparseable titles are
     * counted and logged. Otherwise the contact lookup runs first, the write follows on the main
     * thread, and progress increases after the write's future completes.
     */
    private ListenableFuture<Void> importCalendarEntry(
            Context context, CalendarEntry calEntry, TaskLog log) {
        final String calendarMessage = calEntry.getTitle();
        if (calendarMessage == null) {
            Log.v("EboBgTask", "Found entry with no description, skipping");
            increaseProgress();
            return Futures.immediateFuture(null);
        }

        final RecordInfo recordInfo = parseDesc(calendarMessage, format);
        if (recordInfo == null) {
            Log.v("EboBgTask", "Cannot parse " + calendarMessage + " with format " + format);
            addCount(ImportCalendar.LOG_CANT_PARSE);
            log.addRow(0xFF0000, calendarMessage, "", context.getString(R.string.import_cal_status_cant_parse));
            increaseProgress();
            return Futures.immediateFuture(null);
        }

        Log.v("EboBgTask", "Found record for " + recordInfo.name + ", age=" +
                recordInfo.age + ", year=" + recordInfo.year);

        final Time birthdayTime = createBirthdayTime(recordInfo, calEntry.getEventTime());

        return Async.create(
                context,
                contactsBirthdayInterface.findContactByNameFlexible(context, recordInfo.getName()))
                .thenOnMainThread((person) -> {
                    final SimpleDate birthdayDate = SimpleDate.fromTime(birthdayTime);

                    String keyLookup = null;
                    String displayName = recordInfo.getName();

                    // A matched contact is used only if it has a non-empty lookup key; its key and
                    // display name then replace the parsed name. Otherwise the entry keeps the
                    // parsed name and a null lookup key.
                    if (person.isPresent() && !Strings.isEmpty(person.get().lookupKey())) {
                        keyLookup = person.get().lookupKey();
                        Log.v("EboBgTask", "Resolved to " + keyLookup + ", " +
                                person.get().displayName() + ", birthday=" + birthdayDate);
                        displayName = person.get().displayName();
                    }

                    return Async.create(
                            context,
                            writeImportedEntry(context, recordInfo, birthdayDate, keyLookup, displayName, log))
                            .thenVoidOnMainThread((v) -> {
                                increaseProgress();
                            })
                            .run();
                })
                .run();
    }

    /**
     * Finds the stored entry by the parsed name, not the contact's display name, and by the job's
     * event type. With overwrite off, an existing entry is left alone and counted as unchanged.
     * Otherwise a new entry is built with the existing id, or 0 if there is none, and saved only
     * when BirthdayManager.shouldUpdate agrees; the counter and log row record the result.
     */
    private ListenableFuture<Void> writeImportedEntry(
            Context context, RecordInfo recordInfo, SimpleDate date, String lookupKey,
            String displayName, TaskLog log) {

        return Async.create(context, birthdayStore.getEntryByPersonName(
                context, recordInfo.name, eventType)).thenBlockingOnMainThread((entryOr) -> {
            if (!overwrite && entryOr.isPresent()) {
                Log.v("EboBgTask", "Already exists - don't overwrite");
                addCount(ImportCalendar.LOG_UNCHANGED);
                log.addRow(0xFFFF00, dateFormatter.dateToString(date), displayName,
                    context.getString(R.string.import_cal_status_already_exists));
                return null;
            }

            final BirthdayEntry newEntry = BirthdayEntry.builder()
                    .id(entryOr.isPresent() ? entryOr.get().id() : 0)
                    .date(date)
                    .personName(displayName)
                    .personLookupKey(lookupKey)
                    .eventTypeId(eventType)
                    .build();

            final boolean shouldUpdate =
                    BirthdayManager.shouldUpdate(context, entryOr.orNull(), newEntry);
            if (shouldUpdate) {
                birthdayManager.updateEntry(context, newEntry, BirthdayManager.UPDATE_SKIP_CALENDAR);
            }
            int addCountResult = (shouldUpdate ? ImportCalendar.LOG_UPDATED : ImportCalendar.LOG_UNCHANGED);
            addCount(addCountResult);
            log.addRow(0xFFFFFF, dateFormatter.dateToString(date), displayName, context.getString(
                shouldUpdate ? R.string.import_cal_status_updated : R.string.import_cal_status_unchanged));
            return null;
        }).run();
    }

    /**
     * A single shared instance holds the services every task needs; create adds only the per-job
     * values and passes the Application as the task's Context.
     */
    @Singleton
    public static class Factory {
        private final Application application;
        private final AnalyticsInterface analyticsInterface;
        private final ListeningExecutorService backgroundExecutorService;
        private final BirthdayManager birthdayManager;
        private final DataProvider birthdayStore;
        private final CalendarInterface calendarInterface;
        private final ContactsBirthdayInterface contactsBirthdayInterface;
        private final DateFormatter dateFormatter;

        @Inject
        public Factory(Application application,
                       AnalyticsInterface analyticsInterface,
                       @ThreadingAnnotations.BackgroundExecutor ListeningExecutorService backgroundExecutorService,
                       BirthdayManager birthdayManager,
                       @StorageModule.MainDatabase DataProvider birthdayStore,
                       CalendarInterface calendarInterface,
                       ContactsBirthdayInterface contactsBirthdayInterface,
                       DateFormatter dateFormatter) {
            this.application = checkNotNull(application);
            this.analyticsInterface = checkNotNull(analyticsInterface);
            this.backgroundExecutorService = checkNotNull(backgroundExecutorService);
            this.birthdayManager = checkNotNull(birthdayManager);
            this.birthdayStore = checkNotNull(birthdayStore);
            this.calendarInterface = checkNotNull(calendarInterface);
            this.contactsBirthdayInterface = checkNotNull(contactsBirthdayInterface);
            this.dateFormatter = checkNotNull(dateFormatter);
        }

        public ImportCalendarTask create(long calendarId, int eventType,
                                         String format, boolean overwrite) {
            return new ImportCalendarTask(application, analyticsInterface,
                                          backgroundExecutorService, birthdayManager,
                                          dateFormatter,
                                          birthdayStore, calendarInterface,
                                          contactsBirthdayInterface, calendarId, eventType,
                                          format, overwrite);
        }
    }
}
