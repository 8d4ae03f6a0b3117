/*
 * Runs the delete-all job the way the settings screen and an action intent start it, against
 * contacts, notes and calendar events written through the content resolver. Each test fills the
 * phone with Phone, launches the app so its store is open, adds entries straight to the store,
 * starts the setup screen or the intent, and runs the job with Phone.run. It then checks what is
 * left and presses OK so the next run starts a fresh task. The results show that only birthday
 * lines in notes, events with the bracketed tag and the extra copies of duplicate entries go.
 */
package com.galnorio.ebobirthday.longjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Note;

import com.galnorio.ebobirthday.DeleteAllSetup;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.model.SimpleDate;
import com.galnorio.ebocore.preferences.PreferenceInterfaceAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeleteAllTest {
    @Test
    public void deletesOnlyTheAppsNotesAndCalendarEventsAndKeepsOneOfTheDuplicates() throws Exception {
        Application app = Phone.setUp();
        long ole = Phone.contact("Ole Pan");
        // Only the middle "Birthday:" line is removed, so the expected note is the other two lines
        // joined by a newline.
        Phone.note(ole, "Call on Sundays\nBirthday: 12/24/1988\nLikes jazz");
        long nora = Phone.contact("Nora Ost");
        Phone.note(nora, "Birthday: 5/1/1990");
        ContentValues calendar = new ContentValues();
        calendar.put(Calendars.CALENDAR_DISPLAY_NAME, "Birthdays");
        long calendarId = ContentUris.parseId(app.getContentResolver().insert(Calendars.CONTENT_URI, calendar));
        // The job looks for events in the calendar saved under this preference.
        new PreferenceInterfaceAndroid(app).setLong("CalendarToUse", calendarId);
        event(app, calendarId, "Ole Pan's birthday", "[EB:ID1]");
        event(app, calendarId, "Nora Ost's birthday", "[EB:ID2]");
        // This event has no bracketed tag in its description, so it is the one event that must
        // survive.
        event(app, calendarId, "Dentist", "Bring the card");
        Phone.launch();
        Phone.entry("Ole Pan", Phone.lookupKey(ole), 1, new SimpleDate(1988, 12, 24));
        // Two identical entries without a contact; exactly one of them is kept.
        Phone.entry("Kai Lind", "", 1, new SimpleDate(1970, 1, 2));
        Phone.entry("Kai Lind", "", 1, new SimpleDate(1970, 1, 2));

        // As the settings start it; the user ticks notes, calendar events and duplicates.
        DeleteAllSetup setup = Robolectric.buildActivity(DeleteAllSetup.class,
                new Intent().setClassName(app, DeleteAllSetup.class.getName())).setup().get();
        // Checks that the calendar option is offered once a calendar is set, before it is ticked.
        assertTrue(setup.findViewById(R.id.DelAllCalEntries).isEnabled());
        setup.findViewById(R.id.DelAllNotes).performClick();
        setup.findViewById(R.id.DelAllCalEntries).performClick();
        setup.findViewById(R.id.DelAllDuplicates).performClick();
        setup.findViewById(R.id.DeleteAll).performClick();
        DeleteAll screen = Phone.run(Phone.next());

        assertEquals("Call on Sundays\nLikes jazz", Phone.data(ole, Note.CONTENT_ITEM_TYPE));
        // A note that held only the birthday line is left as an empty string, not removed.
        assertEquals("", Phone.data(nora, Note.CONTENT_ITEM_TYPE));
        assertEquals(1, Phone.count(Events.CONTENT_URI, null));
        assertEquals(1, Phone.count(Events.CONTENT_URI, Events.TITLE + "=?", "Dentist"));
        // One of the two identical entries is left, and the entry linked to a contact stays as
        // well.
        assertEquals("[Kai Lind Birthday SimpleDate<1/2/1970>, Ole Pan Birthday SimpleDate<12/24/1988>]",
                Phone.entries());
        Phone.ok(screen);
    }

    @Test
    public void duplicatesOnlyVariantKeepsTheBetterOfTwoEntriesOfOneContact() throws Exception {
        Application app = Phone.setUp();
        long gus = Phone.contact("Gus Holm");
        Phone.note(gus, "Birthday: 3/12/1980");
        Phone.launch();
        Phone.entry("Gus Holm", Phone.lookupKey(gus), 1, new SimpleDate(3, 12));
        // Both entries belong to the same contact and the same day; one has no year, and the one
        // with the full date is kept.
        Phone.entry("Gus Holm", Phone.lookupKey(gus), 1, new SimpleDate(1980, 3, 12));

        Intent intent = new Intent("com.galnorio.ebobirthday.longjobs.DeleteAll.DELETE_ALL_DUPLICATES");
        // The action string alone selects the duplicates-only variant. The flag is added because
        // the activity is started from the application, not from an activity.
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        DeleteAll screen = Phone.run(Phone.next());

        assertEquals("[Gus Holm Birthday SimpleDate<3/12/1980>]", Phone.entries());
        // Only duplicates were chosen, so the note keeps its birthday line.
        assertEquals("Birthday: 3/12/1980", Phone.data(gus, Note.CONTENT_ITEM_TYPE));
        Phone.ok(screen);
    }

    @Test
    public void removingADuplicateKeepsTheContactsBirthday() throws Exception {
        Application app = Phone.setUp();
        long kai = Phone.contact("Kai Lind");
        Phone.launch();
        // Two entries of one contact, as from a contact import beside a calendar import.
        Phone.entry("Kai Lind", Phone.lookupKey(kai), 1, new SimpleDate(1970, 1, 2));
        Phone.entry("Kai Lind", Phone.lookupKey(kai), 1, new SimpleDate(1970, 1, 2));
        // The contact's own birthday row is written after the entries, so removing one of the
        // duplicate entries must leave it in place.
        Phone.event(kai, Event.TYPE_BIRTHDAY, "1970-01-02");

        DeleteAllSetup setup = Robolectric.buildActivity(DeleteAllSetup.class,
                new Intent().setClassName(app, DeleteAllSetup.class.getName())).setup().get();
        setup.findViewById(R.id.DelAllDuplicates).performClick();
        setup.findViewById(R.id.DeleteAll).performClick();
        DeleteAll screen = Phone.run(Phone.next());

        assertEquals("[Kai Lind Birthday SimpleDate<1/2/1970>]", Phone.entries());
        assertEquals("1970-01-02", Phone.data(kai, Event.CONTENT_ITEM_TYPE));
        Phone.ok(screen);
    }

    private static void event(Application app, long calendarId, String title, String description) {
        ContentValues values = new ContentValues();
        values.put(Events.CALENDAR_ID, calendarId);
        values.put(Events.TITLE, title);
        values.put(Events.DESCRIPTION, description);
        // A start time is given so that each event row is complete; its value does not matter to
        // the test.
        values.put(Events.DTSTART, 0L);
        app.getContentResolver().insert(Events.CONTENT_URI, values);
    }
}
