package com.galnorio.ebobirthday.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.galnorio.ebobirthday.EboBirthday;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.services.WorkerEntryPoint;

import dagger.hilt.EntryPoints;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import hoststubs.HostProviders;

/** The app as a user starts it, on a phone whose contacts and calendar it may use. */
final class DatesApp {
    private DatesApp() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The phone's contacts and calendar, which the user allowed the app to use. */
    static void phone() {
        HostProviders.register();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
    }

    /** Starts the launcher, which opens the app's database. */
    static EboBirthday start() throws InterruptedException {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        EboBirthday main = Robolectric.buildActivity(EboBirthday.class, launch).setup().get();
        settle(() -> store().getDatabaseReady().getValue() == Boolean.TRUE);
        shadowOf(app()).clearNextStartedActivities();
        return main;
    }

    static DataProvider store() {
        return EntryPoints.get(app(), WorkerEntryPoint.class).dataProvider();
    }

    /** Opens the next activity the app started, as the system resolves its intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> next() throws Exception {
        Intent[] started = new Intent[1];
        settle(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        Intent intent = started[0];
        if (intent.getComponent() == null) {
            if (intent.getType() == null && intent.getData() != null) {
                intent.setDataAndType(intent.getData(), intent.resolveType(app()));
            }
            intent.setClassName(app(), app().getPackageManager().resolveActivity(intent, 0)
                    .activityInfo.name);
        }
        ActivityController<T> controller = Robolectric.buildActivity(
                (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        pause();
        return controller;
    }

    /** Runs the main looper while background work goes on, until done or 30 seconds passed. */
    static boolean settle(BooleanSupplier done) throws InterruptedException {
        long deadline = System.nanoTime() + 30_000_000_000L;
        for (int i = 0; System.nanoTime() < deadline; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (i > 2 && done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(i < 5 ? 20 : 100);
        }
        return false;
    }

    /** Runs the main looper for about 5 seconds, where a test awaits that nothing happens. */
    static void pause() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(i < 5 ? 20 : 100);
        }
    }

    /** Adds a contact with a name as the phone's contacts app would; returns its raw id. */
    static long contact(String name) {
        ContentResolver resolver = app().getContentResolver();
        long raw = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
        data(raw, StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, name);
        return raw;
    }

    static void data(long raw, String mimeType, String column, String value, Object... more) {
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, raw);
        values.put(Data.MIMETYPE, mimeType);
        values.put(column, value);
        for (int i = 0; i < more.length; i += 2) {
            values.put((String) more[i], String.valueOf(more[i + 1]));
        }
        app().getContentResolver().insert(Data.CONTENT_URI, values);
    }

    /** The given columns of the contact's data rows of one kind, joined by "|", rows by ";". */
    static String rows(long raw, String mimeType, String... columns) {
        StringBuilder out = new StringBuilder();
        try (Cursor c = app().getContentResolver().query(Data.CONTENT_URI, columns,
                Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
                new String[]{Long.toString(raw), mimeType}, Data._ID)) {
            while (c.moveToNext()) {
                for (int i = 0; i < columns.length; i++) {
                    out.append(i > 0 ? "|" : out.length() > 0 ? ";" : "").append(c.getString(i));
                }
            }
        }
        return out.toString();
    }

    static String lookupKey(long raw) {
        try (Cursor c = app().getContentResolver().query(RawContacts.CONTENT_URI,
                new String[]{RawContacts.CONTACT_ID}, RawContacts._ID + "=?",
                new String[]{Long.toString(raw)}, null)) {
            c.moveToFirst();
            try (Cursor k = app().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    new String[]{ContactsContract.Contacts.LOOKUP_KEY}, ContactsContract.Contacts._ID + "=?",
                    new String[]{c.getString(0)}, null)) {
                k.moveToFirst();
                return k.getString(0);
            }
        }
    }

    /** The entry editor for a new entry, as the launcher's add button opens it. */
    static ActivityController<EditDatesNewActivity> startEditorForNewEntry() throws Exception {
        app().startActivity(new Intent(Intent.ACTION_INSERT,
                com.galnorio.ebobirthday.EboBirthdayProvider.Birthdays.CONTENT_URI)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return next();
    }
}
