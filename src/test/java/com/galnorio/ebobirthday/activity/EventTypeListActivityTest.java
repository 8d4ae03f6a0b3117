/*
 * Tests the screens for event types: the list opened from the settings, its long-press menu, the
 * type editor, and the entry editor's shortcut for making a type by name. Helpers read the list
 * through its adapter, rebuild its context menu, and look types up in the store by name. The tests
 * then check what the store and the phone's contact Note and Event rows hold after each change.
 * Covered are adding and deleting types, keyword and name changes carried into contacts, a type's
 * picture, and built-in names that follow the phone's language.
 */
package com.galnorio.ebobirthday.activity;

import static com.galnorio.ebobirthday.activity.DatesApp.app;
import static com.galnorio.ebobirthday.activity.DatesApp.settle;
import static com.galnorio.ebobirthday.activity.DatesApp.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galnorio.ebobirthday.EboBirthday;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.PickImage;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.EventType;
import com.galnorio.ebobirthday.model.EventTypeImage;
import com.galnorio.ebobirthday.model.SimpleDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventTypeListActivityTest {
    @Before
    public void setUp() {
        DatesApp.phone();
    }

    /** The list as the settings' "event types" entry opens it. */
    static ActivityController<EventTypeListActivity> openList() throws Exception {
        // The app context is not an activity, so the start needs FLAG_ACTIVITY_NEW_TASK;
        // DatesApp.next() then builds the activity it started.
        app().startActivity(new Intent().setClassName(app(), EventTypeListActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return DatesApp.next();
    }

    static List<String> rows(EventTypeListActivity list) {
        ListView view = list.findViewById(android.R.id.list);
        List<String> names = new ArrayList<>();
        // Names come from the adapter's items, not from row views, so every row counts even before
        // any layout.
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            names.add(((EventType) view.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    static int position(EventTypeListActivity list, String name) {
        // Gives -1 for a name that is not in the list.
        return rows(list).indexOf(name);
    }

    /** The long-press menu of a row, as the list builds it. */
    static Menu contextMenu(EventTypeListActivity list, String name) {
        ListView view = list.findViewById(android.R.id.list);
        RoboMenu menu = new RoboMenu(list);
        // RoboMenu is not a ContextMenu, so a dynamic proxy implements one: setHeader calls do
        // nothing and return the proxy for chaining, and every other call goes to the RoboMenu
        // method of the same name and parameter types. A ContextMenu-only method other than
        // setHeader has no such Menu method and would throw in getMethod.
        ContextMenu contextMenu = (ContextMenu) Proxy.newProxyInstance(
                ContextMenu.class.getClassLoader(), new Class<?>[]{ContextMenu.class},
                (proxy, method, args) -> method.getName().startsWith("setHeader") ? proxy
                        : Menu.class.getMethod(method.getName(), method.getParameterTypes())
                        .invoke(menu, args));
        int position = position(list, name);
        // The menu info carries the row's position and id as a real long press would, so the
        // activity builds the menu for that type.
        list.onCreateContextMenu(contextMenu, view,
                new AdapterView.AdapterContextMenuInfo(view, position, view.getItemIdAtPosition(position)));
        return menu;
    }

    static void setText(android.app.Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static EventType type(String name) {
        // The name is first turned into an id, which other checks compare with 0 to tell a missing
        // name, and the id into the full type.
        return store().getEventTypeById(app(), store().findEventTypeByName(app(), name));
    }

    @Test
    public void typesAreListedAddedAndDeletedButNeverTheLast() throws Exception {
        DatesApp.start();
        ActivityController<EventTypeListActivity> list = openList();
        // A fresh install lists the two built-in types.
        assertEquals("[Birthday, Anniversary]", rows(list.get()).toString());

        list.get().findViewById(R.id.add_event).performClick();
        ActivityController<EditEventTypeActivity> editor = DatesApp.next();
        setText(editor.get(), R.id.EventTypeName, "Name day");
        setText(editor.get(), R.id.ContactKeyword, "Nameday");
        setText(editor.get(), R.id.SmsTemplate, "Happy name day, %f!");
        // Leaving the editor saves the type; settle waits for the list to show a third row.
        editor.pause().stop().destroy();
        settle(() -> rows(list.get()).size() == 3);
        EventType nameDay = type("Name day");
        // The CSV keyword was not typed but derived from the name: Name day becomes name_day.
        assertEquals("Nameday|name_day|Happy name day, %f!", nameDay.getContactKeyword() + "|"
                + nameDay.getCsvKeyword() + "|" + nameDay.getSmsTemplate());
        assertTrue(rows(list.get()).contains("Name day"));

        // A type in use: the list asks first.
        ActivityController<EditDatesNewActivity> dates = DatesApp.startEditorForNewEntry();
        setText(dates.get(), R.id.name_editable, "Ida Sand");
        ((android.widget.CheckBox) dates.get().findViewById(R.id.show_more_event_types_checkbox)).setChecked(true);
        EditDatesNewActivityTest.pickDate(dates.get(), "Name day", 2000, 3, 4, false);
        dates.pause().stop().destroy();
        settle(() -> store().getAllEntries(app()).size() == 1);
        list.get().onContextItemSelected(contextMenu(list.get(), "Name day").findItem(R.id.delete));
        // Until the question is answered, the type stays listed.
        assertTrue(rows(list.get()).contains("Name day"));
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(settle(() -> !rows(list.get()).contains("Name day")));
        // Confirming also removes the entry that used the type.
        assertTrue(store().getAllEntries(app()).isEmpty());

        // A type not in use goes at once; the last one left can't be deleted.
        list.get().onContextItemSelected(contextMenu(list.get(), "Anniversary").findItem(R.id.delete));
        assertTrue(settle(() -> rows(list.get()).size() == 1));
        Menu last = contextMenu(list.get(), "Birthday");
        // On the last type the menu holds one item, with no delete and no intent.
        assertEquals(1, last.size());
        assertNull(last.findItem(R.id.delete));
        assertNull(last.getItem(0).getIntent());
    }

    /** Opens a type from the list by tapping its row. */
    static ActivityController<EditEventTypeActivity> edit(EventTypeListActivity list, String name)
            throws Exception {
        ListView view = list.findViewById(android.R.id.list);
        int position = position(list, name);
        // The row is clicked by position and id, with no view passed.
        view.performItemClick(null, position, view.getItemIdAtPosition(position));
        return DatesApp.next();
    }

    @Test
    public void aChangedKeywordConvertsTheNotesAndANewNameRenamesTheContactsEvents()
            throws Exception {
        // Written before the app starts, so notes are kept in step from the first save.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putBoolean("AutoUpdateNotes", true).commit();
        long olga = DatesApp.contact("Olga Berg");
        DatesApp.start();
        ActivityController<EventTypeListActivity> list = openList();
        list.get().findViewById(R.id.add_event).performClick();
        ActivityController<EditEventTypeActivity> editor = DatesApp.next();
        setText(editor.get(), R.id.EventTypeName, "Name day");
        setText(editor.get(), R.id.ContactKeyword, "Nameday");
        editor.pause().stop().destroy();

        // Olga's name day, typed in the entry editor, goes to her note and her events.
        ActivityController<EditDatesNewActivity> dates = DatesApp.startEditorForNewEntry();
        setText(dates.get(), R.id.name_editable, "Olga Berg");
        DatesApp.pause();
        ((android.widget.CheckBox) dates.get().findViewById(R.id.show_more_event_types_checkbox)).setChecked(true);
        EditDatesNewActivityTest.pickDate(dates.get(), "Name day", 2000, 7, 11, false);
        dates.pause().stop().destroy();
        // The note line begins with the type's contact keyword, and the Event row is a custom type
        // labelled with the type's name; as the expected text shows, rows joins the columns it is
        // asked for with a bar.
        assertTrue(settle(() -> DatesApp.rows(olga, Note.CONTENT_ITEM_TYPE, Note.NOTE).startsWith("Nameday: ")));
        assertTrue(settle(() -> DatesApp.rows(olga, Event.CONTENT_ITEM_TYPE, Event.TYPE, Event.LABEL)
                .equals(Event.TYPE_CUSTOM + "|Name day")));
        // The note is kept so the rename check below can compare against it with only the keyword
        // swapped.
        String note = DatesApp.rows(olga, Note.CONTENT_ITEM_TYPE, Note.NOTE);

        editor = edit(list.get(), "Name day");
        assertEquals("Nameday", ((TextView) editor.get().findViewById(R.id.ContactKeyword)).getText().toString());
        setText(editor.get(), R.id.EventTypeName, "Names day");
        setText(editor.get(), R.id.ContactKeyword, "Namenstag");
        editor.pause().stop().destroy();
        // Changing the keyword rewrites it in the note, Nameday to Namenstag, and leaves the rest;
        // the new name becomes the Event rows' label.
        assertTrue(settle(() -> DatesApp.rows(olga, Note.CONTENT_ITEM_TYPE, Note.NOTE)
                .equals(note.replace("Nameday", "Namenstag"))));
        assertTrue(settle(() -> DatesApp.rows(olga, Event.CONTENT_ITEM_TYPE, Event.LABEL)
                .equals("Names day")));
        assertTrue(rows(list.get()).contains("Names day"));
    }

    @Test
    public void aLongerKeywordKeepsTheNoteTextAfterTheDate() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putBoolean("AutoUpdateNotes", true).commit();
        long ida = DatesApp.contact("Ida Jung");
        // The note has a keyword line and a second line of free text that must survive.
        DatesApp.data(ida, Note.CONTENT_ITEM_TYPE, Note.NOTE, "Birthday: 4/5/1975\nLikes jazz");
        DatesApp.start();
        // The entry is written straight to the store with Ida's lookup key, so it is tied to her
        // contact.
        store().updateEntry(app(), BirthdayEntry.builder().personName("Ida Jung")
                .personLookupKey(DatesApp.lookupKey(ida)).eventTypeId(1)
                .date(new SimpleDate(1975, 4, 5)).build());
        ActivityController<EditEventTypeActivity> editor = edit(openList().get(), "Birthday");
        setText(editor.get(), R.id.ContactKeyword, "Birthday of Ida Jung");
        editor.pause().stop().destroy();
        // The longer keyword replaces Birthday before the colon, while the date and the second
        // line stay as they were.
        assertTrue(settle(() -> DatesApp.rows(ida, Note.CONTENT_ITEM_TYPE, Note.NOTE)
                .equals("Birthday of Ida Jung: 4/5/1975\nLikes jazz")));
    }

    @Test
    public void theEntryEditorCreatesATypeByName() throws Exception {
        DatesApp.start();
        ActivityController<EditDatesNewActivity> dates = DatesApp.startEditorForNewEntry();
        ((android.widget.CheckBox) dates.get().findViewById(R.id.show_more_event_types_checkbox)).setChecked(true);
        dates.get().findViewById(R.id.add_event_type).performClick();
        // Idling lets the dialog fragment's transaction run so the fragment can be found by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog)
                ((androidx.fragment.app.DialogFragment) dates.get().getSupportFragmentManager()
                        .findFragmentByTag("createEventType")).getDialog();
        ((TextView) dialog.findViewById(R.id.event_type_name)).setText("Wedding day");
        // The positive button opens the full type editor with the typed name filled in; leaving
        // that editor saves the type.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ActivityController<EditEventTypeActivity> editor = DatesApp.next();
        assertEquals("Wedding day", ((TextView) editor.get().findViewById(R.id.EventTypeName)).getText().toString());
        editor.pause().stop().destroy();
        assertTrue(settle(() -> type("Wedding day") != null));
        // As in the list's editor, the CSV keyword comes from the name: Wedding day becomes
        // wedding_day.
        assertEquals("wedding_day", type("Wedding day").getCsvKeyword());
    }

    /** The view of the shown image dialog whose text or description is the given one. */
    static View imageChoice(androidx.fragment.app.FragmentActivity activity, String label) {
        // Idling first lets the PickImage fragment be shown; a view matches by its text or its
        // content description, the first match is returned, and a label with no match throws.
        shadowOf(Looper.getMainLooper()).idle();
        PickImage dialog = (PickImage) activity.getSupportFragmentManager()
                .findFragmentByTag("fragment_pick_image");
        ArrayList<View> found = new ArrayList<>();
        dialog.getView().findViewsWithText(found, label,
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    @Test
    public void aTypesPictureIsAStockImageAPickedFileOrNone() throws Exception {
        EboBirthday main = DatesApp.start();
        ActivityController<EventTypeListActivity> list = openList();
        ActivityController<EditEventTypeActivity> editor = edit(list.get(), "Anniversary");
        editor.get().findViewById(R.id.pick_image).performClick();
        ((RadioButton) imageChoice(editor.get(), "Birthday")).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        editor.pause().stop().destroy();
        assertEquals(EventTypeImage.fromStockImage(EventTypeImage.StockImage.BIRTHDAY),
                type("Anniversary").getEventTypeImage());

        // A file chosen with the content picker is copied into the app.
        editor = edit(list.get(), "Anniversary");
        editor.get().findViewById(R.id.pick_image).performClick();
        imageChoice(editor.get(), "Choose your own…").performClick();
        // The chooser wraps the actual request, an ACTION_GET_CONTENT intent, in EXTRA_INTENT.
        Intent chooser = shadowOf(editor.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT,
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // A small file in the cache is the picked content; the copy's length is checked against
        // the bytes written here.
        File picked = new File(app().getCacheDir(), "rings.png");
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(image);
        }
        shadowOf(editor.get()).receiveResult(chooser, android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        shadowOf(Looper.getMainLooper()).idle();
        editor.pause().stop().destroy();
        int id = type("Anniversary").getId();
        // The copy is named event_type_ plus the type's id in the app's files, and the type's
        // image must point to it.
        File copy = app().getFileStreamPath("event_type_" + id);
        assertEquals(EventTypeImage.fromUri(Uri.fromFile(copy)), type("Anniversary").getEventTypeImage());
        // The copy may finish after the editor closes, so settle waits until its length equals the
        // bytes written.
        assertTrue(settle(() -> copy.length() == image.length));

        // None, from the list's context menu through the image changer.
        Menu menu = new RoboMenu(main);
        // The entry is built in memory only and carries the type's id, so the changer's choice
        // lands on Anniversary.
        ImageChangerActivity.addMenuOptions(main, store(), menu, BirthdayEntry.builder().id(1)
                .lastModified(0).personId(0).personGroup(1).personName("Ida").personLookupKey("k")
                .eventTypeId(id).date(new SimpleDate(3, 4)).image(null).build());
        ImageChangerActivity.onContextItemSelected(main, menu.getItem(0));
        ActivityController<ImageChangerActivity> changer = DatesApp.next();
        ((RadioButton) imageChoice(changer.get(), "No image")).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing No image sets the type's image to NONE at once and closes the changer, with no
        // save step.
        assertEquals(EventTypeImage.NONE, type("Anniversary").getEventTypeImage());
        assertTrue(changer.get().isFinishing());
    }

    @Test
    public void theBuiltInTypesTakeThePhonesLanguage() throws Exception {
        DatesApp.start();
        // After the first start has created the built-in types, the qualifiers switch the phone to
        // German and the app starts again.
        RuntimeEnvironment.setQualifiers("de");
        DatesApp.start();
        // findEventTypeByName is compared with 0, so a nonzero id means the German name exists.
        assertTrue(settle(() -> store().findEventTypeByName(app(), "Geburtstag") != 0));
        // The built-ins are renamed rather than added beside the old ones, so the list still holds
        // two.
        assertEquals("[Geburtstag, Hochzeitstag]", rows(openList().get()).toString());
    }
}
