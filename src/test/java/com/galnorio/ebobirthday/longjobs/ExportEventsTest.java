/*
 * Checks the menu job that writes the app's entries into contacts as event rows, matching each
 * entry to its contact by lookup key. The first test covers a full date, a date without year, a
 * contact whose event row already exists, and an entry whose key is empty. The second test checks
 * that an entry whose key is null neither stops the later entry nor shows the error status.
 */
package com.galnorio.ebobirthday.longjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.Data;

import com.galnorio.ebobirthday.EboBirthday;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.model.SimpleDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExportEventsTest {
    @Test
    public void menuWritesEveryEntryAsAContactEvent() throws Exception {
        Phone.setUp();
        long nora = Phone.contact("Nora Ost");
        long ole = Phone.contact("Ole Pan");
        long pia = Phone.contact("Pia Quist");
        // This contact has its own event row and no entry, so its row only adds to the count
        // below.
        Phone.event(pia, Event.TYPE_BIRTHDAY, "1985-02-02");
        EboBirthday main = Phone.launch();
        Phone.entry("Nora Ost", Phone.lookupKey(nora), 1, new SimpleDate(1990, 5, 1));
        Phone.entry("Ole Pan", Phone.lookupKey(ole), 2, new SimpleDate(6, 9));
        // An empty key matches no contact, so no row is written for this entry.
        Phone.entry("Rolf Sand", "", 1, new SimpleDate(1970, 1, 2));

        ExportEvents screen = Phone.run(Phone.menu(main, R.id.exportevents));
        assertEquals("1990-05-01", Phone.data(nora, Event.CONTENT_ITEM_TYPE));
        // A date without a year is written without one.
        assertTrue(Phone.data(ole, Event.CONTENT_ITEM_TYPE).matches("-+06-09"));
        // An event that already holds the date is left alone, and an entry without a contact too.
        assertEquals(3, Phone.count(Data.CONTENT_URI, Data.MIMETYPE + "=?", Event.CONTENT_ITEM_TYPE));
        Phone.ok(screen);
    }

    @Test
    public void anEntryWithoutAContactDoesNotStopTheExport() throws Exception {
        Phone.setUp();
        long nora = Phone.contact("Nora Ost");
        EboBirthday main = Phone.launch();
        // Added by hand: no lookup key at all.
        Phone.entry("Rolf Sand", null, 1, new SimpleDate(1970, 1, 2));
        Phone.entry("Nora Ost", Phone.lookupKey(nora), 1, new SimpleDate(1990, 5, 1));

        ExportEvents screen = Phone.run(Phone.menu(main, R.id.exportevents));
        assertEquals("1990-05-01", Phone.data(nora, Event.CONTENT_ITEM_TYPE));
        // The status view must not show the error text anywhere under it.
        assertFalse(Phone.shows(screen.findViewById(R.id.status), screen.getString(R.string.error)));
        Phone.ok(screen);
    }
}
