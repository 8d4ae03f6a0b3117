/*
 * Checks the app's content provider through a ContentResolver. It covers inserting, querying,
 * updating and deleting both whole collections and single rows of birthdays and event types. It
 * also checks the MIME types reported for those URIs and the IllegalArgumentException raised for
 * an unknown path or for an insert on a row URI. Entries written through TestApp's data layer are
 * read back through the provider, so the two paths share the same store.
 */
package com.galnorio.ebobirthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.galnorio.ebobirthday.EboBirthdayProvider.Birthdays;
import com.galnorio.ebobirthday.EboBirthdayProvider.EventTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The content provider that the app's SQLite store and the backup use. */
@RunWith(RobolectricTestRunner.class)
public class EboBirthdayProviderTest {
    /**
     * Projects only the named column and sorts by it ascending, so expected lists are written in
     * alphabetical order.
     */
    private static List<String> column(ContentResolver cr, Uri uri, String column) {
        List<String> values = new ArrayList<>();
        try (Cursor c = cr.query(uri, new String[]{column}, null, null, column)) {
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        }
        return values;
    }

    /**
     * Only the name and the type vary; the date, the empty lookup key and PersonId 0 are fixed.
     */
    private static ContentValues birthday(String name, int type) {
        ContentValues values = new ContentValues();
        values.put("PersonName", name);
        values.put("EventType", type);
        values.put("EventDate", "1990-05-17");
        values.put("PersonLookupKey", "");
        values.put("PersonId", 0);
        return values;
    }

    @Test
    public void theAppsEntriesAndEventTypesGoThroughTheProvider() throws Exception {
        Application app = TestApp.start();
        ContentResolver cr = app.getContentResolver();
        // The birthday type's id is read from the data layer rather than assumed.
        int birthday = TestApp.data().getBirthdayEventTypeId();
        TestApp.addEntry("Anna Berg", null, birthday, TestApp.dateIn(2, 1990));
        assertEquals(List.of("Anna Berg"), column(cr, Birthdays.CONTENT_URI, "PersonName"));

        Uri bob = cr.insert(Birthdays.CONTENT_URI, birthday("Bob Stone", birthday));
        // A row URI returned by insert selects just that row.
        assertEquals(List.of("Bob Stone"), column(cr, bob, "PersonName"));
        ContentValues name = new ContentValues();
        name.put("EventName", "Party");
        name.put("ParseString", "party");
        Uri party = cr.insert(EventTypes.CONTENT_URI, name);
        name.put("EventName", "Family party");
        // Updating through the row URI reports one changed row.
        assertEquals(1, cr.update(party, name, null, null));
        assertEquals(List.of("Family party"), column(cr, party, "EventName"));

        assertEquals("vnd.android.cursor.dir/com.galnorio.ebobirthday.birthdays",
                cr.getType(Birthdays.CONTENT_URI));
        assertEquals("vnd.android.cursor.item/com.galnorio.ebobirthday.birthdays", cr.getType(bob));
        assertEquals("vnd.android.cursor.dir/com.galnorio.ebobirthday.eventtypes",
                cr.getType(EventTypes.CONTENT_URI));
        assertEquals("vnd.android.cursor.item/com.galnorio.ebobirthday.eventtypes",
                cr.getType(party));
        Uri unknown = Uri.withAppendedPath(EboBirthdayProvider.CONTENT_URI, "people");
        assertThrows(IllegalArgumentException.class, () -> cr.query(unknown, null, null, null, null));
        // A row id names a row; it cannot be inserted into.
        assertThrows(IllegalArgumentException.class,
                () -> cr.insert(bob, birthday("Carl Moor", birthday)));

        // Deleting each row URI reports one row. Anna's entry is untouched, and no "Family party"
        // type remains among the other event types.
        assertEquals(1, cr.delete(bob, null, null));
        assertEquals(1, cr.delete(party, null, null));
        assertEquals(List.of("Anna Berg"), column(cr, Birthdays.CONTENT_URI, "PersonName"));
        assertEquals(0, column(cr, EventTypes.CONTENT_URI, "EventName").stream()
                .filter("Family party"::equals).count());
    }

    @Test
    public void anUpdateByIdChangesOnlyThatRow() throws Exception {
        ContentResolver cr = TestApp.start().getContentResolver();
        int birthday = TestApp.data().getBirthdayEventTypeId();
        // Anna's row URI is kept for the updates below.
        Uri anna = cr.insert(Birthdays.CONTENT_URI, birthday("Anna Berg", birthday));
        cr.insert(Birthdays.CONTENT_URI, birthday("Bob Stone", birthday));
        ContentValues renamed = new ContentValues();
        renamed.put("PersonName", "Anna Lind");

        assertEquals(1, cr.update(anna, renamed, null, null));
        assertEquals(List.of("Anna Lind", "Bob Stone"),
                column(cr, Birthdays.CONTENT_URI, "PersonName"));
        // The caller's condition narrows the id, and can never widen it to other rows.
        renamed.put("PersonName", "Nobody");
        // The condition is combined with the id, so matching Bob inside Anna's row changes
        // nothing.
        assertEquals(0, cr.update(anna, renamed, "PersonName=?", new String[]{"Bob Stone"}));
        // Even a condition that alone would match every row changes only Anna's row, and Bob keeps
        // his name.
        assertEquals(1, cr.update(anna, renamed, "PersonName=? OR 1=1", new String[]{"Bob Stone"}));
        assertEquals(List.of("Bob Stone", "Nobody"), column(cr, Birthdays.CONTENT_URI, "PersonName"));
    }
}
