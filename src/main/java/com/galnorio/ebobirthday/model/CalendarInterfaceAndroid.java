/*
 * Reads and writes device calendar events and their reminders through the Android calendar content
 * provider, and fills a spinner with the available calendars. Event queries are submitted to the
 * background executor and wrapped in Async chains, and createListFromCursor turns their cursors
 * into CalendarEntry lists; the calendar-name lookup uses the read-only executor. The chosen
 * calendar id comes from the "CalendarToUse" preference, where 0 means no calendar has been
 * picked. Writing an entry is a fixed sequence: insert or update the event, look up its reminder,
 * then delete, insert or update that reminder according to alarmDays.
 */
package com.galnorio.ebobirthday.model;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations;
import com.galnorio.ebocore.async.Async;
import com.galnorio.ebocore.permissions.Permission;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Scoped as a singleton, so the component hands every consumer the same instance.
 */
@Singleton
public class CalendarInterfaceAndroid implements CalendarInterface {
    private static final String TAG = "EboCalendarInterface";
    private final PreferenceInterface preferenceInterface;
    private final PermissionHandler permissionHandler;
    /**
     * Used only by getCalendarName, which wraps it in a listening decorator on each call because
     * it is a plain ExecutorService.
     */
    private final ExecutorService readOnlyExecutor;
    /**
     * Runs the provider queries and writes that this class submits itself; its futures are either
     * returned directly or chained through Async.
     */
    private final ListeningExecutorService backgroundExecutor;

    @Inject
    public CalendarInterfaceAndroid(
            PreferenceInterface preferenceInterface,
            PermissionHandler permissionHandler,
            @ThreadingAnnotations.ReadOnlyExecutor ExecutorService readOnlyExecutor,
            @ThreadingAnnotations.BackgroundExecutor ListeningExecutorService backgroundExecutor) {
        // Each dependency is checked up front, so a null fails here with NullPointerException
        // rather than at first use.
        this.preferenceInterface = Preconditions.checkNotNull(preferenceInterface);
        this.permissionHandler = Preconditions.checkNotNull(permissionHandler);
        this.readOnlyExecutor = Preconditions.checkNotNull(readOnlyExecutor);
        this.backgroundExecutor = Preconditions.checkNotNull(backgroundExecutor);
    }

    /**
     * Spinner item that pairs a calendar id with its display name; ArrayAdapter shows toString,
     * which is the name. Id 0 marks the "no calendar" placeholder.
     */
    static class GenericEntry {
        final long id;
        final String name;

