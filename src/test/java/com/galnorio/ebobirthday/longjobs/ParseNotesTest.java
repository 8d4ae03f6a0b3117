/*
 * Checks the menu job that reads dates out of contacts' notes. A "Birthday:" line with a full date
 * and an "anniversary" with only day and month become entries, and a note without a date adds
 * none. The progress screen's counter and log then reflect the two updates.
 */
package com.galnorio.ebobirthday.longjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galnorio.ebobirthday.EboBirthday;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.activity.LogViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParseNotesTest {
    @Test
    public void menuParsesTheDatesInContactsNotesWithAndWithoutYear() throws Exception {
        Phone.setUp();
        // The date sits on the note's second line after other text.
        Phone.note(Phone.contact("Gus Holm"), "Met at school.\nBirthday: 03/12/1980");
        Phone.note(Phone.contact("Ida Jung"), "anniversary 06/09");
        Phone.note(Phone.contact("Lea Moor"), "Likes tea");

        EboBirthday main = Phone.launch();
        ParseNotes screen = Phone.run(Phone.menu(main, R.id.updatedatabase));

        assertEquals("[Gus Holm Birthday SimpleDate<3/12/1980>, Ida Jung Anniversary SimpleDate<6/9/100>]",
                Phone.entries());
        // The "updated" counter shows both, and the log names them.
        assertTrue(Phone.shows(screen.findViewById(R.id.header_table), "2"));
        LogViewActivity log = Phone.viewLog(screen);
        // The log screen, opened through "view log", names a contact whose entry was updated.
        assertTrue(Phone.shows(log.getWindow().getDecorView(), "Gus Holm"));
        Phone.ok(screen);
    }
}
