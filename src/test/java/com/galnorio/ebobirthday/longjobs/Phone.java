package com.galnorio.ebobirthday.longjobs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnorio.ebobirthday.EboBirthday;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.activity.LogViewActivity;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.SimpleDate;
import com.galnorio.ebobirthday.services.WorkerEntryPoint;

import dagger.hilt.EntryPoints;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import hoststubs.HostProviders;

/** The phone as a user's own apps fill it: contacts with names, events and notes. */
public final class Phone {
    private Phone() {
    }

    /** Registers the phone's providers and grants the contacts and calendar permissions. */
    public static Application setUp() {
        Application app = RuntimeEnvironment.getApplication();
        HostProviders.register();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
        return app;
    }

    /** Adds a contact with a name; returns its raw contact id. */
    public static long contact(String name) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        long raw = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues values = row(raw, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.DISPLAY_NAME, name);
        resolver.insert(Data.CONTENT_URI, values);
        return raw;
    }

    /** Renames a contact, as the phone's contacts app would. */
    public static void rename(long raw, String name) {
        ContentValues values = new ContentValues();
        values.put(StructuredName.DISPLAY_NAME, name);
        RuntimeEnvironment.getApplication().getContentResolver().update(Data.CONTENT_URI, values,
                Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
                new String[]{Long.toString(raw), StructuredName.CONTENT_ITEM_TYPE});
    }

    /** Adds an Event row (type Event.TYPE_BIRTHDAY etc.) with a date such as 1980-03-12 or --03-12. */
    public static void event(long raw, int type, String date) {
        ContentValues values = row(raw, Event.CONTENT_ITEM_TYPE);
        values.put(Event.TYPE, type);
        values.put(Event.START_DATE, date);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Data.CONTENT_URI, values);
    }

    public static void note(long raw, String text) {
        ContentValues values = row(raw, Note.CONTENT_ITEM_TYPE);
        values.put(Note.NOTE, text);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Data.CONTENT_URI, values);
    }

    /** The contact's lookup key, as the app stores it in an entry. */
    public static String lookupKey(long raw) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                Data.CONTENT_URI, new String[]{Data.LOOKUP_KEY}, Data.RAW_CONTACT_ID + "=?",
                new String[]{Long.toString(raw)}, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** The app's store, open once the app has started. */
    public static DataProvider store() {
        return EntryPoints.get(RuntimeEnvironment.getApplication(), WorkerEntryPoint.class)
                .dataProvider();
    }

    /** Adds an entry as the app's edit screen saves one; type 1 is birthday, 2 anniversary. */
    public static BirthdayEntry entry(String name, String lookupKey, int type, SimpleDate date) {
        return store().updateEntry(RuntimeEnvironment.getApplication(), BirthdayEntry.builder()
                .personName(name).personLookupKey(lookupKey).eventTypeId(type).date(date).build());
    }

    /** The entry of the name, or null. */
    public static BirthdayEntry entry(String name) {
        for (BirthdayEntry entry : store().getAllEntries(RuntimeEnvironment.getApplication())) {
            if (entry.personName().equals(name)) {
                return entry;
            }
        }
        return null;
    }

    /** The store's entries as "name type date", sorted. */
    public static String entries() {
        Application app = RuntimeEnvironment.getApplication();
        TreeSet<String> seen = new TreeSet<>();
        for (BirthdayEntry entry : store().getAllEntries(app)) {
            seen.add(entry.personName() + " " + store().getEventTypeName(app, entry.eventTypeId())
                    + " " + entry.date());
        }
        return seen.toString();
    }

    /** The first data1 of the given kind of the raw contact, or null. */
    public static String data(long raw, String mimeType) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                Data.CONTENT_URI, new String[]{Data.DATA1},
                Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
                new String[]{Long.toString(raw), mimeType}, Data._ID)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public static int count(Uri uri, String selection, String... args) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, null, selection, args, null)) {
            return c.getCount();
        }
    }

    private static ContentValues row(long raw, String mimeType) {
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, raw);
        values.put(Data.MIMETYPE, mimeType);
        return values;
    }

    /** Starts the app from the launcher and lets its start-up work settle. */
    public static EboBirthday launch() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        EboBirthday activity = Robolectric.buildActivity(EboBirthday.class, launch).setup().get();
        if (!settle(() -> Boolean.TRUE.equals(store().getDatabaseReady().getValue()))) {
            throw new AssertionError("the app's database did not open");
        }
        settle(() -> false, 40);
        return activity;
    }

    /** Picks an item of the options menu; returns the screen it opens, made explicit. */
    public static Intent menu(Activity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        return next();
    }

    /** The next activity the app started, with its class resolved as the system would. */
    public static Intent next() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        return intent.setClassName(app, info.activityInfo.name);
    }

    /** Opens a long job's progress screen and waits until its task has finished. */
    @SuppressWarnings("unchecked")
    public static <T extends ProgressMasterBaseNew> T run(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        if (!settle(() -> screen.mBgTask.isFinished())) {
            throw new AssertionError("the job did not finish");
        }
        settle(() -> false, 5);
        return screen;
    }

    /** Presses "view log" and opens the log screen that it starts. */
    public static LogViewActivity viewLog(ProgressMasterBaseNew screen) {
        screen.findViewById(R.id.view_log).performClick();
        return Robolectric.buildActivity(LogViewActivity.class, next()).setup().get();
    }

    /** Presses OK, which lets the next run of the same job start a fresh task. */
    public static void ok(ProgressMasterBaseNew screen) {
        screen.findViewById(R.id.ok).performClick();
    }

    /** Whether a shown TextView under the view holds the text. */
    public static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper while background work goes on, until done or 30 seconds passed. */
    public static boolean settle(BooleanSupplier done) throws InterruptedException {
        long deadline = System.nanoTime() + 30_000_000_000L;
        while (System.nanoTime() < deadline) {
            if (settle(done, 1)) {
                return true;
            }
        }
        return false;
    }

    private static boolean settle(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
