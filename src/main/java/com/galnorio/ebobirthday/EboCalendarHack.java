package com.galnorio.ebobirthday;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

class EboCalendarHack
{
    // Depending on the calendar version, the content provider URI's differ
    static final String TAG = "EboCalendarHack";

    /**
     * Switches all five tables to the newer provider authority in one step. The change is one-way
     * and static, so it affects every later call in the process. Nothing here switches back.
     */
    static void setToFroyo()
    {
        EboCalendarHack.Calendars.setToFroyo();
        EboCalendarHack.Events.setToFroyo();
        EboCalendarHack.Instances.setToFroyo();
        EboCalendarHack.Reminders.setToFroyo();
        EboCalendarHack.CalendarAlerts.setToFroyo();
    }

    /**
     * Only _ID, inherited from BaseColumns, and NAME are read. setupCalendarSpinner uses both to
     * label calendars and remember their ids.
     */
    static class Calendars implements BaseColumns
    {
        private static final Uri CONTENT_URI_OLD = Uri.parse("content://calendar/calendars");
        private static final Uri CONTENT_URI_FROYO = Uri.parse("content://com.android.calendar/calendars");

        /**
         * Mutable on purpose: readers take whatever URI is current at call time, so a setToFroyo
         * call made after a query has started does not redirect that query.
         */
        static Uri CONTENT_URI = CONTENT_URI_OLD;

        static void setToFroyo()
        {
            CONTENT_URI = CONTENT_URI_FROYO;
        }

        static final String NAME = "name";
    }

    static final class Events implements BaseColumns
    {
        private static final Uri CONTENT_URI_OLD = Uri.parse("content://calendar/events");
        private static final Uri CONTENT_URI_FROYO = Uri.parse("content://com.android.calendar/events");

        static Uri CONTENT_URI = CONTENT_URI_OLD;

        static void setToFroyo()
        {
            CONTENT_URI = CONTENT_URI_FROYO;
        }

        /**
         * These names serve both as ContentValues keys in addOrUpdateEntry and as selection
         * columns in findByDescription.
         */
        static final String CALENDAR_ID = "calendar_id";
        static final String LAST_DATE = "lastDate";
        static final String RDATE = "rdate";
        static final String RRULE = "rrule";
        static final String DESCRIPTION = "description";
        static final String TITLE = "title";
        static final String DTSTART = "dtstart";
        static final String DTEND = "dtend";
        static final String DURATION = "duration";
        static final String ALL_DAY = "allDay";
        static final String EVENT_TIMEZONE = "eventTimezone";
        static final String HAS_ALARM = "hasAlarm";
        static final String VISIBILITY = "visibility";
        static final int VISIBILITY_DEFAULT = 0;
        static final int VISIBILITY_CONFIDENTIAL = 1;
        static final int VISIBILITY_PRIVATE = 2;
        static final int VISIBILITY_PUBLIC = 3;

        /**
         * The transparency of the event: opaque or transparent
         * <P>Type: INTEGER</P>
         */
        static final String TRANSPARENCY = "transparency";
        static final int TRANSPARENCY_OPAQUE = 0;
        static final int TRANSPARENCY_TRANSPARENT = 1;

        /**
         * The tentative/confirmed/canceled status of the event
         * <P>Type: INTEGER</P>
         */
        static final String STATUS = "eventStatus";
        static final int STATUS_TENTATIVE = 0;
        static final int STATUS_CONFIRMED = 1;
        static final int STATUS_CANCELED = 2;

        /**
         * The self attendee status of the event
         * <P>Type: INTEGER</P>
         */
        static final String SELF_ATTENDEE_STATUS = "selfAttendeeStatus";

    }

    static final class Instances implements BaseColumns
    {
        private static final Uri CONTENT_URI_OLD = Uri.parse("content://calendar/instances/when");
        private static final Uri CONTENT_URI_FROYO = Uri.parse("content://com.android.calendar/instances/when");

        static Uri CONTENT_URI = CONTENT_URI_OLD;

        static void setToFroyo()
        {
            CONTENT_URI = CONTENT_URI_FROYO;
        }

        static final String BEGIN = "begin";
        static final String END = "end";
        static final String EVENT_ID = "event_id";
        static final String START_DAY = "startDay";
        static final String END_DAY = "endDay";
        static final String START_MINUTE = "startMinute";
        static final String END_MINUTE = "endMinute";
    }

