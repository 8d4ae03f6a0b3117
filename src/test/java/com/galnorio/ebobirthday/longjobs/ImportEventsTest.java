/*
 * Checks that starting the app imports the contacts' birthday and anniversary event rows into its
 * store without a menu action, links each entry to its contact by lookup key, and lists the
 * entries on the dates tab.
 */
package com.galnorio.ebobirthday.longjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.ContactsContract.CommonDataKinds.Event;
import android.view.View;

import com.galnorio.ebobirthday.EboBirthday;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImportEventsTest {
    @Test
    public void startUpImportsTheContactsEventsSilently() throws Exception {
        Phone.setUp();
        Phone.event(Phone.contact("Anna Berg"), Event.TYPE_BIRTHDAY, "1980-03-12");
        // A date without a year; the expected string below shows it with 100 as its year.
        Phone.event(Phone.contact("Carl Dahl"), Event.TYPE_BIRTHDAY, "--07-04");
        long eve = Phone.contact("Eve Falk");
        Phone.event(eve, Event.TYPE_BIRTHDAY, "1975-11-30");
        Phone.event(eve, Event.TYPE_ANNIVERSARY, "2001-06-09");

        EboBirthday main = Phone.launch();

        // The import finishes some time after the launch, so the test waits for four entries. On a
        // timeout, the failure message lists what was imported.
        boolean imported = Phone.settle(() -> Phone.store().getAllEntries(main).size() >= 4);
        assertTrue(Phone.entries(), imported);
        assertEquals("[Anna Berg Birthday SimpleDate<3/12/1980>, Carl Dahl Birthday SimpleDate<7/4/100>,"
                + " Eve Falk Anniversary SimpleDate<6/9/2001>, Eve Falk Birthday SimpleDate<11/30/1975>]",
                Phone.entries());
        // Each is linked to its contact, and the dates tab lists them.
        assertEquals(Phone.lookupKey(eve), Phone.entry("Eve Falk").personLookupKey());
        View root = main.getWindow().getDecorView();
        // The list may fill after the store does, so the test waits again until both names are
        // shown.
        assertTrue(Phone.settle(() -> Phone.shows(root, "Eve Falk") && Phone.shows(root, "Carl Dahl")));
    }
}
