/*
 * Robolectric tests of the calendar jobs. Each test starts from a launched app that has contacts
 * and calendar permission and two calendars inserted through the content resolver. It then drives
 * UpdateCalendar, ImportCalendar, Maintenance or a setup or picker activity through Jobs, and
 * checks provider rows, stored entries, preferences or progress counters. The helpers insert raw
 * provider rows, flatten a calendar's events together with their first reminder into strings, and
 * flatten the store's entries into a name-sorted map so they can be compared as exact text.
 */
package com.galnorio.ebobirthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.widget.Spinner;

import com.galnorio.bgtask.BgTask;
import com.galnorio.ebobirthday.activity.PickCalendarActivity;
import com.galnorio.ebobirthday.activity.PickCalendarAlarmTimeActivity;
import com.galnorio.ebobirthday.longjobs.ImportCalendar;
import com.galnorio.ebobirthday.longjobs.Jobs;
import com.galnorio.ebobirthday.longjobs.UpdateCalendar;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.EventType;
import com.galnorio.ebobirthday.model.SimpleDate;
import com.galnorio.ebobirthday.view.ImportCalSetupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;

import hoststubs.HostProviders;

/** The phone's calendar, with two calendars in the phone's Calendar provider. */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobsTest {
    private Application app;
    private SharedPreferences prefs;
    private DataProvider store;
    /**
     * Row ids of the two calendars, parsed from the insert URIs; the test that picks spinner
     * position 1 expects the id of birthdays.
     */
    private long personal;
    private long birthdays;

    /**
     * Providers are registered before the calendar inserts, which go through the app's content
     * resolver.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        HostProviders.register();
        Jobs.grantContactsAndCalendar();
        store = Jobs.launch().store;
        personal = insert(Calendars.CONTENT_URI, Calendars.CALENDAR_DISPLAY_NAME, "Personal");
        birthdays = insert(Calendars.CONTENT_URI, Calendars.CALENDAR_DISPLAY_NAME, "Birthdays");
    }

    /**
     * pairs alternates column name and value, and every value is stored as its String form, e.g.
     * (CALENDAR_ID, 5L) stores "5". An odd count throws ArrayIndexOutOfBoundsException. The result
     * is the id parsed from the URI of the inserted row.
     */
    private long insert(Uri uri, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return ContentUris.parseId(app.getContentResolver().insert(uri, values));
    }

    private long event(long calendar, String title, String description, int year, int month, int day) {
        // GregorianCalendar months are zero-based, so month 3 becomes index 2 (March); the event
        // starts at local noon, away from the edges of the day.
        long start = new GregorianCalendar(year, month - 1, day, 12, 0).getTimeInMillis();
        return insert(Events.CONTENT_URI, Events.CALENDAR_ID, calendar, Events.TITLE, title,
                Events.DESCRIPTION, description, Events.DTSTART, start);
    }

    /** Title, description, access level and reminder minutes of each event of a calendar. */
    private List<String> events(long calendar) {
        List<String> rows = new ArrayList<>();
        // Events are ordered by _ID, so the list comes back in a stable order for the assertions.
        try (Cursor c = app.getContentResolver().query(Events.CONTENT_URI,
                new String[]{Events._ID, Events.TITLE, Events.DESCRIPTION, Events.ACCESS_LEVEL}, Events.CALENDAR_ID + "=?",
                new String[]{String.valueOf(calendar)}, Events._ID)) {
            while (c.moveToNext()) {
                // Only the first reminder of each event is reported; an event without a reminder
                // shows "-".
                try (Cursor r = app.getContentResolver().query(Reminders.CONTENT_URI,
                        new String[]{Reminders.MINUTES}, Reminders.EVENT_ID + "=?",
                        new String[]{c.getString(0)}, null)) {
                    // A null description is concatenated as the text "null".
                    rows.add(c.getString(1) + " | " + c.getString(2) + " | " + c.getInt(3) + " | " + (r.moveToNext() ? r.getInt(0) : "-"));
                }
            }
        }
        return rows;
    }

    private String entries() {
        // The TreeMap sorts by "name/event type name", and its toString gives "{key=value, ...}",
        // which the tests compare exactly; a duplicate key keeps the last entry.
        TreeMap<String, String> byName = new TreeMap<>();
        for (BirthdayEntry e : store.getAllEntries(app)) {
            byName.put(e.personName() + "/" + store.getEventTypeName(app, e.eventTypeId()), e.date().toString());
        }
        return byName.toString();
    }

    private static Intent appIntent(String action) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        // Resolves the activity in the app's own package that handles the action and makes it the
        // explicit component; if nothing resolves, resolveActivity returns null and this line
        // throws NullPointerException.
        return intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }

    @Test
    public void updatingWithNoCalendarChosenOpensThePickerWhichStoresTheChoice() throws Exception {
        // With no CalendarToUse preference, Jobs.run gives null and the picker activity is started
        // instead of any events being written.
        assertEquals(null, Jobs.run(UpdateCalendar.class,
                appIntent("com.galnorio.ebobirthday.longjobs.UpdateCalendar.UPDATE")));
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(PickCalendarActivity.PICK_CALENDAR, pick.getAction());

        Jobs.start(PickCalendarActivity.class, appIntent(pick.getAction()));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) dialog.findViewById(R.id.calendar)).setSelection(1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Jobs.settle();

        assertEquals(birthdays, prefs.getLong("CalendarToUse", 0));
    }

    @Test
    public void theAlarmTimeIsStoredAsHoursAndMinutes() throws Exception {
        Jobs.start(PickCalendarAlarmTimeActivity.class, new Intent(app, PickCalendarAlarmTimeActivity.class));
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime(7, 5) sets the time to 7:05; the assertion expects zero-padded two-digit
        // hours and minutes.
        dialog.updateTime(7, 5);
        dialog.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        Jobs.settle();

        assertEquals("07:05", prefs.getString("CalendarAlarmTime", null));
    }

    @Test
    public void updateCreatesThreeTaggedEventsAnEntryAndASecondRunUpdatesThem() throws Exception {
        // The row checks below expect access level 2 and a reminder of 1440 minutes for these
        // settings.
        prefs.edit().putLong("CalendarToUse", birthdays).putString("CalendarAlarm", "2")
                .putString("CalAccessLevel", "2").commit();
        BirthdayEntry ann = store.updateEntry(app, BirthdayEntry.builder().personName("Ann Lee")
                .eventTypeId(store.getBirthdayEventTypeId()).date(new SimpleDate(1980, 3, 12)).build());
        // SimpleDate(11, 2) is a date with month and day but no year.
        store.updateEntry(app, BirthdayEntry.builder().personName("Bob Ray")
                .eventTypeId(store.getAnniversaryEventTypeId()).date(new SimpleDate(11, 2)).build());

        Jobs.run(UpdateCalendar.class, appIntent("com.galnorio.ebobirthday.longjobs.UpdateCalendar.UPDATE"));
        List<String> first = events(birthdays);
        // Two entries give six events, three per entry.
        assertEquals(first.toString(), 6, first.size());
        // The title template, the age of that year, the tag, the access level and one day's alarm.
        assertTrue(first.toString(), first.contains(
                "Ann Lee's Birthday (" + (new GregorianCalendar().get(Calendar.YEAR) - 1980) + ") | Created by EboBirthday: [EB:ID" + ann.id() + "] | 2 | 1440"));

        // The new template "$e: $n" renders as "Birthday: Ann Lee"; the second run must update the
        // same six events rather than add six more.
        prefs.edit().putString("CalendarEntryTemplate", "$e: $n").commit();
        Jobs.run(UpdateCalendar.class, appIntent("com.galnorio.ebobirthday.longjobs.UpdateCalendar.UPDATE"));
        List<String> second = events(birthdays);
        assertEquals(second.toString(), 6, second.size());
        assertTrue(second.toString(), second.contains(
                "Birthday: Ann Lee | Created by EboBirthday: [EB:ID" + ann.id() + "] | 2 | 1440"));
        // Nothing is written to the calendar that was not chosen.
        assertEquals(0, events(personal).size());
    }

    @Test
    public void importReadsNameAndAgeOrNameAloneFromTheTitles() throws Exception {
        // Only the personal calendar is imported: the Dentist title does not match the format and
        // is counted as unparseable, and the Cid Moe event in the other calendar is never read.
        event(personal, "Ann Lee's 40th birthday", null, 2020, 3, 12);
        event(personal, "Dentist", null, 2020, 4, 1);
        event(birthdays, "Cid Moe's 30th birthday", null, 2020, 5, 1);
        // In the custom pattern, $n captures the name and $a the age, as the expected entry shows.
        prefs.edit().putLong("CalImportCalendar", personal).putInt("CalImportFormat", 6)
                .putString("CalImportCustomFormat", "$n's $ath birthday").commit();
        ImportCalSetupActivity setup = Jobs.start(ImportCalSetupActivity.class,
                new Intent(app, ImportCalSetupActivity.class));
        setup.findViewById(R.id.import_button).performClick();
        // The Import click starts an activity, and the intent of that activity is then run as the
        // ImportCalendar job.
        BgTask task = Jobs.run(ImportCalendar.class, shadowOf(app).getNextStartedActivity());

        // The year is the event year minus the age, 2020 - 40 = 1980, and the month and day come
        // from the event.
        assertEquals("{Ann Lee/Birthday=SimpleDate<3/12/1980>}", entries());
        assertEquals(1, task.getProgressCounters().getCounter(ImportCalendar.LOG_UPDATED));
        assertEquals(1, task.getProgressCounters().getCounter(ImportCalendar.LOG_CANT_PARSE));

        event(personal, "Bob Ray's birthday", null, 2021, 11, 2);
        // The job can also be driven by explicit extras, without the setup screen.
        Jobs.run(ImportCalendar.class, new Intent(app, ImportCalendar.class)
                .putExtra(ImportCalendar.EXTRA_CAL_ID, personal)
                .putExtra(ImportCalendar.EXTRA_FORMAT, "$n's birthday")
                .putExtra(ImportCalendar.EXTRA_EVENT_TYPE, store.getBirthdayEventTypeId()));
        // A title without an age gives a date without a year (SimpleDate.NO_YEAR).
        assertTrue(entries(), entries().contains("Bob Ray/Birthday=SimpleDate<11/2/" + SimpleDate.NO_YEAR + ">"));
    }

    /** West of UTC, all-day events (stored at UTC midnight) keep their day and year. */
    @Test
    public void allDayEventsKeepTheirDateWestOfUtc() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // New York is west of UTC, so UTC midnight falls on the previous local day; the finally
        // block restores the default zone for the tests that follow.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            prefs.edit().putLong("CalendarToUse", birthdays).commit();
            store.updateEntry(app, BirthdayEntry.builder().personName("Ann Lee")
                    .eventTypeId(store.getBirthdayEventTypeId()).date(new SimpleDate(1980, 1, 1)).build());
            Intent update = appIntent("com.galnorio.ebobirthday.longjobs.UpdateCalendar.UPDATE");
            // Running the update twice must still leave three events for the single entry.
            Jobs.run(UpdateCalendar.class, update);
            Jobs.run(UpdateCalendar.class, update);
            assertEquals(events(birthdays).toString(), 3, events(birthdays).size());

            insert(Events.CONTENT_URI, Events.CALENDAR_ID, personal, Events.TITLE, "Cid Moe's 30th birthday",
                    Events.ALL_DAY, 1, Events.DTSTART, Date.UTC(120, 4, 1, 0, 0, 0));
            Jobs.run(ImportCalendar.class, new Intent(app, ImportCalendar.class)
                    .putExtra(ImportCalendar.EXTRA_CAL_ID, personal)
                    .putExtra(ImportCalendar.EXTRA_FORMAT, "$n's $ath birthday")
                    .putExtra(ImportCalendar.EXTRA_EVENT_TYPE, store.getBirthdayEventTypeId()));
            // The UTC day is kept, and the year is 2020 - 30 = 1990.
            assertTrue(entries(), entries().contains("Cid Moe/Birthday=SimpleDate<5/1/1990>"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void importWithOverwriteReplacesTheExistingEntrysDate() throws Exception {
        // The existing entry has no year; the expected result is one Anna Berg entry whose date is
        // replaced with 3/12/1980.
        store.updateEntry(app, BirthdayEntry.builder().personName("Anna Berg")
                .eventTypeId(store.getBirthdayEventTypeId()).date(new SimpleDate(3, 12)).build());
        event(personal, "Anna Berg's 40th birthday", null, 2020, 3, 12);
        prefs.edit().putLong("CalImportCalendar", personal).putInt("CalImportFormat", 6)
                .putString("CalImportCustomFormat", "$n's $ath birthday").commit();
        ImportCalSetupActivity setup = Jobs.start(ImportCalSetupActivity.class,
                new Intent(app, ImportCalSetupActivity.class));
        // The overwrite option is set before Import is clicked, since the click starts the job.
        setup.findViewById(R.id.overwrite_existing).performClick();
        setup.findViewById(R.id.import_button).performClick();
        BgTask task = Jobs.run(ImportCalendar.class, shadowOf(app).getNextStartedActivity());

        assertEquals("{Anna Berg/Birthday=SimpleDate<3/12/1980>}", entries());
        assertEquals(1, task.getProgressCounters().getCounter(ImportCalendar.LOG_UPDATED));
    }

    /** With no event type to choose, leaving the setup screen and Import both use type 0. */
    @Test
    public void theSetupScreenWithAnEmptyEventTypeListUsesTypeZero() throws Exception {
        // The types are deleted through the store, and idleUntil waits until getEventTypes returns
        // an empty list before the activity is built.
        for (EventType type : store.getEventTypes()) {
            store.deleteEventType(app, type.getId());
        }
        TestApp.idleUntil("no event types", () -> store.getEventTypes().isEmpty());
        ActivityController<ImportCalSetupActivity> setup = Robolectric.buildActivity(
                ImportCalSetupActivity.class, new Intent(app, ImportCalSetupActivity.class)).setup();
        assertEquals(0, ((Spinner) setup.get().findViewById(R.id.event_type)).getCount());
        // Pausing the activity stores the event type; with an empty spinner the stored value is 0.
        setup.pause();
        assertEquals(0, prefs.getInt("CalImportEventType", -1));

        // After resume, the intent started by Import also carries 0 as the event type.
        setup.resume().get().findViewById(R.id.import_button).performClick();
        assertEquals(0, shadowOf(app).getNextStartedActivity().getIntExtra(ImportCalendar.EXTRA_EVENT_TYPE, -1));
    }

    @Test
    public void maintenanceRemovesOnlyTheEventsTaggedAsTheApps() throws Exception {
        // Two events carry the "[EB:ID...]" tag in their description, one in each calendar, and a
        // third event is untagged.
        event(birthdays, "Ann Lee's Birthday", "Created by EboBirthday: [EB:ID1]", 2026, 3, 12);
        event(personal, "Bob Ray's Birthday", "Created by EboBirthday: [EB:ID2]", 2026, 11, 2);
        event(personal, "Dentist", "Bring the card", 2026, 4, 1);

        BgTask task = Jobs.run(Maintenance.class, new Intent(app, Maintenance.class));

        // The counter with id 0 must read 2, one for each tagged event.
        assertEquals(2, task.getProgressCounters().getCounter(0));
        assertEquals(0, events(birthdays).size());
        // The untagged event survives unchanged, with access level 0 and no reminder.
        assertEquals("[Dentist | Bring the card | 0 | -]", events(personal).toString());
    }
}