    /**
     * A reminder row points at its event through EVENT_ID. The helpers below find a reminder with
     * an "event_id=?" selection and then address it by its own _ID.
     */
    static final class Reminders implements BaseColumns
    {
        private static final Uri CONTENT_URI_OLD = Uri.parse("content://calendar/reminders");
        private static final Uri CONTENT_URI_FROYO = Uri.parse("content://com.android.calendar/reminders");
        static Uri CONTENT_URI = CONTENT_URI_OLD;

        static void setToFroyo()
        {
            CONTENT_URI = CONTENT_URI_FROYO;
        }

        /**
         * The event id
         * <P>Type: INTEGER (long)</P>
         */
        static final String EVENT_ID = "event_id";

        /**
         * The alarm minutes offset before the start of the event.
         * <P>Type: INTEGER</P>
         */
        static final String MINUTES = "minutes";

        /**
         * No method is specified for the reminder.
         */
        static final int METHOD_DEFAULT = 0;

        /**
         * The reminder is set as an alert
         */
        static final int METHOD_ALERT = 1;

        /**
         * The reminder is set as an email
         */
        static final int METHOD_EMAIL = 2;

        /**
         * The reminder is set as a sms
         */
        static final int METHOD_SMS = 3;

        /**
         * The method for the reminder
         *
         * <P>Type: INTEGER</P>
         */
        static final String METHOD = "method";
    }

    static final class CalendarAlerts implements BaseColumns
    {
        private static final Uri CONTENT_URI_OLD = Uri.parse("content://calendar/calendar_alerts");
        private static final Uri CONTENT_URI_FROYO = Uri.parse("content://com.android.calendar/calendar_alerts");
        static Uri CONTENT_URI = CONTENT_URI_OLD;

        static void setToFroyo()
        {
            CONTENT_URI = CONTENT_URI_FROYO;
        }

        static final String EVENT_ID = "event_id";

        static final String ALARM_TIME = "alarmTime";

        /**
         * The start time in utc millis of the instance that will fire the alert.
         * <P>Type: INTEGER</P>
         */
        static final String BEGIN = "begin";

        /**
         * The end time in utc millis of the instance that will fire the alert.
         * <P>Type: INTEGER</P>
         */
        static final String END = "end";

        /**
         * The number of minutes before the event that the alert will fire.
         * <P>Type: INTEGER</P>
         */
        static final String MINUTES = "minutes";

        /**
         * The state of this alert. It starts out as {@link #SCHEDULED}, then when
         * the alarm goes off, it changes to {@link #FIRED}, and then when the user
         * dismisses it, it changes to {@link #DISMISSED}.
         * <P>Type: INTEGER</P>
         */
        static final String STATE = "state";

        static final int SCHEDULED = 0;
        static final int FIRED = 1;
        static final int DISMISSED = 2;
    }

