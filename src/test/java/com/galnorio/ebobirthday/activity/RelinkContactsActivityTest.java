/*
 * Robolectric tests of the screen that relinks birthday entries to phone contacts, driven through
 * the Phone helper's fake contacts and entries. Each test builds contacts and entries so that an
 * entry's linked contact no longer carries its name. It then starts the screen by an explicit
 * intent and waits with Phone.settle for the screen to fill. Next it picks the second contact and
 * the second date and presses fix. The asserts read back either the stored entry or the next entry
 * the screen offers.
 */
package com.galnorio.ebobirthday.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.view.View;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.longjobs.Phone;
import com.galnorio.ebobirthday.model.SimpleDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RelinkContactsActivityTest {
    @Test
    public void userRelinksAnEntryToTheContactOfItsNameAndTakesItsDate() throws Exception {
        Application app = Phone.setUp();
        long renamed = Phone.contact("Tom Ulm");
        Phone.launch();
        // Linked to the contact by its lookup key with a 12 March 1980 date, before the rename
        // breaks the name match.
        Phone.entry("Tom Ulm", Phone.lookupKey(renamed), 1, new SimpleDate(1980, 3, 12));
        // The linked contact was renamed, and another contact now bears the entry's name.
        Phone.rename(renamed, "Thomas Ulm");
        long other = Phone.contact("Tom Ulm");
        // One day later than the entry, so the screen has two different dates to offer.
        Phone.event(other, Event.TYPE_BIRTHDAY, "1980-03-13");

        // As the settings start it.
        RelinkContactsActivity screen = Robolectric.buildActivity(RelinkContactsActivity.class,
                new Intent().setClassName(app, RelinkContactsActivity.class.getName())).setup().get();
        View root = screen.getWindow().getDecorView();
        // The result of settle is asserted, so the test fails if the chooser never becomes
        // visible.
        assertTrue(Phone.settle(() -> screen.findViewById(R.id.contact_chooser).isShown()));
        // The other contact's date is offered beside the entry's own.
        assertTrue(Phone.shows(screen.findViewById(R.id.second_date), "3/13/1980"));
        assertTrue(Phone.shows(screen.findViewById(R.id.first_date), "3/12/1980"));
        // The second choices are the other contact and its date, and fix then applies both to the
        // entry.
        screen.findViewById(R.id.second_contact_button).performClick();
        screen.findViewById(R.id.second_date_button).performClick();
        screen.findViewById(R.id.fix).performClick();
        assertTrue(Phone.settle(() -> screen.findViewById(R.id.done_row).isShown()));
        // The entry now carries the other contact's key and its 13 March date.
        assertEquals(Phone.lookupKey(other), Phone.entry("Tom Ulm").personLookupKey());
        assertEquals(new SimpleDate(1980, 3, 13), Phone.entry("Tom Ulm").date());
        assertTrue(Phone.shows(root, app.getString(R.string.all_problematic_entries_processed)));
    }

    @Test
    public void theContactsDatesAreOfferedWhenTheyDifferFromTheEntry() throws Exception {
        Application app = Phone.setUp();
        long ann = Phone.contact("Ann Lee");
        long tom = Phone.contact("Tom Ulm");
        Phone.launch();
        // Entered by hand: no key; the contact of the name has another date.
        Phone.entry("Ann Lee", "", 1, new SimpleDate(1980, 3, 12));
        Phone.event(ann, Event.TYPE_BIRTHDAY, "1980-03-13");
        // Linked; the contact was renamed and has another date; a new contact bears the name.
        Phone.entry("Tom Ulm", Phone.lookupKey(tom), 1, new SimpleDate(1980, 3, 12));
        Phone.rename(tom, "Thomas Ulm");
        Phone.event(tom, Event.TYPE_BIRTHDAY, "1980-03-11");
        Phone.contact("Tom Ulm");

        RelinkContactsActivity screen = Robolectric.buildActivity(RelinkContactsActivity.class,
                new Intent().setClassName(app, RelinkContactsActivity.class.getName())).setup().get();
        // With two problem entries, Ann Lee is offered first, and her contact's 3/13/1980 is the
        // differing date.
        assertTrue(Phone.settle(() -> Phone.shows(screen.findViewById(R.id.person_name), "Ann Lee")));
        assertTrue(Phone.shows(screen.findViewById(R.id.dates_chooser), "3/13/1980"));
        // Taking Ann's contact and date and pressing fix moves the screen on to the Tom Ulm entry.
        screen.findViewById(R.id.second_contact_button).performClick();
        screen.findViewById(R.id.second_date_button).performClick();
        screen.findViewById(R.id.fix).performClick();
        assertTrue(Phone.settle(() -> Phone.shows(screen.findViewById(R.id.person_name), "Tom Ulm")));
        // For Tom the offered date is the renamed contact's 11 March one, since the new namesake
        // has no event.
        assertTrue(Phone.shows(screen.findViewById(R.id.dates_chooser), "3/11/1980"));
        // Fixing Ann's entry leaves her contact's own birthday value as it was.
        assertEquals("1980-03-13", Phone.data(ann, Event.CONTENT_ITEM_TYPE));
    }
}
