package com.galnorio.ebobirthday;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.SimpleDate;
import com.galnorio.ebobirthday.services.WorkerEntryPoint;

import dagger.hilt.EntryPoints;

import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import hoststubs.HostProviders;

/**
 * Test helper (not a test): the app with the phone's providers, permissions granted as by a user
 * who said yes, its local database open, and entries/contacts added as the phone's apps and the
 * app's own editor would add them.
 */
public final class TestApp {
    private TestApp() {
    }

    public static Application start() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // A phone names the app's process after its package when the manifest names none;
        // Robolectric leaves it null, and WorkManager then runs no work in this process.
        app.getApplicationInfo().processName = app.getPackageName();
        // The framework's clock (Time.setToNow and the like) reads the phone's time, as the app's
        // Clock does; Robolectric's starts in 1970.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        HostProviders.register();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR, Manifest.permission.POST_NOTIFICATIONS);
        WorkerEntryPoint entryPoint = EntryPoints.get(app, WorkerEntryPoint.class);
        entryPoint.connectionLoader().ensureConnectionAvailable(app, null);
        idleUntil("the database", () -> Boolean.TRUE.equals(data().getDatabaseReady().getValue()));
        return app;
    }

    public static DataProvider data() {
        return EntryPoints.get(RuntimeEnvironment.getApplication(), WorkerEntryPoint.class)
                .dataProvider();
    }

    /** Runs the main looper while background work goes on until the condition holds (30 s at most). */
    public static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.nanoTime() + 30_000_000_000L;
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Lets the main looper and the background executors settle. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** A phone contact; mobile and email may be null. Returns its lookup key. */
    public static String addContact(String name, String mobile, String email) {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        long raw = ContentUris.parseId(cr.insert(ContactsContract.RawContacts.CONTENT_URI,
                new ContentValues()));
        addData(cr, raw, StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, name, 0);
        if (mobile != null) {
            addData(cr, raw, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, mobile, Phone.TYPE_MOBILE);
        }
        if (email != null) {
            addData(cr, raw, Email.CONTENT_ITEM_TYPE, Email.ADDRESS, email, Email.TYPE_HOME);
        }
        try (Cursor c = cr.query(ContactsContract.RawContacts.CONTENT_URI,
                new String[]{ContactsContract.RawContacts.CONTACT_ID},
                ContactsContract.RawContacts._ID + "=?", new String[]{"" + raw}, null)) {
            c.moveToFirst();
            try (Cursor contact = cr.query(ContentUris.withAppendedId(
                    ContactsContract.Contacts.CONTENT_URI, c.getLong(0)),
                    new String[]{ContactsContract.Contacts.LOOKUP_KEY}, null, null, null)) {
                contact.moveToFirst();
                return contact.getString(0);
            }
        }
    }

    /** A contacts app that views contacts, as the phone has one. */
    public static android.content.ComponentName installContactsApp() {
        android.content.ComponentName contacts =
                new android.content.ComponentName("com.android.contacts", "com.android.contacts.View");
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).addActivityIfNotPresent(contacts).nonLocalizedLabel = "Contacts";
        android.content.IntentFilter viewFilter = new android.content.IntentFilter(
                android.content.Intent.ACTION_VIEW);
        viewFilter.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        viewFilter.addDataScheme("content");
        viewFilter.addDataAuthority(ContactsContract.AUTHORITY, null);
        shadowOf(pm).addIntentFilterForActivity(contacts, viewFilter);
        return contacts;
    }

    private static void addData(ContentResolver cr, long raw, String mime, String column,
                                String value, int type) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
        values.put(ContactsContract.Data.MIMETYPE, mime);
        values.put(column, value);
        if (type != 0) {
            values.put(Phone.TYPE, type);
        }
        cr.insert(ContactsContract.Data.CONTENT_URI, values);
    }

    /** The date daysFromToday days from today, in the given year. */
    public static SimpleDate dateIn(int daysFromToday, int year) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, daysFromToday);
        return new SimpleDate(year, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** Saves an entry of the given type through the main DataProvider, as the editor does. */
    public static BirthdayEntry addEntry(String name, String lookupKey, int eventTypeId,
                                         SimpleDate date) {
        BirthdayEntry.Builder builder = BirthdayEntry.builder().personName(name)
                .eventTypeId(eventTypeId).date(date).personLookupKey(lookupKey == null ? "" : lookupKey);
        BirthdayEntry entry = data().updateEntry(RuntimeEnvironment.getApplication(),
                builder.build());
        shadowOf(Looper.getMainLooper()).idle();
        return entry;
    }
}
