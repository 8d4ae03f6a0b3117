/*
 * Exercises the entry editor end to end on a phone set up by DatesApp. Entries are added with the
 * main screen's add button or reopened from its list, and dates are chosen through the editor's
 * date dialogs. The editor's pause, stop and destroy steps do the saving. Results are read back
 * from the store through entries(), a sorted text form, once settle has waited for the expected
 * state. Beyond plain saving, the tests follow write-backs to a contact's Event and Note rows and
 * to a calendar, as well as empty input, deletion, undo, restored and resumed editors, and
 * pictures set from the list menu and from the editor.
 */
package com.galnorio.ebobirthday.activity;

import static com.galnorio.ebobirthday.activity.DatesApp.app;
import static com.galnorio.ebobirthday.activity.DatesApp.settle;
import static com.galnorio.ebobirthday.activity.DatesApp.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;

import com.galnorio.ebobirthday.EboBirthday;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.EventType;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class EditDatesNewActivityTest {
    @Before
    public void setUp() {
        DatesApp.phone();
    }

    /** Picks a date in the row of the given event type through its date picker dialog. */
    static void pickDate(EditDatesNewActivity editor, String type, int year, int month, int day,
                         boolean withYear) {
        // Clicks the date field of every row whose event name equals type; the dialog this opens
        // is then taken as the latest one shown.
        ViewGroup dates = editor.findViewById(R.id.dates_list);
        for (int i = 0; i < dates.getChildCount(); i++) {
            TextView name = dates.getChildAt(i).findViewById(R.id.event_name);
            if (name != null && name.getText().toString().equals(type)) {
                dates.getChildAt(i).findViewById(R.id.date).performClick();
            }
        }
        // DatePicker months run from 0, so month is given from 1 and shifted down: 4 for April
        // becomes 3. The no_year box is set straight from withYear.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.calendar)).updateDate(year, month - 1, day);
        ((CheckBox) dialog.findViewById(R.id.no_year)).setChecked(withYear);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the positive click posted, so the row holds the new
        // date before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String entries() {
        // A TreeSet sorts and drops duplicate lines, giving a fixed text to compare; for the same
        // person, Anniversary sorts before Birthday.
        TreeSet<String> seen = new TreeSet<>();
        for (BirthdayEntry e : store().getAllEntries(app())) {
            seen.add(e.personName() + " " + store().getEventTypeName(app(), e.eventTypeId()) + " "
                    + e.date() + " group=" + e.personGroup());
        }
        return seen.toString();
    }

    /** "+ Add" on the main screen, and the name typed in the editor (none if null). */
    private static ActivityController<EditDatesNewActivity> addByHand(EboBirthday main, String name)
            throws Exception {
        // DatesApp.next() takes the editor the button started; with a null name the name field is
        // left as it opens.
        main.findViewById(R.id.addeventonly).performClick();
        ActivityController<EditDatesNewActivity> editor = DatesApp.next();
        if (name != null) {
            ((TextView) editor.get().findViewById(R.id.name_editable)).setText(name);
        }
        return editor;
    }

    @Test
    public void aNewEntryWithTwoDatesIsSavedOnLeaving() throws Exception {
        EboBirthday main = DatesApp.start();
        ActivityController<EditDatesNewActivity> editor = addByHand(main, "Nina Holm");
        pickDate(editor.get(), "Birthday", 1985, 4, 12, true);
        pickDate(editor.get(), "Anniversary", 2010, 6, 9, false);
        // Leaving the editor is what saves; settle is given the count of two rows to wait for, one
        // per date.
        editor.pause().stop().destroy();
        settle(() -> store().getAllEntries(app()).size() == 2);

        // Both dates share group=1 as one person; the anniversary, picked with withYear false, is
        // expected as 6/9/100.
        assertEquals("[Nina Holm Anniversary SimpleDate<6/9/100> group=1,"
                + " Nina Holm Birthday SimpleDate<4/12/1985> group=1]", entries());
        // The date without a year reads back without one; the list shows the new entry.
        assertFalse(store().getEntryByPersonGroup(app(), 1,
                store().getAnniversaryEventTypeId()).get().date().hasYear());
        assertTrue(text(list(main)).contains("Nina Holm"));
    }

    /** Taps the list row of the given name on the launcher's Dates tab. */
    static void tapListEntry(EboBirthday main, String name) throws Exception {
        RecyclerView list = list(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first row whose text anywhere contains the name is clicked; any later match is
            // ignored.
            if (text(list.getChildAt(i)).contains(name)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(name + " not on the list");
    }

    /** The launcher's list of dates, laid out once its entries are there. */
    static RecyclerView list(EboBirthday main) throws InterruptedException {
        RecyclerView list = main.findViewById(R.id.birthday_list);
        // A RecyclerView creates its row views only in layout, so each try measures and lays it
        // out at a fixed 1080 by 1920 before asking whether the adapter has items.
        settle(() -> {
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            return list.getAdapter().getItemCount() > 0;
        });
        return list;
    }

    static String text(View view) {
        // A TextView gives its own text, a group joins its children's text with a space after
        // each, and any other view gives an empty string, so a row holding a name and a date gives
        // both with trailing spaces.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i))).append(' ');
            }
        }
        return out.toString();
    }

    @Test
    public void savingAContactsDateKeepsThePhoneInStep() throws Exception {
        // Olga starts with a birthday on her phone contact, which the app imports as its one
        // entry.
        long olga = DatesApp.contact("Olga Berg");
        DatesApp.data(olga, Event.CONTENT_ITEM_TYPE, Event.START_DATE, "1980-03-12",
                Event.TYPE, Event.TYPE_BIRTHDAY);
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, "Home");
        long calendarId = ContentUris.parseId(app().getContentResolver()
                .insert(CalendarContract.Calendars.CONTENT_URI, calendar));
        // commit() writes at once, before the app starts and reads the settings; the calendar id
        // is the row just inserted, so the write-backs go to that calendar.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putBoolean("AutoUpdateCalendar", true).putBoolean("AutoUpdateNotes", true)
                .putLong("CalendarToUse", calendarId).commit();
        EboBirthday main = DatesApp.start();
        settle(() -> store().getAllEntries(app()).size() == 1);
        tapListEntry(main, "Olga Berg");
        ActivityController<EditDatesNewActivity> editor = DatesApp.next();
        pickDate(editor.get(), "Birthday", 1981, 5, 20, true);
        editor.pause().stop().destroy();
        // The contact's Event row follows (AutoUpdateEvents is on by default), as do its note
        // and the calendar.
        assertTrue(settle(() -> DatesApp.rows(olga, Event.CONTENT_ITEM_TYPE, Event.START_DATE)
                .equals("1981-05-20")));
        assertTrue(settle(() -> DatesApp.rows(olga, Note.CONTENT_ITEM_TYPE, Note.NOTE)
                .contains("1981")));
        // Only the day of the year is compared, so the check holds whatever years the calendar's
        // events fall in.
        assertTrue(settle(() -> calendarDays().equals("05-20")));

        // With AutoUpdateEvents off only the app's own entry changes.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putBoolean("AutoUpdateEvents", false).commit();
        tapListEntry(main, "Olga Berg");
        editor = DatesApp.next();
        pickDate(editor.get(), "Birthday", 1982, 7, 1, true);
        editor.pause().stop().destroy();
        // settle waits for the app's own entry to show the new year, 1982.
        assertTrue(settle(() -> store().getAllEntries(app()).get(0).date().getYear() == 1982));
        // The note, still kept in step, shows the write-backs have run.
        assertTrue(settle(() -> DatesApp.rows(olga, Note.CONTENT_ITEM_TYPE, Note.NOTE)
                .contains("1982")));
        // Read once the note has caught up: the contact's Event row keeps the 1981 date from the
        // first save.
        assertEquals("1981-05-20", DatesApp.rows(olga, Event.CONTENT_ITEM_TYPE, Event.START_DATE));
    }

    /** The distinct days of the year of the calendar's events. */
    static String calendarDays() {
        // Days are formatted in UTC so the result does not depend on the machine's time zone; the
        // set keeps each day once, so several events on May 20 all give 05-20, and no events give
        // an empty string.
        TreeSet<String> days = new TreeSet<>();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try (Cursor c = app().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.DTSTART}, null, null, null)) {
            while (c.moveToNext()) {
                days.add(format.format(new Date(c.getLong(0))));
            }
        }
        return String.join(",", days);
    }

    @Test
    public void anEmptyNameOrNoDateSavesNothing() throws Exception {
        EboBirthday main = DatesApp.start();
        // The first editor gets a date but no name, the second a name but no date; neither may
        // leave an entry.
        ActivityController<EditDatesNewActivity> editor = addByHand(main, null);
        pickDate(editor.get(), "Birthday", 1990, 1, 2, true);
        editor.pause().stop().destroy();
        editor = addByHand(main, "Nobody Dated");
        editor.pause().stop().destroy();
        // The expected result is an empty store, which gives settle no condition to wait for, so
        // the check follows DatesApp.pause() instead.
        DatesApp.pause();
        assertEquals("[]", entries());
    }

    @Test
    public void allDatesOfAnEntryCanBeChangedExtendedAndDeleted() throws Exception {
        EboBirthday main = DatesApp.start();
        ActivityController<EditDatesNewActivity> editor = addByHand(main, "Pia Lund");
        pickDate(editor.get(), "Birthday", 1970, 2, 3, true);
        editor.pause().stop().destroy();
        settle(() -> store().getAllEntries(app()).size() == 1);

        // A type the user made, normally hidden, shows after "show more".
        store().updateEventType(app(), EventType.defaultBuilder().setName("Name day")
                .setIsNormallyHidden(true).build());
        tapListEntry(main, "Pia Lund");
        editor = DatesApp.next();
        pickDate(editor.get(), "Birthday", 1971, 2, 3, true);
        ((CheckBox) editor.get().findViewById(R.id.show_more_event_types_checkbox)).setChecked(true);
        pickDate(editor.get(), "Name day", 2000, 9, 14, false);
        editor.pause().stop().destroy();
        settle(() -> store().getAllEntries(app()).size() == 2);
        // The birthday is changed in place from 1970 to 1971, and the name day joins the same
        // group=1 as a second entry.
        assertEquals("[Pia Lund Birthday SimpleDate<2/3/1971> group=1,"
                + " Pia Lund Name day SimpleDate<9/14/100> group=1]", entries());

        // Delete all, through the action mode the editor opens for existing dates.
        tapListEntry(main, "Pia Lund");
        editor = DatesApp.next();
        // The delete item sits in the action mode, outside the content view, so it is looked up
        // from the window's decor view.
        editor.get().getWindow().getDecorView().findViewById(R.id.delete).performClick();
        android.app.Dialog question = ShadowDialog.getLatestDialog();
        ((AlertDialog) question).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the question closes the editor; settle then waits for the store to empty.
        assertTrue(editor.get().isFinishing());
        editor.pause().stop().destroy();
        settle(() -> store().getAllEntries(app()).isEmpty());
        assertEquals("[]", entries());
    }

    /** Pia Lund with a birthday, saved by hand, opened again from the list. */
    private static ActivityController<EditDatesNewActivity> reopenSavedEntry() throws Exception {
        // Only the reopened editor is returned; the main screen built here stays running behind
        // it.
        EboBirthday main = DatesApp.start();
        ActivityController<EditDatesNewActivity> editor = addByHand(main, "Pia Lund");
        pickDate(editor.get(), "Birthday", 1970, 2, 3, true);
        editor.pause().stop().destroy();
        settle(() -> store().getAllEntries(app()).size() == 1);

        tapListEntry(main, "Pia Lund");
        return DatesApp.next();
    }

    @Test
    public void anEntryRestoredFromSavedStateStaysOneRow() throws Exception {
        ActivityController<EditDatesNewActivity> editor = reopenSavedEntry();
        pickDate(editor.get(), "Birthday", 1971, 2, 3, true);
        // The app is stopped in the background and the editor comes back from its saved state.
        Bundle state = new Bundle();
        // The state is saved before destroy, as for an activity stopped in the background, and a
        // new editor is then built from the same intent and that state.
        editor.pause().stop().saveInstanceState(state).destroy();
        editor = Robolectric.buildActivity(EditDatesNewActivity.class,
                editor.getIntent()).setup(state);
        pickDate(editor.get(), "Birthday", 1972, 2, 3, true);
        editor.pause().stop().destroy();
        DatesApp.pause();
        // One row with the last date shows that the restored editor updated the saved entry
        // instead of adding a second one.
        assertEquals("[Pia Lund Birthday SimpleDate<2/3/1972> group=1]", entries());
    }

    @Test
    public void deletingAllDatesWithTheNameClearedDeletesTheEntry() throws Exception {
        ActivityController<EditDatesNewActivity> editor = reopenSavedEntry();
        ((TextView) editor.get().findViewById(R.id.name_editable)).setText("");
        // With the name blank, the delete still removes the whole entry.
        editor.get().getWindow().getDecorView().findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.pause().stop().destroy();
        settle(() -> store().getAllEntries(app()).isEmpty());
        assertEquals("[]", entries());
    }

    @Test
    public void aNewEntryPausedAndResumedStaysOneRowWithTheLastValues() throws Exception {
        EboBirthday main = DatesApp.start();
        ActivityController<EditDatesNewActivity> editor = addByHand(main, "Pia Lund");
        pickDate(editor.get(), "Birthday", 1970, 2, 3, true);
        // Home, and back to the app.
        editor.pause().stop();
        DatesApp.pause();
        editor.restart().resume();
        pickDate(editor.get(), "Birthday", 1971, 2, 3, true);
        editor.pause().stop().destroy();
        DatesApp.pause();
        assertEquals("[Pia Lund Birthday SimpleDate<2/3/1971> group=1]", entries());
        // entries() is a set and would fold identical lines into one, so the row count is checked
        // on its own.
        assertEquals(1, store().getAllEntries(app()).size());
    }

    @Test
    public void aDeletedDateUndoneAfterAPauseIsKept() throws Exception {
        ActivityController<EditDatesNewActivity> editor = reopenSavedEntry();
        // The first click on delete_undo deletes the birthday; the second, after the stop and
        // restart, undoes it, and the 1970 date must survive.
        row(editor.get(), "Birthday").findViewById(R.id.delete_undo).performClick();
        editor.pause().stop();
        DatesApp.pause();
        editor.restart().resume();
        row(editor.get(), "Birthday").findViewById(R.id.delete_undo).performClick();
        editor.pause().stop().destroy();
        DatesApp.pause();
        assertEquals("[Pia Lund Birthday SimpleDate<2/3/1970> group=1]", entries());
    }

    /** The row of the given event type in the editor's list of dates. */
    static View row(EditDatesNewActivity editor, String type) {
        ViewGroup dates = editor.findViewById(R.id.dates_list);
        // Returns the first row whose event name equals type, or fails the test if none does.
        for (int i = 0; i < dates.getChildCount(); i++) {
            TextView name = dates.getChildAt(i).findViewById(R.id.event_name);
            if (name != null && name.getText().toString().equals(type)) {
                return dates.getChildAt(i);
            }
        }
        throw new AssertionError(type + " not in the editor");
    }

    /** Answers the document picker the activity opened with the given image. */
    static void pickDocument(android.app.Activity activity, Uri image) {
        // getNext takes the request off the queue, so each call answers a new picker; the request
        // must be for an openable image document.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        // The answer is RESULT_OK with the image as data and both read and persistable grant
        // flags.
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent()
                .setData(image).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));
    }

    @Test
    public void anEntryGetsAPictureFromTheListMenuAndFromTheEditor() throws Exception {
        EboBirthday main = DatesApp.start();
        ActivityController<EditDatesNewActivity> editor = addByHand(main, "Rut Ek");
        pickDate(editor.get(), "Birthday", 1975, 8, 30, true);
        editor.pause().stop().destroy();
        settle(() -> store().getAllEntries(app()).size() == 1);
        BirthdayEntry entry = store().getAllEntries(app()).get(0);

        // The list's context menu: "set contact photo" stores the picked image on the entry.
        Menu menu = new RoboMenu(main);
        // The first item the image changer adds is taken as "set contact photo"; selecting it must
        // be handled and must start the changer.
        ImageChangerActivity.addMenuOptions(main, store(), menu, entry);
        assertTrue(ImageChangerActivity.onContextItemSelected(main, menu.getItem(0)));
        ActivityController<ImageChangerActivity> changer = DatesApp.next();
        Uri first = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        pickDocument(changer.get(), first);
        assertTrue(changer.get().isFinishing());
        // The picked URI is stored on the entry as its string, and the changer closes once it has
        // it.
        assertEquals(first.toString(), store().getEntryById(app(), entry.id()).image());

        // The editor's header: the image comes back as a result and is saved on leaving.
        tapListEntry(main, "Rut Ek");
        editor = DatesApp.next();
        editor.get().findViewById(R.id.pick_image).performClick();
        // peek, unlike get, leaves the request queued; the intent is kept to hand the changer's
        // result back to the editor.
        Intent started = shadowOf(editor.get()).peekNextStartedActivityForResult().intent;
        changer = DatesApp.next();
        Uri second = Uri.parse("content://com.android.providers.media.documents/document/image%3A8");
        pickDocument(changer.get(), second);
        // Robolectric does not pass a finished activity's result to the one that started it, so
        // the changer's code and data are delivered by hand.
        shadowOf(editor.get()).receiveResult(started, shadowOf(changer.get()).getResultCode(),
                shadowOf(changer.get()).getResultIntent());
        editor.pause().stop().destroy();
        // The editor saves the image only on leaving, so settle waits for the store to show the
        // second URI.
        assertTrue(settle(() -> second.toString().equals(
                store().getEntryById(app(), entry.id()).image())));
    }
}