        GenericEntry(long id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Out-parameter through which getCalendarList reports where the id and display-name columns
     * sit in its cursor.
     */
    private static class ColumnSpec {
        int idColumn;
        int nameColumn;
    };

    /**
     * Queries every column of every calendar and records the id and display-name column indices in
     * columnSpec. Returns null when the provider gives no cursor, and in that case columnSpec
     * keeps its zero indices. The caller owns the returned cursor and must close it.
     */
    private static Cursor getCalendarList(Context context, ColumnSpec columnSpec)
    {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor calendarsCursor = contentResolver.query(Calendars.CONTENT_URI, null, null, null, null);

        if (calendarsCursor == null)
        {
            return null;
        }

        // getColumnIndexOrThrow throws IllegalArgumentException if either column is absent,
        // instead of returning -1.
        columnSpec.idColumn = calendarsCursor.getColumnIndexOrThrow(Calendars._ID);
        columnSpec.nameColumn = calendarsCursor.getColumnIndexOrThrow(Calendars.CALENDAR_DISPLAY_NAME);

        Log.v(TAG, "Looking up calendars at " + Calendars.CONTENT_URI);
        // The count is only logged here; setupCalendarSpinner reads it again to drive its loop.
        final int count = calendarsCursor.getCount();
        Log.v(TAG, "Query result: " + count);

        return calendarsCursor;
    }

    // Lengthy operation for tasks in background threads. Should be called asynchronously.
    private static String getCalendarNameBlocking(Context context, long calendarId) {
        ContentResolver contentResolver = context.getContentResolver();
        // Appending the id to the calendars URI selects that single calendar, and the projection
        // holds only the display name, so the name is column 0.
        final Cursor cursor = contentResolver.query(
            ContentUris.withAppendedId(Calendars.CONTENT_URI, calendarId), new String[] {
                    Calendars.CALENDAR_DISPLAY_NAME
            }, null, null, null);

        // A null cursor and an empty result both yield the empty string.
        if (cursor == null) {
            return "";
        }

        String name = "";

        if (cursor.moveToFirst()) {
            name = cursor.getString(0);
        }

        cursor.close();

        return name;
    }

    /**
     * Deletes the first reminder found for the event, then the event itself. Any exception is
     * reported to Crashlytics and swallowed, so callers never see a failure.
     */
    private static void deleteEntry(Context context, long eventId) {
        ContentResolver cr = context.getContentResolver();

        try {
            // First, delete the reminder associated with the event, then the event itself.
            Cursor reminderCursor = cr.query(
                    Reminders.CONTENT_URI, null, Reminders.EVENT_ID + "=?",
                    new String[] {
                            Long.toString(eventId)
                    }, null);
            if (reminderCursor != null)
            {
                if (reminderCursor.moveToNext()) {
                    long reminderId = reminderCursor.getLong(
                            reminderCursor.getColumnIndexOrThrow(Reminders._ID));

                    // The cursor is closed as soon as the reminder id has been read, before the
                    // delete runs.
                    reminderCursor.close();

                    cr.delete(ContentUris.withAppendedId(Reminders.CONTENT_URI, reminderId), null,
                            null);
                } else {
                    reminderCursor.close();
                }
            }

            // Runs even when no reminder was found or the reminder query returned no cursor.
            cr.delete(ContentUris.withAppendedId(Events.CONTENT_URI, eventId), null, null);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Consumes and closes the cursor, and a null cursor yields an empty list. The cursor must
     * contain _id, DTSTART, TITLE, DESCRIPTION and ALL_DAY, or getColumnIndexOrThrow throws.
     */
    private static ImmutableList<CalendarEntry> createListFromCursor(Cursor cursor) {
        if (cursor == null) {
            return ImmutableList.of();
        }

        ImmutableList.Builder<CalendarEntry> resultList =
                ImmutableList.builderWithExpectedSize(cursor.getCount());

        // Calendars._ID and Events._ID are both "_id", so on an events query this reads the event
        // id.
        final int indexId = cursor.getColumnIndexOrThrow(Calendars._ID);
        final int indexDtStart = cursor.getColumnIndexOrThrow(Events.DTSTART);
        final int indexTitle = cursor.getColumnIndexOrThrow(Events.TITLE);
        final int indexDescription = cursor.getColumnIndexOrThrow(Events.DESCRIPTION);
        final int indexAllDay = cursor.getColumnIndexOrThrow(Events.ALL_DAY);

        while (cursor.moveToNext()) {
            long id = cursor.getLong(indexId);
            long dtStart = cursor.getLong(indexDtStart);
            String title = cursor.getString(indexTitle);
            String description = cursor.getString(indexDescription);
            // All-day events start at UTC midnight, so their date is taken in UTC; other events
            // in the default time zone.
            Time time = new Time(cursor.getInt(indexAllDay) != 0 ? Time.TIMEZONE_UTC : Time.getCurrentTimezone());
            // For example, midnight UTC on the 5th, read in a zone eight hours behind UTC, would
            // become 16:00 on the 4th; read in UTC it stays the 5th.
            time.set(dtStart);
            resultList.add(new CalendarEntry(id, title, description, SimpleDate.fromTime(time)));
        }

        // The cursor is consumed to the end and closed here, so callers must not reuse it.
        cursor.close();

        return resultList.build();
    }

    /**
     * Returns true when a calendar id is stored. Otherwise it launches the app's calendar-picker
     * activity, with setPackage keeping the intent inside this package, and returns false so the
     * caller can stop until a calendar is picked.
     */
    @Override
    public boolean verifyValidCalendar(Context context) {
        long calendarId = getCalendarId();

        if (calendarId == 0) {
            final Intent pickCalendarIntent = new Intent("com.galnorio.ebobirthday.PickCalendar.PICK");
            pickCalendarIntent.setPackage(context.getPackageName());
            context.startActivity(pickCalendarIntent);
            return false;
        }

        return true;
    }

    /**
     * Deletes every event in the chosen calendar whose description contains this entry's
     * identifier. When no calendar is chosen or calendar permission is missing, it completes at
     * once with null and changes nothing. The deletes run inside thenBlocking, one deleteEntry per
     * match, and each one swallows its own errors.
     */
    @Override
    public Async<Void> removeCalendarEntry(
            Context context, long dataEntryId) {

        long calendarId = getCalendarId();

        if (calendarId == 0) {
            return Async.createImmediate(context, null);
        }

        if (!permissionHandler.hasPermission(context, Permission.CALENDAR)) {
            Log.v(TAG, "No permission to update calendar");
            return Async.createImmediate(context, null);
        }

        String id = CalendarManager.createEventIdentifier(dataEntryId);

        return findByDescription(context, calendarId, id)
                .thenBlocking((calendarList) -> {
                    for (CalendarEntry calendarEntry : calendarList) {
                        deleteEntry(context, calendarEntry.getCalendarEntryId());
                    }
                    return null;
                });
    }

    /**
     * Deletes only the event row, on the background executor, without checking permission or
     * removing reminders; a provider error comes back as a failed future.
     */
    @Override
    public ListenableFuture<Void> removeCalendarEntryById(Context context, long eventId) {
        return backgroundExecutor.submit(() -> {
                    context.getContentResolver().delete(ContentUris.withAppendedId(Events.CONTENT_URI, eventId), null, null);
                    return null;
                });
    }

    @Override
    public boolean hasPermission(Context context) {
        // Logs when calendar permission is missing, so callers can simply bail out on false.
        if (!permissionHandler.hasPermission(context, Permission.CALENDAR)) {
            Log.v(TAG, "No permission to update calendar");
            return false;
        }

        return true;
    }

    /**
     * Searches descriptions with LIKE for the identifier, limited to calendarId unless it is 0, in
     * which case every calendar is searched. The query runs on the background executor, and the
     * next step hands the cursor to createListFromCursor, which converts and closes it.
     */
    @Override
    public Async<ImmutableList<CalendarEntry>> findByDescription(
            Context context, long calendarId, String identifier) {
        ContentResolver cr = context.getContentResolver();

        // For example, identifier "[EB:ID5]" becomes "%[EB:ID5]%", which matches a description
        // ending in "[EB:ID5]" but not one containing "[EB:ID50]", because the closing bracket
        // must follow the 5.
        final String selectValue = "%" + identifier + "%";

        String selection;
        String [] selectionArgs;

        if (calendarId != 0) {
            selection = Events.CALENDAR_ID + "=? AND " + Events.DESCRIPTION + " LIKE ?";
            selectionArgs = new String[] { Long.toString(calendarId), selectValue };
        } else {
            selection = Events.DESCRIPTION + " LIKE ?";
            selectionArgs = new String[] { selectValue };
        }

        // These are exactly the columns createListFromCursor looks up; dropping one makes it
        // throw.
        String[] eventColumns = new String[] {
                Calendars._ID,
                Events.DTSTART,
                Events.TITLE,
                Events.DESCRIPTION,
                Events.ALL_DAY
        };

        return Async.create(
            context,
                backgroundExecutor.submit(
                        () -> cr.query(Events.CONTENT_URI, eventColumns, selection, selectionArgs, null))
        ).thenBlocking(CalendarInterfaceAndroid::createListFromCursor);
    }

    @Override
    public Async<ImmutableList<Long>> getAllBirthdayEntries(Context context, long calendarToUse) {
        // The bare prefix has no number and no closing bracket, so it matches events tagged for
        // any data entry; only their event ids are kept.
        return findByDescription(context, calendarToUse, "[EB:ID").thenBlocking(
                (calendarList) ->
                        ImmutableList.copyOf(
                            calendarList.stream()
                                    .map(CalendarEntry::getCalendarEntryId)
                                    .collect(Collectors.toList())));
    }

    @Override
    public ListenableFuture<String> getCalendarName(Context context, long calendarId) {
        // The blocking lookup runs on the read-only executor, wrapped in a fresh listening
        // decorator on each call.
        return MoreExecutors.listeningDecorator(readOnlyExecutor).submit(
                () -> getCalendarNameBlocking(context, calendarId));
    }

    /**
     * Unlike findByDescription, this runs the events query synchronously and blocks the calling
     * thread; a null cursor yields an empty list.
     */
    @Override
    public List<CalendarEntry> getAllEntries(Context context, long calendarId) {
        ContentResolver contentResolver = context.getContentResolver();

        String selection = Events.CALENDAR_ID + "=?";

        String [] selectionArgs = new String[] { Long.toString(calendarId) };

        String[] calendarColumns = new String[] {
                Calendars._ID,
                Events.DTSTART,
                Events.TITLE,
                Events.DESCRIPTION,
                Events.ALL_DAY
        };

        Cursor calendarCursor = contentResolver.query(Events.CONTENT_URI,
                calendarColumns, selection, selectionArgs, null);

        return createListFromCursor(calendarCursor);
    }

    /**
     * Chains three steps: upsertEvent yields the event id (new or given), findReminderForEvent
     * yields its reminder id or 0, and the last step deletes that reminder when alarmDays is -1 or
     * inserts or updates it otherwise. eventIdHolder carries the event id into the last step,
     * because the second step's result replaces it in the chain. For example, alarmDays -1 with no
     * existing reminder finishes with an immediate null future.
     */
    @Override
    public ListenableFuture<Void> addOrUpdateEntry(Context context,
                                           String title, String description, Time time,
                                           long calendarId, long eventId,
                                           int alarmDays, int accessLevel) {
        AtomicLong eventIdHolder = new AtomicLong();
        return Async.create(context, upsertEvent(context, title, description,
                calendarId, eventId, time, alarmDays, accessLevel))
                .then((re) -> {
                    eventIdHolder.set(re);
                    return findReminderForEvent(context, re);
                })
                .then((reminderId) -> {
                    if (alarmDays == -1) {
                        if (reminderId != 0) {
                            return deleteAlarm(context, reminderId);
                        } else {
                            return Futures.immediateFuture(null);
                        }
                    }

                    return upsertAlarm(context, reminderId, eventIdHolder.get(), alarmDays);
                }).run();
    }

    /**
     * With alarmDays -1 the event is all-day, one day long and has no alarm; with any other value
     * it is a zero-length timed event with HAS_ALARM set. eventId 0 inserts a row and returns the
     * new id parsed from the returned URI; any other id updates that row and returns the id
     * unchanged. The values are built before the task is submitted, so later changes to time do
     * not affect them.
     */
    private ListenableFuture<Long> upsertEvent(Context context,
                                               String title, String description,
                                               long calendarId, long eventId,
                                               Time time, int alarmDays, int accessLevel) {
        final ContentValues cv = new ContentValues();
        cv.put(Events.TITLE, title);
        cv.put(Events.DESCRIPTION, description);
        cv.put(Events.CALENDAR_ID, calendarId);
        cv.put(Events.STATUS, Events.STATUS_CONFIRMED);
        // toMillis(true) ignores the Time's isDst field and works out daylight saving itself.
        cv.put(Events.DTSTART, time.toMillis(true));
        cv.put(Events.DTEND, time.toMillis(true)
                + (alarmDays == -1 ? DateUtils.DAY_IN_MILLIS : 0));
        cv.put(Events.ALL_DAY, alarmDays == -1 ? 1 : 0);
        cv.put(Events.HAS_ALARM, alarmDays == -1 ? 0 : 1);

        cv.put(Events.ACCESS_LEVEL, accessLevel);

        cv.put(Events.EVENT_TIMEZONE, "UTC");

        return Async.create(context,
                backgroundExecutor.submit(() -> {
                    if (eventId == 0) {
                        return ContentUris.parseId(context.getContentResolver().insert(Events.CONTENT_URI, cv));
                    }

                    context.getContentResolver().update(ContentUris.withAppendedId(Events.CONTENT_URI, eventId), cv, null, null);

                    return eventId;
                })).run();
    }

    /**
     * Returns the id of the first reminder attached to the event, or 0 when there is none or the
     * query returns no cursor; addOrUpdateEntry treats 0 as "insert a new reminder".
     */
    private ListenableFuture<Long> findReminderForEvent(Context context, long eventId) {
        return backgroundExecutor.submit(() -> {
            ContentResolver contentResolver = context.getContentResolver();

            Cursor reminderCursor = contentResolver.query(
                    Reminders.CONTENT_URI, null, Reminders.EVENT_ID + "=?",
                    new String[] {
                            Long.toString(eventId)
                    }, null);

            long reminderId = 0;

            if (reminderCursor != null) {
                if (reminderCursor.moveToNext()) {
                    reminderId = reminderCursor.getLong(
                            reminderCursor.getColumnIndexOrThrow(Reminders._ID));
                }

                reminderCursor.close();
            }

            return reminderId;
        });
    }

    /**
     * Deletes a single reminder row on the background executor; the caller passes it only a
     * non-zero id.
     */
    private ListenableFuture<Void> deleteAlarm(Context context, long reminderId) {
        return backgroundExecutor.submit(() -> {
            context.getContentResolver().delete(ContentUris.withAppendedId(Reminders.CONTENT_URI, reminderId), null, null);
            return null;
        });
    }

    /**
     * Requires a real event id; checkArgument throws IllegalArgumentException before anything is
     * submitted. The reminder fires alarmDays whole days before the event: for example, alarmDays
     * 2 gives 2 × 24 × 60 = 2880 minutes. A reminderId of 0 inserts a new alert reminder; any
     * other id updates that row.
     */
    private ListenableFuture<Void> upsertAlarm(Context context, long reminderId, long eventId, int alarmDays) {
        Preconditions.checkArgument(eventId != 0);

        final ContentValues acv = new ContentValues();
        acv.put(Reminders.EVENT_ID, eventId);
        acv.put(Reminders.MINUTES, alarmDays * 24 * 60);
        acv.put(Reminders.METHOD, Reminders.METHOD_ALERT);

        if (reminderId == 0) {
            return backgroundExecutor.submit(() -> {
                // An SQLiteException on insert is reported to Crashlytics with the event id, the
                // minutes and its message, then swallowed, so the future still completes with
                // null. The update branch below has no such catch.
                try {
                    context
                            .getContentResolver()
                            .insert(Reminders.CONTENT_URI, acv);
                } catch (SQLiteException e) {
                    FirebaseCrashlytics.getInstance().setCustomKey("AlarmEventId", eventId);
                    FirebaseCrashlytics.getInstance().setCustomKey("AlarmMinutes", alarmDays * 24 * 60);
                    FirebaseCrashlytics.getInstance().setCustomKey("ExceptionMessage", e.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                return null;
            });
        }

        return backgroundExecutor.submit(() -> {
            context.getContentResolver().update(ContentUris.withAppendedId(Reminders.CONTENT_URI, reminderId), acv, null, null);
            return null;
        });
    }

    /**
     * Fills the spinner synchronously with one entry per calendar, in cursor order, and preselects
     * the one whose id equals prefCalendarId. With no cursor, or a cursor with no rows, it shows a
     * single "no calendar" entry with id 0, which getCalendarFromSpinner then returns.
     */
    @Override
    public void setupCalendarSpinner(Context context, Spinner spinner, long prefCalendarId) {
        ArrayAdapter<GenericEntry> adapter = new ArrayAdapter<>(
                context, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ColumnSpec columnSpec = new ColumnSpec();
        // getCalendarList fills columnSpec, so the indices are read only after this call.
        Cursor calendarsCursor = getCalendarList(context, columnSpec);
        final int idColumn = columnSpec.idColumn;
        final int nameColumn = columnSpec.nameColumn;

        if (calendarsCursor == null)
        {
            adapter.add(new GenericEntry(0, context.getString(R.string.no_calendar)));
            spinner.setAdapter(adapter);
            return;
        }

        int calendarCount = 0;
        // i is the adapter position of the current row; it stays -1 when the cursor has no rows.
        int i = -1;
        int selectedCalendarIndex = -1;
        final int count = calendarsCursor.getCount();

        while (calendarCount < count)
        {
            i++;
            calendarsCursor.moveToNext();

            long calendarId = calendarsCursor.getLong(idColumn);
            String calendarName = calendarsCursor.getString(nameColumn);

            // A calendar without a display name is listed under the "unnamed" resource string
            // instead of null.
            if (calendarName == null) {
                calendarName = context.getString(R.string.unnamed_calendar);
            }

            adapter.add(new GenericEntry(calendarId, calendarName));

            // Only a match sets a selection; without one the spinner keeps its default first item.
            if (calendarId == prefCalendarId) {
                selectedCalendarIndex = i;
            }

            ++calendarCount;
        }

        if (i == -1)
        {
            adapter.add(new GenericEntry(0, context.getString(R.string.no_calendar)));
        }

        calendarsCursor.close();

        spinner.setAdapter(adapter);

        if (selectedCalendarIndex != -1) {
            spinner.setSelection(selectedCalendarIndex);
        }
    }

    @Override
    public long getCalendarFromSpinner(Context context, Spinner spinner) {
        // The cast holds because setupCalendarSpinner fills the adapter only with GenericEntry
        // items; with nothing selected the result is 0.
        GenericEntry genericEntry = (GenericEntry) spinner.getSelectedItem();

        if (genericEntry == null) {
            return 0;
        }

        return genericEntry.id;
    }

    /**
     * Returns 0 when the preference was never set, which callers treat as "no calendar chosen".
     */
    private long getCalendarId() {
        return preferenceInterface.getLong("CalendarToUse", 0);
    }
}
