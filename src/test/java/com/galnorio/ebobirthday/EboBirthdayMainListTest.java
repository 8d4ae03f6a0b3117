/*
 * Drives the main screen under Robolectric the way a user would, and checks both what is shown and
 * what is stored. Each test first seeds entries, contacts and settings through TestApp and the
 * default shared preferences. It then calls launch, which starts the activity from the launcher
 * intent and keeps the controller. Helpers read the attached rows of the dates list by the name in
 * text1, and pick items from the latest popup menu or long-press dialog by title. Content-resolver
 * queries on the contacts data and calendar tables check effects that never appear on screen, such
 * as contact events, notes and calendar events.
 */
package com.galnorio.ebobirthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.view.menu.MenuItemImpl;
import com.galnorio.ebobirthday.activity.EditDatesNewActivity;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.SimpleDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The dates list and the contacts tab of the main screen, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class EboBirthdayMainListTest {
    /**
     * Set in setUp; supplies the package manager, the content resolver and the shadow that records
     * started activities.
     */
    private Application app;
    /**
     * Set by launch; tests use it later to pause and resume the same activity, or to fetch the new
     * instance after the screen is recreated.
     */
    private ActivityController<EboBirthday> controller;

    @Before
    public void setUp() throws Exception {
        app = TestApp.start();
    }

    /**
     * Seed data and settings before calling this, because the activity reads them while it is set
     * up. The launch intent is the one the launcher would send, setup drives the activity through
     * create, start and resume, and the settle step runs before the instance is returned so the
     * list is filled when the test reads it.
     */
    private EboBirthday launch() throws InterruptedException {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(EboBirthday.class, intent).setup();
        TestApp.settle();
        return controller.get();
    }

    /**
     * Keeps the month and day of the date and replaces its year, so date(today.minusDays(7), 2000)
     * is last week's day in the year 2000.
     */
    private static SimpleDate date(LocalDate date, int year) {
        return new SimpleDate(year, date.getMonthValue(), date.getDayOfMonth());
    }

    /** The names of the shown rows of the dates list, top to bottom. */
    private static List<String> names(EboBirthday activity) {
        RecyclerView list = activity.findViewById(R.id.birthday_list);
        List<String> names = new ArrayList<>();
        // The visibility check in the loop condition makes a hidden list, as in the empty-database
        // case, yield no names. Only children currently attached are read, so rows outside the
        // laid-out area are not included.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), android.R.id.text1));
        }
        return names;
    }

    /**
     * Returns the first attached row whose text1 equals the name, and otherwise fails with the
     * missing name rather than with a null view.
     */
    private static View row(EboBirthday activity, String name) {
        RecyclerView list = activity.findViewById(R.id.birthday_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), android.R.id.text1))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " is not shown");
    }

    private static String text(View view, int id) {
        // The id must belong to a TextView inside the given view, or the cast or the lookup fails.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Menu menu(EboBirthday activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    /** Picks the item of the last shown popup menu whose title starts with the text. */
    private static void pickPopup(String title) throws InterruptedException {
        // Reads the popup most recently shown, so a click that opens the menu must come just
        // before this call. Titles are matched by prefix, and invoking the MenuItemImpl runs the
        // item's click handling as a tap would.
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().startsWith(title)) {
                ((MenuItemImpl) menu.getItem(i)).invoke();
                TestApp.settle();
                return;
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    /** Long-presses a row and picks the item of its context menu. */
    private static void pickContextItem(View row, String title) throws InterruptedException {
        // The long press shows an AlertDialog whose list adapter holds the item titles. Titles
        // seen so far are collected only for the failure message.
        row.performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            items.add(dialog.getListView().getAdapter().getItem(i).toString());
            // Unlike pickPopup, this requires an exact title.
            if (items.get(i).equals(title)) {
                shadowOf(dialog).clickOnItem(i);
                TestApp.settle();
                return;
            }
        }
        throw new AssertionError("no context item " + title + " in " + items);
    }

    /**
     * Takes alternating key and value pairs. Boolean values are stored as booleans and any other
     * value is cast to String. commit writes synchronously, so an activity launched afterwards
     * reads the new values.
     */
    private static void setPrefs(Object... keyValues) {
        android.content.SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(
                        org.robolectric.RuntimeEnvironment.getApplication()).edit();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] instanceof Boolean) {
                editor.putBoolean((String) keyValues[i], (Boolean) keyValues[i + 1]);
            } else {
                editor.putString((String) keyValues[i], (String) keyValues[i + 1]);
            }
        }
        editor.commit();
    }

    @Test
    public void listShowsTheDatesSoonestFirstWithAgeDaysToGoAndZodiac() throws Exception {
        // Icons and photos are turned off so the rows carry only text. Later in this test, zodiac
        // "0" shows aries for 25 March and "1" shows horse.
        setPrefs("ShowDaysToGo", true, "ShowIcon", false, "ShowContactPhoto", false,
                "ShowZodiacName", true, "Zodiac", "0");
        LocalDate today = LocalDate.now();
        String key = TestApp.addContact("Carl Contact", null, null);
        TestApp.addEntry("Walt Lastweek", null, 2, date(today.minusDays(7), 2000));
        TestApp.addEntry("Carl Contact", key, 1, date(today.plusDays(30), 1985));
        // This date has no year, so Tina's row shows "Tomorrow" with no age in brackets.
        TestApp.addEntry("Tina Tomorrow", null, 1, new SimpleDate(today.plusDays(1).getMonthValue(),
                today.plusDays(1).getDayOfMonth()));
        TestApp.addEntry("Tom Today", null, 1, date(today, 1990));

        EboBirthday activity = launch();

        // Rows are ordered by each entry's next occurrence: today, tomorrow, in 30 days, and then
        // Walt, whose day passed a week ago and next falls almost a year ahead.
        assertEquals(List.of("Tom Today", "Tina Tomorrow", "Carl Contact", "Walt Lastweek"),
                names(activity));
        View tom = row(activity, "Tom Today");
        assertEquals("Today (" + (today.getYear() - 1990) + ")", text(tom, android.R.id.text2));
        assertEquals("Tomorrow", text(row(activity, "Tina Tomorrow"), android.R.id.text2));
        // Moves last week's day into this year and, if it is then before today, into next year.
        // For example, today 5 March gives 26 February, which is before today and becomes 26
        // February next year. Today 3 January gives 27 December of last year; moved into this year
        // it falls after today and stays.
        LocalDate nextWalt = today.minusDays(7).withYear(today.getYear());
        nextWalt = nextWalt.isBefore(today) ? nextWalt.plusYears(1) : nextWalt;
        View walt = row(activity, "Walt Lastweek");
        // The age shown is the year of the next occurrence minus 2000.
        assertTrue(text(walt, android.R.id.text2).contains("(" + (nextWalt.getYear() - 2000)));
        // text4 holds the days to go until that next occurrence, formatted with the in_n_days
        // string.
        assertEquals(activity.getString(R.string.in_n_days,
                        java.time.temporal.ChronoUnit.DAYS.between(today, nextWalt)),
                text(walt, R.id.text4));
        // Walt's type-2 entry shows the anniversary label in text3, while Zed's row later shows a
        // sign there.
        assertEquals(activity.getString(R.string.anniversary), text(walt, R.id.text3));

        // the sign follows the zodiac chosen in the settings once the list is shown again
        TestApp.addEntry("Zed Zodiac", null, 1, new SimpleDate(1990, 3, 25));
        // Zed is added after the list was loaded, so he appears only once the activity is paused
        // and resumed.
        TestApp.settle();
        controller.pause().resume();
        TestApp.settle();
        assertEquals(activity.getString(R.string.aries), text(row(activity, "Zed Zodiac"), R.id.text3));
        // The activity is still running, so only the following pause and resume make it apply the
        // new zodiac, turning Zed's sign from aries into horse.
        setPrefs("Zodiac", "1");
        controller.pause().resume();
        TestApp.settle();
        assertEquals(activity.getString(R.string.horse), text(row(activity, "Zed Zodiac"), R.id.text3));
    }

    @Test
    public void pastDatesSetToOneWeekAgoListsLastWeeksDatesBeforeTodaysAndTheComingOnes() throws Exception {
        // As the settings' "Past dates" list stores its entry "1 week ago".
        setPrefs("WidgetStarting", app.getResources().getStringArray(R.array.pref_widget_starting_values)[
                List.of(app.getResources().getStringArray(R.array.pref_widget_starting_entries))
                        .indexOf("1 week ago")]);
        LocalDate today = LocalDate.now();
        TestApp.addEntry("Carl Coming", null, 1, date(today.plusDays(30), 1985));
        TestApp.addEntry("Tom Today", null, 1, date(today, 1990));
        TestApp.addEntry("Tia Threedaysago", null, 1, date(today.minusDays(3), 1980));

        EboBirthday activity = launch();

        // With the list starting one week back, the date three days ago comes first, ahead of
        // today's. Without this setting a past date goes to the end, as Walt's does in the first
        // test.
        assertEquals(List.of("Tia Threedaysago", "Tom Today", "Carl Coming"), names(activity));
        assertEquals("Today (" + (today.getYear() - 1990) + ")",
                text(row(activity, "Tom Today"), android.R.id.text2));
    }

    @Test
    public void anEmptyDatabaseShowsTheEmptyList() throws Exception {
        // Nothing is seeded, so once loading settles only the empty view is visible.
        EboBirthday activity = launch();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.birthday_list).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void filterBarFiltersByTypeAndSortsByNameTogetherWithTheNameFilter() throws Exception {
        LocalDate today = LocalDate.now();
        // Both Annas match the name filter, but only Anna Berg has type 1; Bob is the soonest but
        // matches no filter.
        TestApp.addEntry("Anna Berg", null, 1, date(today.plusDays(5), 1980));
        TestApp.addEntry("Anna Cole", null, 2, date(today.plusDays(3), 2001));
        TestApp.addEntry("Bob Anders", null, 1, date(today.plusDays(1), 1970));
        EboBirthday activity = launch();
        View filterBar = activity.findViewById(R.id.filter_bar);
        // The filter bar starts hidden and is shown by the toolbar's toggle item.
        assertEquals(View.GONE, filterBar.getVisibility());

        menu(activity).performIdentifierAction(R.id.toggle_filter_bar, 0);
        assertEquals(View.VISIBLE, filterBar.getVisibility());

        MenuItem filter = menu(activity).findItem(R.id.filter);
        filter.expandActionView();
        ((EditText) filter.getActionView().findViewById(R.id.name)).setText("ANNA");
        TestApp.settle();
        assertEquals(List.of("Anna Cole", "Anna Berg"), names(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filter_active).getVisibility());

        filterBar.findViewById(R.id.filter).performClick();
        // The short "show only" title is formatted with the birthday label; choosing it drops Anna
        // Cole's type-2 entry.
        pickPopup(activity.getString(R.string.filter_show_only_short,
                activity.getString(R.string.birthday)));
        assertEquals(List.of("Anna Berg"), names(activity));

        filterBar.findViewById(R.id.filter).performClick();
        pickPopup(activity.getString(R.string.filter_all_types));
        // After all types are restored, sorting by name puts Berg before Cole.
        filterBar.findViewById(R.id.sort_order).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.sort_order_name, 0);
        TestApp.settle();
        assertEquals(List.of("Anna Berg", "Anna Cole"), names(activity));

        // Collapsing the search item clears the name filter, so Bob returns and the name sort is
        // kept.
        filter.collapseActionView();
        TestApp.settle();
        assertEquals(List.of("Anna Berg", "Anna Cole", "Bob Anders"), names(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.filter_active).getVisibility());
        // The sort choice is written when the activity pauses; sorting by name is stored as 1.
        controller.pause();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("SortType", 0));
    }

    @Test
    public void pickingAListThemeRecreatesTheScreenInIt() throws Exception {
        TestApp.addEntry("Anna Berg", null, 1, date(LocalDate.now().plusDays(5), 1980));
        EboBirthday activity = launch();

        activity.findViewById(R.id.theme).performClick();
        // Picking a theme recreates the activity, so the controller now holds a new instance.
        pickPopup(activity.getString(R.string.theme_card_list));

        EboBirthday recreated = controller.get();
        assertTrue(recreated != activity);
        RecyclerView list = recreated.findViewById(R.id.birthday_list);
        // The card list theme lays the list out as a grid and reloads the same entry.
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(List.of("Anna Berg"), names(recreated));
    }

    @Test
    public void entriesShowTheirPictureAndATapOpensTheEditorOnTheEntryOrOnItsContact() throws Exception {
        String key = TestApp.addContact("Carl Contact", null, null);
        BirthdayEntry nora = TestApp.addEntry("Nora Nocontact", null, 1,
                date(LocalDate.now().plusDays(2), 1980));
        TestApp.addEntry("Carl Contact", key, 1, date(LocalDate.now().plusDays(3), 1985));
        EboBirthday activity = launch();
        // a contact's entry shows the contact's picture with the type's symbol over it
        View carl = row(activity, "Carl Contact");
        // The linked entry shows the contact image with the small overlay on it, while Nora has no
        // contact image and shows the simple image instead.
        assertEquals(View.VISIBLE, carl.findViewById(R.id.contact_image).getVisibility());
        assertEquals(View.VISIBLE, carl.findViewById(R.id.small_overlay).getVisibility());
        assertEquals(View.INVISIBLE, row(activity, "Nora Nocontact").findViewById(R.id.contact_image)
                .getVisibility());
        assertEquals(View.VISIBLE, row(activity, "Nora Nocontact").findViewById(R.id.simple_image)
                .getVisibility());

        row(activity, "Nora Nocontact").performClick();
        TestApp.settle();
        // A tap on an unlinked entry sends ACTION_EDIT with a URI whose last segment is the
        // entry's id.
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(nora.id(), ContentUris.parseId(edit.getData()));
        assertEquals(EditDatesNewActivity.class.getName(),
                resolve(edit));

        row(activity, "Carl Contact").performClick();
        TestApp.settle();
        // A tap on a linked entry sends a different action, with the contact's lookup key in
        // URI-encoded form in the data.
        Intent byContact = shadowOf(app).getNextStartedActivity();
        assertEquals("com.galnorio.ebobirthday.EditDates.EDIT", byContact.getAction());
        assertTrue(byContact.getData().toString().contains(encoded(key)));
        assertEquals(EditDatesNewActivity.class.getName(),
                resolve(byContact));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aContactsEntryShowsTheContactsPhotoThroughGlide() throws Exception {
        String key = TestApp.addContact("Carl Contact", null, null);
        // A 16 by 16 red PNG is stored as a Photo data row on the contact's raw contact before
        // launch.
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(16, 16,
                android.graphics.Bitmap.Config.ARGB_8888);
        photo.eraseColor(android.graphics.Color.RED);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        photo.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContact(key));
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, png.toByteArray());
        app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        TestApp.addEntry("Carl Contact", key, 1, date(LocalDate.now().plusDays(3), 1985));
        EboBirthday activity = launch();

        android.widget.ImageView image = row(activity, "Carl Contact").findViewById(R.id.contact_image);
        // The photo arrives after the row is first drawn, so the test waits until a BitmapDrawable
        // is set.
        TestApp.idleUntil("the photo", () -> image.getDrawable() instanceof
                android.graphics.drawable.BitmapDrawable);
        android.graphics.Bitmap shown =
                ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap();
        // Sampling the centre pixel still finds red if the bitmap was scaled or cropped for
        // display.
        assertEquals(android.graphics.Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    /** The activity the system starts for the intent, its type resolved as the system does. */
    private String resolve(Intent intent) {
        // Copies the intent and adds the MIME type resolved from its data, as the system does
        // before matching intent filters. resolveActivity must find a match, or reading
        // activityInfo fails.
        Intent typed = new Intent(intent).setDataAndType(intent.getData(), intent.resolveType(app));
        return app.getPackageManager().resolveActivity(typed, 0).activityInfo.name;
    }

    private static String encoded(String s) {
        // Lookup keys can hold characters that a URI escapes, so the test compares against the
        // encoded form.
        return android.net.Uri.encode(s);
    }

    @Test
    public void deletingFromTheContextMenuRemovesTheEntryItsCalendarEventsContactEventAndNote() throws Exception {
        String key = TestApp.addContact("Carl Contact", null, null);
        long raw = rawContact(key);
        ContentValues event = new ContentValues();
        event.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
        event.put(ContactsContract.Data.MIMETYPE, Event.CONTENT_ITEM_TYPE);
        event.put(Event.TYPE, Event.TYPE_BIRTHDAY);
        // Gives the contact a birthday event row in 1985, three days from now.
        event.put(Event.START_DATE, "1985-" + String.format("%02d-%02d",
                LocalDate.now().plusDays(3).getMonthValue(), LocalDate.now().plusDays(3).getDayOfMonth()));
        app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, event);
        TestApp.addEntry("Nora Nocontact", null, 1, date(LocalDate.now().plusDays(2), 1980));
        ContentValues calendar = new ContentValues();
        calendar.put(android.provider.CalendarContract.Calendars.NAME, "Home");
        // A calendar named Home is created, and its id is stored under CalendarToUse so the app
        // writes its events there.
        long calendarId = ContentUris.parseId(app.getContentResolver()
                .insert(android.provider.CalendarContract.Calendars.CONTENT_URI, calendar));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("CalendarToUse", calendarId)
                .commit();
        // With both auto-updates on, launching writes calendar events and the contact's note,
        // which the next asserts confirm before deleting.
        setPrefs("AutoUpdateNotes", true, "AutoUpdateCalendar", true);
        EboBirthday activity = launch();
        assertTrue(calendarEvents() > 0);
        assertEquals(List.of("Nora Nocontact", "Carl Contact"), names(activity));
        assertTrue(note(raw).startsWith(activity.getString(R.string.birthday) + ": "));

        pickContextItem(row(activity, "Carl Contact"), activity.getString(R.string.delete));

        assertEquals(List.of("Nora Nocontact"), names(activity));
        // The database keeps only Nora's entry.
        assertEquals(1, TestApp.data().getAllEntries(app).size());
        // No contact event rows remain in the whole data table.
        assertEquals(0, count(ContactsContract.Data.MIMETYPE + "=?", Event.CONTENT_ITEM_TYPE));
        // The note row is still there but holds only whitespace.
        assertEquals("", note(raw).trim());
        assertEquals(0, calendarEvents());
    }

    /**
     * Reads the raw contact id from the first data row that carries the lookup key. At least one
     * such row is expected.
     */
    private long rawContact(String key) {
        try (android.database.Cursor c = app.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.Data.RAW_CONTACT_ID},
                ContactsContract.Data.LOOKUP_KEY + "=?", new String[]{key}, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /**
     * Counts events in every calendar, not only the one chosen in the settings.
     */
    private int calendarEvents() {
        try (android.database.Cursor c = app.getContentResolver().query(
                android.provider.CalendarContract.Events.CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    private String note(long raw) {
        try (android.database.Cursor c = app.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Note.NOTE},
                ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                new String[]{"" + raw, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE}, null)) {
            // Returns null when the raw contact has no note row.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Counts data rows of all contacts that match the selection.
     */
    private int count(String selection, String... args) {
        try (android.database.Cursor c = app.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI, null, selection, args, null)) {
            return c.getCount();
        }
    }

    @Test
    public void contextMenuOpensTheLinkedContactInThePhonesContactsApp() throws Exception {
        // Installs a contacts app and returns its component, which the VIEW intent must target.
        android.content.ComponentName contacts = TestApp.installContactsApp();
        String key = TestApp.addContact("Carl Contact", null, null);
        TestApp.addEntry("Carl Contact", key, 1, date(LocalDate.now().plusDays(3), 1985));
        TestApp.addEntry("Nora Nokey", null, 1, date(LocalDate.now().plusDays(4), 1985));
        EboBirthday activity = launch();
        // Nora has no contact, so her context menu lacks "Contacts". The dialog is dismissed so
        // that the next long press yields the latest dialog.
        row(activity, "Nora Nokey").performLongClick();
        android.widget.ListAdapter items =
                ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            assertNotEquals("Contacts", items.getItem(i).toString());
        }
        ShadowDialog.getLatestDialog().dismiss();

        pickContextItem(row(activity, "Carl Contact"), "Contacts");

        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(contacts, view.getComponent());
        // Querying the intent's URI confirms that it names Carl's contact.
        try (android.database.Cursor c = app.getContentResolver().query(view.getData(),
                new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Carl Contact", c.getString(0));
        }
    }

    @Test
    public void addContactMenuItemOpensThePhonesNewContactScreen() throws Exception {
        EboBirthday activity = launch();

        // The toolbar's add-contact item asks the phone to insert into the contacts collection.
        menu(activity).performIdentifierAction(R.id.add_contact, 0);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, intent.getData());
    }
}
