package com.galnorio.ebobirthday.longjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Event;

import com.galnorio.ebobirthday.activity.LogViewActivity;
import com.galnorio.ebobirthday.model.SimpleDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RelinkContactsTest {
    @Test
    public void relinkFindsMovedAndRenamedContactsByName() throws Exception {
        Application app = Phone.setUp();
        long tom = Phone.contact("Tom Ulm");
        long vera = Phone.contact("Vera Berg");
        Phone.launch();
        // Tom's contact moved: the stored key no longer resolves.
        Phone.entry("Tom Ulm", "r999", 1, new SimpleDate(1980, 3, 12));
        // Entered by hand as "Berg, Vera": relinking finds the contact and takes its name.
        Phone.entry("Berg, Vera", "", 2, new SimpleDate(2001, 6, 9));
        Phone.entry("Nobody Here", "", 1, new SimpleDate(1970, 1, 2));

        // As the settings start it.
        RelinkContacts screen = Phone.run(new Intent().setClassName(app, RelinkContacts.class.getName()));

        assertEquals(Phone.lookupKey(tom), Phone.entry("Tom Ulm").personLookupKey());
        assertEquals(Phone.lookupKey(vera), Phone.entry("Vera Berg").personLookupKey());
        // An entry without a contact stays as it was.
        assertEquals("", Phone.entry("Nobody Here").personLookupKey());
        LogViewActivity log = Phone.viewLog(screen);
        assertTrue(Phone.shows(log.getWindow().getDecorView(), "Vera Berg"));
        Phone.ok(screen);
    }

    @Test
    public void relinkTakesTheContactOfTheNameWhoseDateMatches() throws Exception {
        Application app = Phone.setUp();
        long r1 = Phone.contact("Cid Moe");
        Phone.launch();
        Phone.entry("Cid Moe", Phone.lookupKey(r1), 1, new SimpleDate(1990, 6, 1));
        // The linked contact was renamed; a new contact bears the entry's name and date.
        Phone.rename(r1, "Cid Moeller");
        Phone.event(r1, Event.TYPE_BIRTHDAY, "1990-06-02");
        long r2 = Phone.contact("Cid Moe");
        Phone.event(r2, Event.TYPE_BIRTHDAY, "1990-06-01");

        RelinkContacts screen = Phone.run(new Intent().setClassName(app, RelinkContacts.class.getName()));

        assertEquals(Phone.lookupKey(r2), Phone.entry("Cid Moe").personLookupKey());
        assertEquals("1990-06-02", Phone.data(r1, Event.CONTENT_ITEM_TYPE));
        Phone.ok(screen);
    }
}
