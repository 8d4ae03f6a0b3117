/*
 * Runs the notes update from the main menu and reads back each contact's note afterwards. The
 * tests cover four cases: an untagged note gets one line per entry, and in a note holding other
 * text only the app's tagged line is replaced. The log warns about an unreadable date only when
 * the note carries the tag. An event type without a keyword leaves the note untouched.
 */
package com.galnorio.ebobirthday.longjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.ContactsContract.CommonDataKinds.Note;
import android.view.View;

import com.galnorio.ebobirthday.EboBirthday;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.model.EventType;
import com.galnorio.ebobirthday.model.SimpleDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateNotesTest {
    @Test
    public void menuWritesTheDatesIntoTheContactsNotes() throws Exception {
        Phone.setUp();
        long nora = Phone.contact("Nora Ost");
        long ole = Phone.contact("Ole Pan");
        // The middle line carries the birthday tag with an old date; the lines before and after it
        // must survive unchanged.
        Phone.note(ole, "Call on Sundays\nBirthday: 01/01/1950\nLikes jazz");
        EboBirthday main = Phone.launch();
        Phone.entry("Nora Ost", Phone.lookupKey(nora), 1, new SimpleDate(1990, 5, 1));
        // An entry without a year, so its line is expected to read just "6/9".
        Phone.entry("Nora Ost", Phone.lookupKey(nora), 2, new SimpleDate(6, 9));
        Phone.entry("Ole Pan", Phone.lookupKey(ole), 1, new SimpleDate(1988, 12, 24));

        UpdateNotes screen = Phone.run(Phone.menu(main, R.id.updatenotes));
        // A new note gets one line per entry; in a note of the user's the app's line is replaced.
        String noraNote = Phone.data(nora, Note.CONTENT_ITEM_TYPE);
        // The note is passed as the message so a failure shows its text. SimpleDate(1990, 5, 1) is
        // expected to be written month first as "5/1/1990".
        assertTrue(noraNote, noraNote.contains("Birthday: 5/1/1990") && noraNote.contains("Anniversary: 6/9"));
        // Only the tagged line changes, from 01/01/1950 to 12/24/1988, and the order of the lines
        // is kept.
        assertEquals("Call on Sundays\nBirthday: 12/24/1988\nLikes jazz",
                Phone.data(ole, Note.CONTENT_ITEM_TYPE));
        Phone.ok(screen);
    }

    @Test
    public void theLogSaysADateCouldNotBeReadOnlyWhereTheNoteHasTheTag() throws Exception {
        Phone.setUp();
        long kai = Phone.contact("Kai Lind");
        // Kai's note has no birthday tag, so no warning is expected. Ida's note has the tag
        // followed by text that is not a date.
        Phone.note(kai, "Likes jazz");
        long ida = Phone.contact("Ida Jung");
        Phone.note(ida, "Birthday: in spring");
        EboBirthday main = Phone.launch();
        Phone.entry("Kai Lind", Phone.lookupKey(kai), 1, new SimpleDate(1970, 1, 2));
        Phone.entry("Ida Jung", Phone.lookupKey(ida), 1, new SimpleDate(1975, 4, 5));

        UpdateNotes screen = Phone.run(Phone.menu(main, R.id.updatenotes));
        View log = Phone.viewLog(screen).getWindow().getDecorView();
        assertFalse(Phone.shows(log, "notes of Kai Lind, but could not read the date"));
        assertTrue(Phone.shows(log, "notes of Ida Jung, but could not read the date"));
        Phone.ok(screen);
    }

    @Test
    public void anEventTypeWithoutKeywordLeavesTheNoteAsItIs() throws Exception {
        Phone.setUp();
        long ida = Phone.contact("Ida Jung");
        Phone.note(ida, "Likes jazz");
        EboBirthday main = Phone.launch();
        // Registers a new event type named "Name day" built from the defaults. The returned id
        // links the entry to it, and the test expects this type to carry no note keyword.
        int nameDay = Phone.store().updateEventType(RuntimeEnvironment.getApplication(),
                EventType.defaultBuilder().setName("Name day").build());
        Phone.entry("Ida Jung", Phone.lookupKey(ida), nameDay, new SimpleDate(1975, 4, 5));

        UpdateNotes screen = Phone.run(Phone.menu(main, R.id.updatenotes));
        // The note keeps its exact text, with no line added.
        assertEquals("Likes jazz", Phone.data(ida, Note.CONTENT_ITEM_TYPE));
        Phone.ok(screen);
    }
}