    /**
     * Writes one event and brings its reminder in line with remindBeforeDays. An eventId of 0
     * inserts a new event; any other value updates that row. A remindBeforeDays of -1 means no
     * reminder: the event becomes an all-day block with no alarm. Any other value makes a
     * zero-length timed event with an alert that many days earlier. Example: remindBeforeDays 2
     * stores minutes = 2 * 24 * 60 = 2880.
     */
    static void addOrUpdateEntry(Context ctx, String name, String bdayNote,
                                 Time date, long calendarId, long eventId,
                                 int remindBeforeDays)
    {
        ContentValues event = new ContentValues();

        Log.v(TAG, "DTSTART : " + date);

        event.put(Events.TITLE, name);
        event.put(Events.DESCRIPTION, bdayNote);
        event.put(Events.CALENDAR_ID, calendarId);
        event.put(Events.STATUS, Events.STATUS_CONFIRMED);
        event.put(Events.TRANSPARENCY, Events.TRANSPARENCY_TRANSPARENT);
        // DTEND below calls toMillis the same way, so both ends are computed from the same Time
        // value.
        event.put(Events.DTSTART, date.toMillis(true));

        // Without an alarm this is a one-day all-day event; with an alarm
        // it is a zero-length event that carries the reminder.
        event.put(Events.DTEND,
                date.toMillis(true) +
                        (remindBeforeDays == -1
                                ? DateUtils.DAY_IN_MILLIS
                                : 0L));
        // ALL_DAY and HAS_ALARM are always opposite: an event is either all-day without an alarm
        // or timed with one.
        event.put(Events.ALL_DAY, (remindBeforeDays == -1 ? 1 : 0));
        event.put(Events.HAS_ALARM, (remindBeforeDays != -1 ? 1 : 0));
        // Stored as UTC to match the millisecond values above, which come from the passed Time.
        event.put(Events.EVENT_TIMEZONE, Time.TIMEZONE_UTC);

        try
        {
            // For a new event, the id is parsed from the returned row URI so the reminder lookup
            // below can use it.
            if (eventId == 0)
            {
                Uri eventUri = ctx.getContentResolver().insert(Events.CONTENT_URI, event);
                eventId = ContentUris.parseId(eventUri);
            }
            else
                ctx.getContentResolver().update(ContentUris.withAppendedId(Events.CONTENT_URI, eventId), event, null, null);

            // Now onto the reminders...
            Cursor reminders = ctx.getContentResolver().query(Reminders.CONTENT_URI, null, Reminders.EVENT_ID + "=?", new String[] {Long.toString(eventId)}, null);
            // A value of 0 stands for "no reminder found". Only the first matching row is used, so
            // any further reminders for the event are left alone.
            long curReminder = 0;
            if (reminders.moveToNext())
                curReminder = reminders.getLong(reminders.getColumnIndex(Reminders._ID));
            reminders.close();

            // Turning the reminder off deletes the existing row, if there is one, and returns
            // before any reminder values are built.
            if (remindBeforeDays == -1)
            {
                if (curReminder != 0)
                    ctx.getContentResolver().delete(ContentUris.withAppendedId(Reminders.CONTENT_URI, curReminder), null, null);
                return;
            }

            ContentValues reminder = new ContentValues();
            reminder.put(Reminders.EVENT_ID, eventId);
            reminder.put(Reminders.MINUTES, remindBeforeDays * 24 * 60);
            reminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);

            // Inserts when the event had no reminder yet. Otherwise it rewrites the existing row,
            // so repeated calls do not pile up reminders.
            if (curReminder == 0)
                ctx.getContentResolver().insert(Reminders.CONTENT_URI, reminder);
            else
                ctx.getContentResolver().update(ContentUris.withAppendedId(Reminders.CONTENT_URI, curReminder), reminder, null, null);
        }
        catch (Exception e)
        {
            // Any provider failure is logged and swallowed, so the caller cannot tell whether the
            // event or its reminder was written.
            Log.e(TAG, "Could not insert event", e);
        }
    }

    /**
     * Removes the first reminder tied to the event, then the event itself. Failures are logged,
     * not thrown.
     */
    static void deleteEntry(Context ctx, long eventId)
    {
        try
        {
            Cursor reminders = ctx.getContentResolver().query(Reminders.CONTENT_URI, null, Reminders.EVENT_ID + "=?", new String[] {Long.toString(eventId)}, null);
            // The cursor is closed in both branches before the event delete runs.
            if (reminders.moveToNext())
            {
                long curReminder = reminders.getLong(reminders.getColumnIndex(Reminders._ID));
                reminders.close();
                ctx.getContentResolver().delete(ContentUris.withAppendedId(Reminders.CONTENT_URI, curReminder), null, null);
            }
            else
                reminders.close();

            ctx.getContentResolver().delete(ContentUris.withAppendedId(Events.CONTENT_URI, eventId), null, null);
        }
        catch (Exception e)
        {
            Log.e(TAG, "Could not delete event", e);
        }
    }

    /**
     * Returns the provider's cursor unchanged, which setupCalendarSpinner treats as possibly null.
     * The caller owns it and must close it.
     */
    static Cursor getCalendarList(ContentResolver cr)
    {
        return cr.query(Calendars.CONTENT_URI, null, null, null, null);
    }

    /**
     * ArrayAdapter shows items through toString, so the spinner displays name. The id travels with
     * the item for getCalendarFromSpinner.
     */
    static class GenericEntry
    {
        long id;
        String name;

        GenericEntry(long id, String name)
        {
            this.id = id;
            this.name = name;
        }

        public String toString()
        {
            return name;
        }
    }

    /**
     * Matches events whose description contains the text anywhere, because it is wrapped in % on
     * both sides. For example, "abc" matches "x abc y". Any % or _ inside the text also acts as a
     * LIKE wildcard. A calendarId of 0 drops the calendar filter and searches every calendar. The
     * cursor holds _ID and DTSTART, and the caller must close it.
     */
    static Cursor findByDescription(ContentResolver cr, long calendarId, String description)
    {
        Cursor existingEvent;
        if (calendarId != 0)
            existingEvent = cr.query(Events.CONTENT_URI, new String[] {Events._ID, Events.DTSTART}, Events.CALENDAR_ID + "=? AND " + Events.DESCRIPTION + " LIKE ?", new String[] {Long.toString(calendarId), "%" + description + "%"}, null);
        else
            existingEvent = cr.query(Events.CONTENT_URI, new String[] {Events._ID, Events.DTSTART}, Events.DESCRIPTION + " LIKE ?", new String[] {"%" + description + "%"}, null);
        return existingEvent;
    }

    /**
     * Deletes every event that findByDescription returns. Reminder rows are not touched here.
     */
    static void deleteAllByDescription(ContentResolver cr, long calendarId, String description)
    {
        Cursor existingEvent = findByDescription(cr, calendarId, description);

        int idIdx = existingEvent.getColumnIndex(Events._ID);

        // The ids are copied into an array and the cursor is closed before the first delete, so
        // deletes never run while the query cursor is open.
        int count = existingEvent.getCount();
        if (count > 0)
        {
            long eventIds[] = new long[count];
            // Relies on a fresh cursor sitting before its first row. The loop ends when moveToNext
            // fails, which is after count rows.
            for (int i = 0; existingEvent.moveToNext(); i++)
                eventIds[i] = existingEvent.getLong(idIdx);
            existingEvent.close();

            for (int i = 0; i < count; i++)
                cr.delete(ContentUris.withAppendedId(Events.CONTENT_URI, eventIds[i]), null, null);
        }
        else
            existingEvent.close();
    }

    /**
     * Fills the spinner with one GenericEntry per calendar and preselects the entry whose id
     * equals calendarId. If no entry matches, pos stays -1 and the spinner keeps its default
     * selection. A null cursor yields a single placeholder entry with id 0.
     */
    static void setupCalendarSpinner(Context ctx, Spinner calendarSpinner, long calendarId)
    {
        ArrayAdapter<GenericEntry> calendarAdapter =
                new ArrayAdapter<GenericEntry>(
                        ctx,
                        android.R.layout.simple_spinner_item);
        calendarAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Cursor calendars = EboCalendarHack.getCalendarList(ctx.getContentResolver());
        int pos = -1;
        if (calendars == null)
        {
            calendarAdapter.add(new EboCalendarHack.GenericEntry(0, "No Cupcake support yet"));
            calendarSpinner.setAdapter(calendarAdapter);
        }
        else
        {
            int count = calendars.getCount();

            int idIdx = calendars.getColumnIndex(EboCalendarHack.Calendars._ID);
            int nameIdx = calendars.getColumnIndex(EboCalendarHack.Calendars.NAME);

            // The loop is bounded by getCount, and each pass advances the cursor once before
            // reading, so the i-th entry maps to adapter position i.
            for (int i = 0; i < count; i++)
            {
                calendars.moveToNext();
                long thisId = calendars.getLong(idIdx);
                String calName = calendars.getString(nameIdx);
                calendarAdapter.add(new EboCalendarHack.GenericEntry(thisId, calName));
                if (thisId == calendarId)
                    pos = i;
            }

            calendars.close();

            calendarSpinner.setAdapter(calendarAdapter);
            if (pos != -1)
                calendarSpinner.setSelection(pos);
        }
    }

    /**
     * Returns 0 when nothing is selected, which is the same id the placeholder entry carries.
     * Passed to findByDescription, 0 means "all calendars".
     */
    static long getCalendarFromSpinner(Context ctx, Spinner calendarSpinner)
    {
        EboCalendarHack.GenericEntry cal = (EboCalendarHack.GenericEntry)calendarSpinner.getSelectedItem();
        if (cal == null)
            return 0;
        return cal.id;
    }
}
