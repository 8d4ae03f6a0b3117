/*
 * Opens the SQLite file that holds birthday entries and event types. It builds the full version 12
 * schema on a new file and migrates older files step by step in onUpgrade. SQLiteOpenHelper calls
 * onConfigure before onCreate or onUpgrade, and onOpen after them, and both onConfigure and onOpen
 * turn on write-ahead logging. The context is kept so the version 9 step can reach the preference
 * store through Hilt.
 */
package com.galnorio.ebobirthday.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.galnorio.ebocore.preferences.PreferenceEntryPoint;

import dagger.hilt.EntryPoints;

public class SqliteStoreOpener extends SQLiteOpenHelper {
    /**
     * Raising this makes the helper run onUpgrade on any file with a lower stored version. A new
     * version needs its own ascending block there and the matching column in onCreate.
     */
    private static final int DB_VERSION = 12;
    private static final String TAG = "EboStore";

    private final Context context;

    public SqliteStoreOpener(Context context, String name) {
        super(context, name, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);

        // Write-ahead logging lets reads on other connections proceed while a write is in
        // progress.
        db.enableWriteAheadLogging();
    }

    @Override
    public synchronized void onCreate(SQLiteDatabase database) {
        database.execSQL(
                "CREATE TABLE birthdays (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "PersonId INTEGER NOT NULL, " +
                        "PersonGroup INTEGER NOT NULL DEFAULT 0, " +
                        "PersonLookupKey TEXT, " +
                        "EventDate DATE NOT NULL, " +
                        "PersonName TEXT NOT NULL, " +
                        "EventType INTEGER NOT NULL, " +
                        "LastModified LONG NOT NULL DEFAULT 0, " +
                        "Image TEXT" +
                        ")");

        database.execSQL(
                "CREATE TABLE eventtypes (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "EventName TEXT NOT NULL, " +
                        "ParseString TEXT NOT NULL, " +
                        "CsvColumn TEXT, " +
                        "EventKind INTEGER, " +
                        "ContactDateFormat TEXT, " +
                        "CsvDateFormat TEXT, " +
                        "SmsTemplate TEXT, " +
                        "MailSubjectTemplate TEXT, " +
                        "MailBodyTemplate TEXT, " +
                        "Color TEXT, " +
                        "ImageType INTEGER, " +
                        "ImageData TEXT, " +
                        "NormallyHidden INTEGER NOT NULL DEFAULT 0, " +
                        "LastModified LONG NOT NULL DEFAULT 0" +
                        ")");
    }

    @Override
    public synchronized void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Log.i(TAG, "Database upgrade + (" + oldVersion + " to " + newVersion + ")");

