// Stands in for the phone's Calendar provider (authority com.android.calendar), which the
// Robolectric host does not have. Only what the app uses: the Calendars, Events and Reminders
// tables, each as a whole and by row id, held in an in-memory SQLite database. Deleting an event
// deletes its reminders, and deleting a calendar deletes its events, as the phone's provider does.
package hoststubs;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

public class CalendarProviderStub extends ContentProvider {
    private static final String[] TABLES = {"Calendars", "Events", "Reminders"};
    private static final Uri[] CONTENT_URIS =
            {Calendars.CONTENT_URI, Events.CONTENT_URI, Reminders.CONTENT_URI};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Codes: 2 * table index for the table, plus 1 for one row of it.
        for (int i = 0; i < TABLES.length; i++) {
            final String path = CONTENT_URIS[i].getPath().substring(1);
            MATCHER.addURI(CalendarContract.AUTHORITY, path, 2 * i);
            MATCHER.addURI(CalendarContract.AUTHORITY, path + "/#", 2 * i + 1);
        }
    }

    private static final String ID = "_id INTEGER PRIMARY KEY AUTOINCREMENT, ";

    private static final String[] SCHEMA = {
            "CREATE TABLE Calendars (" + ID + Calendars.ACCOUNT_NAME + " TEXT, "
                    + Calendars.ACCOUNT_TYPE + " TEXT, " + Calendars.NAME + " TEXT, "
                    + Calendars.CALENDAR_DISPLAY_NAME + " TEXT, " + Calendars.CALENDAR_COLOR
                    + " INTEGER, " + Calendars.CALENDAR_ACCESS_LEVEL + " INTEGER, "
                    + Calendars.OWNER_ACCOUNT + " TEXT, " + Calendars.VISIBLE
                    + " INTEGER NOT NULL DEFAULT 1, " + Calendars.SYNC_EVENTS
                    + " INTEGER NOT NULL DEFAULT 1, " + Calendars.CALENDAR_TIME_ZONE + " TEXT)",
            "CREATE TABLE Events (" + ID + Events.CALENDAR_ID + " INTEGER NOT NULL, "
                    + Events.TITLE + " TEXT, " + Events.DESCRIPTION + " TEXT, "
                    + Events.EVENT_LOCATION + " TEXT, " + Events.STATUS + " INTEGER, "
                    + Events.DTSTART + " INTEGER, " + Events.DTEND + " INTEGER, "
                    + Events.DURATION + " TEXT, " + Events.EVENT_TIMEZONE + " TEXT, "
                    + Events.ALL_DAY + " INTEGER NOT NULL DEFAULT 0, " + Events.HAS_ALARM
                    + " INTEGER NOT NULL DEFAULT 0, " + Events.ACCESS_LEVEL
                    + " INTEGER NOT NULL DEFAULT 0, " + Events.RRULE + " TEXT)",
            "CREATE TABLE Reminders (" + ID + Reminders.EVENT_ID + " INTEGER NOT NULL, "
                    + Reminders.MINUTES + " INTEGER, " + Reminders.METHOD
                    + " INTEGER NOT NULL DEFAULT 0)",
    };

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String statement : SCHEMA) db.execSQL(statement);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    private static int match(Uri uri) {
        final int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) throw new IllegalArgumentException("Unknown URI " + uri);
        return match;
    }

    private static String where(Uri uri, String selection) {
        final String where = DatabaseUtils.concatenateWhere(
                match(uri) % 2 == 1 ? "_id = ?" : null, selection);
        return where == null || where.isEmpty() ? "1" : where;
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        return appendArgs(
                match(uri) % 2 == 1 ? new String[]{uri.getLastPathSegment()} : null, selectionArgs);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        getContext().enforceCallingOrSelfPermission(Manifest.permission.READ_CALENDAR, null);
        // Event rows come back with only the Events table's own columns, whereas the phone's
        // provider also lets an event query read its calendar's columns.
        final Cursor cursor = db.query(TABLES[match(uri) / 2], projection, where(uri, selection),
                args(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), CalendarContract.CONTENT_URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given, whereas the phone's provider returns a directory or item type for
        // each of these tables.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        getContext().enforceCallingOrSelfPermission(Manifest.permission.WRITE_CALENDAR, null);
        final int table = match(uri) / 2;
        // Only the schema's NOT NULL columns are enforced, whereas the phone's provider also
        // rejects an event that lacks, for example, a start time or a time zone.
        final long id = db.insertOrThrow(TABLES[table], null, values);
        notifyChange();
        return ContentUris.withAppendedId(CONTENT_URIS[table], id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        getContext().enforceCallingOrSelfPermission(Manifest.permission.WRITE_CALENDAR, null);
        final int count = db.update(TABLES[match(uri) / 2], values, where(uri, selection),
                args(uri, selectionArgs));
        if (count > 0) notifyChange();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        getContext().enforceCallingOrSelfPermission(Manifest.permission.WRITE_CALENDAR, null);
        final String table = TABLES[match(uri) / 2];
        final String rows = "SELECT _id FROM " + table + " WHERE " + where(uri, selection);
        final String[] args = args(uri, selectionArgs);
        final int count;
        db.beginTransaction();
        try {
            if (table.equals("Calendars")) {
                final String events = "SELECT _id FROM Events WHERE calendar_id IN (" + rows + ")";
                db.delete("Reminders", "event_id IN (" + events + ")", args);
                db.delete("Events", "_id IN (" + events + ")", args);
            } else if (table.equals("Events")) {
                db.delete("Reminders", "event_id IN (" + rows + ")", args);
            }
            // Rows are removed at once, whereas for an app that is not a sync adapter the phone's
            // provider marks events as deleted until they are synced.
            count = db.delete(table, "_id IN (" + rows + ")", args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (count > 0) notifyChange();
        return count;
    }

    /** DatabaseUtils.appendSelectionArgs, which fails when only the second is null. */
    private static String[] appendArgs(String[] args, String[] selectionArgs) {
        return args == null || selectionArgs == null ? (args == null ? selectionArgs : args)
                : DatabaseUtils.appendSelectionArgs(args, selectionArgs);
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(CalendarContract.CONTENT_URI, null);
    }
}