        // The steps are cumulative and must stay in ascending order. A version 1 database runs
        // every block in turn, and later blocks rely on columns added by earlier ones. Versions 10
        // and 11 have no step. A failing step throws out of the block, so the steps after it are
        // skipped. The exception is logged and rethrown, so the upgrade is rolled back and the
        // version is not recorded.
        try {
            // The added TEXT columns are nullable, so existing rows read null in them.
            if (oldVersion < 2) {
                // Version 1 did not have the contact or CSV date formats. Add them.
                database.execSQL("ALTER TABLE eventtypes ADD COLUMN ContactDateFormat TEXT");
                database.execSQL("ALTER TABLE eventtypes ADD COLUMN CsvDateFormat TEXT");
            }

            if (oldVersion < 3) {
                // Version 2 did not have the template strings. Add this
                // information.
                database.execSQL("ALTER TABLE eventtypes ADD COLUMN SmsTemplate TEXT");
                database.execSQL("ALTER TABLE eventtypes ADD COLUMN MailSubjectTemplate TEXT");
                database.execSQL("ALTER TABLE eventtypes ADD COLUMN MailBodyTemplate TEXT");

                // Look up the birthday row and let's put the Template strings
                // there.
                Cursor cursor = database.query("eventtypes",
                        new String[]{"_id"},
                        "EventName LIKE ?", new String[]{"%birth%"},
                        null, null, null);
                if (cursor.moveToFirst()) {
                    // Column 0 is _id, the only column requested.
                    int eventTypeId = cursor.getInt(0);
                    ContentValues update = new ContentValues();
                    update.put("SmsTemplate", "Happy Birthday %f!");
                    update.put("MailSubjectTemplate", "Happy Birthday!");
                    update.put("MailBodyTemplate", "Happy Birthday %f! ");
                    database.update("eventtypes", update,
                            "_id=?",
                            new String[]{Integer.toString(eventTypeId)});

                }
                cursor.close();

                // Look up the anniversary row and let's put the Template strings
                // there.
                cursor = database.query("eventtypes",
                        new String[]{"_id"},
                        "EventName LIKE ?", new String[]{"%anniv%"},
                        null, null, null);
                if (cursor.moveToFirst()) {
                    int eventTypeId = cursor.getInt(0);
                    ContentValues update = new ContentValues();
                    update.put("SmsTemplate", "Happy Anniversary %f!");
                    update.put("MailSubjectTemplate", "Happy Anniversary!");
                    update.put("MailBodyTemplate", "Happy Anniversary %f! ");
                    database.update("eventtypes", update,
                            "_id=?",
                            new String[]{Integer.toString(eventTypeId)});
                }
                cursor.close();
            }

            if (oldVersion < 4) {
                // Version 3 didn't have color. Add the color.
                database.execSQL("ALTER TABLE eventtypes ADD COLUMN Color TEXT");

                Cursor cursor = database.query("eventtypes",
                        new String[]{"_id"}, null, null, null,
                        null, null);

                // One ContentValues is reused, and its Color value is overwritten for each row.
                // The index wraps after the last color, so with three colors a fourth row would
                // get the first color again.
                ContentValues update = new ContentValues();
                int defaultColorIndex = 0;
                while (cursor.moveToNext()) {
                    int eventTypeId = cursor.getInt(0);
                    String color = BirthdayDatabase.DEFAULT_COLORS[defaultColorIndex++];

                    update.put("Color", color);
                    if (defaultColorIndex >= BirthdayDatabase.DEFAULT_COLORS.length) {
                        defaultColorIndex = 0;
                    }

                    database.update("eventtypes", update,
                            "_id=?",
                            new String[]{Integer.toString(eventTypeId)});
                }
                cursor.close();
            }

            if (oldVersion < 5) {
                // Version 4 didn't have image. Add the image.
                database.execSQL("ALTER TABLE eventtypes ADD COLUMN ImageType INTEGER");
                database.execSQL("ALTER TABLE eventtypes ADD COLUMN ImageData TEXT");

                ContentValues contentValues = new ContentValues();

                // Images are assigned by fixed row ids, so only rows 1 and 2 receive a stock
                // image. Other event types keep null image columns.
                EventTypeImage birthdayImage =
                        EventTypeImage.fromStockImage(EventTypeImage.StockImage.BIRTHDAY);
                contentValues.put("ImageType", birthdayImage.getTypeValue());
                contentValues.put("ImageData", birthdayImage.getData());
                database.update("eventtypes",
                        contentValues, "_id=1", null);

                EventTypeImage anniversaryImage =
                        EventTypeImage.fromStockImage(EventTypeImage.StockImage.ANNIVERSARY);
                contentValues.put("ImageData", anniversaryImage.getData());
                database.update("eventtypes",
                        contentValues, "_id=2", null);
            }

            if (oldVersion < 6) {
                // Add timestamps.
                database.execSQL("ALTER TABLE eventtypes ADD COLUMN LastModified LONG NOT NULL DEFAULT 0");
                database.execSQL("ALTER TABLE birthdays ADD COLUMN LastModified LONG NOT NULL DEFAULT 0");
            }

            if (oldVersion < 7) {
                // Add image.
                database.execSQL("ALTER TABLE birthdays ADD COLUMN Image TEXT");
            }

            if (oldVersion < 8) {
                // Add Contact Lookup Key.
                database.execSQL("ALTER TABLE birthdays ADD COLUMN PersonLookupKey TEXT");
            }

            if (oldVersion < 9) {
                // Add Contact Group.
                database.execSQL("ALTER TABLE birthdays ADD COLUMN PersonGroup INTEGER NOT NULL DEFAULT 0");

                // Enable updating the contact groups on the next load.
                EntryPoints.get(context.getApplicationContext(), PreferenceEntryPoint.class)
                        .preferenceInterface()
                        .setBoolean("CreatePersonGroups", true);
            }

            if (oldVersion < 12) {
                // IsNormallyHidden
                database.execSQL("ALTER TABLE eventtypes ADD COLUMN NormallyHidden INTEGER NOT NULL DEFAULT 0");
            }
        } catch (SQLException sqlEx) {
            // Only SQLException is logged here. Any other exception leaves onUpgrade without this
            // log line.
            Log.e(TAG, "Cannot convert from " + oldVersion + " to " + newVersion, sqlEx);
            throw sqlEx;
        }
    }

    @Override
    public synchronized void onOpen(SQLiteDatabase db) {
        // Repeats the write-ahead logging setting from onConfigure on each open.
        db.enableWriteAheadLogging();
    }
}
