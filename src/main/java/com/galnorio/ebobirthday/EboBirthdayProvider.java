/*
 * Exposes the app's SQLite birthdays and eventtypes tables through a content provider. A static
 * UriMatcher maps each incoming URI to one of four codes (a whole table or one row by numeric id).
 * query, getType, insert, delete and update each switch on that code and throw
 * IllegalArgumentException for anything else. onCreate must run first: it resolves the database
 * name through a Hilt entry point and builds the SqliteStoreOpener that every data method uses.
 * Each completed write notifies the content resolver and then tells the backup agent that data
 * changed. The data methods are synchronized on the provider instance, so they run one at a time.
 */
package com.galnorio.ebobirthday;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import com.galnorio.ebobirthday.bgjobs.EboBirthdayBackupAgent;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.BirthdayDatabase;
import com.galnorio.ebobirthday.model.SqliteStoreOpener;
import com.galnorio.ebobirthday.storage.StorageAnnotations;
import com.galnorio.ebocore.HiltContentProvider;
import com.galnorio.ebocore.preferences.PreferenceEntryPoint;

import dagger.hilt.EntryPoint;
import dagger.hilt.EntryPoints;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * Main content provider for the application.
 */
public class EboBirthdayProvider extends HiltContentProvider {
    /**
     * Hilt entry point read only in onCreate through EntryPoints.get; the SqliteDatabaseName
     * qualifier picks which bound String is used as the database name.
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface EboBirthdayProviderEntryPoint {
        @StorageAnnotations.SqliteDatabaseName
        String databaseName();
    }

    /**
     * Built once in the static block below and shared by every instance; query, getType, insert,
     * delete and update all dispatch on its match codes.
     */
    private static final UriMatcher sUriMatcher;

    /**
     * Set in onCreate and used by query, insert, delete and update to obtain the database, so
     * those methods depend on onCreate having run.
     */
    private SqliteStoreOpener mOpenHelper;

    /**
     * Utility method: creates a new array of strings that contains everything in <b>args</b>
     * with <b>arg0</b> added at the very beginning.
     * @param args Arguments
     * @param arg0 First element to prepend
     * @return New array of Strings that contain everything, from the very first element,
     *         <b>arg0</b>, followed by <b>args</b>.
     */
    private static String[] prependWhereArg(final String[] args, final String arg0) {
        // Null and empty arrays both produce a one-element array, so callers can pass the caller's
        // selection args without checking them.
        if ((args == null) || (args.length == 0)) {
            return new String[]{arg0};
        }
        // The id goes first because delete and update build a selection that starts with _id=?
        // before the caller's clause; e.g. args {"3"} with arg0 "7" gives {"7","3"}.
        final String[] finalArgs = new String[args.length + 1];
        finalArgs[0] = arg0;
        System.arraycopy(args, 0, finalArgs, 1, args.length);
        return finalArgs;
    }

    /**
     * Birthdays table.
     */
    public static final class Birthdays implements BaseColumns, BirthdayDatabase.BirthdayColumns {
        /**
         * Private constructor: the class only holds constants for the birthdays table.
         */
        private Birthdays() {}

        /**
         * Default sort order.
         */
        static final String DEFAULT_SORT_ORDER = "";

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI =
                Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY
                        + "/birthdays");

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of
         * contacts birthdays.
         */
        private static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/com.galnorio.ebobirthday.birthdays";

        /**
         * The MIME type of a {@link #CONTENT_URI} subdirectory of a single
         * contact birthday.
         */
        private static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/com.galnorio.ebobirthday.birthdays";
    }

    /**
     * Event types.
     */
    public static final class EventTypes implements BaseColumns, BirthdayDatabase.EventColumns {
        /**
         * Same pattern as Birthdays, for the eventtypes table; its CONTENT_URI is the base for the
         * row URIs that insert returns.
         */
        private EventTypes() {}

        /**
         * Default sort order.
         */
        static final String DEFAULT_SORT_ORDER = "";

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI =
                Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY
                        + "/eventtypes");

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of
         * contacts event types.
         */
        private static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/com.galnorio.ebobirthday.eventtypes";

        /**
         * The MIME type of a {@link #CONTENT_URI} subdirectory of a single
         * contact event type.
         */
        private static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/com.galnorio.ebobirthday.eventtypes";
    }


    /**
     * Shared by the matcher, both table URIs and the base URI below; the matcher accepts only URIs
     * with this authority.
     */
    public static final String AUTHORITY = "com.galnorio.ebobirthday";

    /**
     * Base content URI of this provider.
     */
    public static final Uri CONTENT_URI =
            Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY);

    /**
     * Match codes returned by sUriMatcher: odd codes mean a whole table, even codes mean a single
     * row whose id is the second path segment.
     */
    private static final int BIRTHDAYS = 1;
    private static final int BIRTHDAY_ID = 2;
    private static final int EVENTTYPES = 3;
    private static final int EVENTTYPE_ID = 4;

    /**
     * Handed to SQLiteQueryBuilder in query. Each exposed column maps to itself, so a column not
     * listed here is not exposed through query.
     */
    private static final Map<String, String> BIRTHDAY_PROJECTION_MAP =
            new HashMap<>();

    /**
     * Same identity mapping for the eventtypes table.
     */
    private static final Map<String, String> EVENT_TYPES_PROJECTION_MAP =
            new HashMap<>();

    static {
        BIRTHDAY_PROJECTION_MAP.put(BaseColumns._ID, BaseColumns._ID);
        BIRTHDAY_PROJECTION_MAP.put("EventDate", "EventDate");
        BIRTHDAY_PROJECTION_MAP.put("EventType", "EventType");
        BIRTHDAY_PROJECTION_MAP.put("PersonId", "PersonId");
        BIRTHDAY_PROJECTION_MAP.put("PersonLookupKey", "PersonLookupKey");
        BIRTHDAY_PROJECTION_MAP.put("PersonName", "PersonName");
        BIRTHDAY_PROJECTION_MAP.put("PersonGroup", "PersonGroup");
        BIRTHDAY_PROJECTION_MAP.put("LastModified", "LastModified");
        BIRTHDAY_PROJECTION_MAP.put("Image", "Image");
    }

    static {
        EVENT_TYPES_PROJECTION_MAP.put(BaseColumns._ID, BaseColumns._ID);
        EVENT_TYPES_PROJECTION_MAP.put("EventName", "EventName");
        EVENT_TYPES_PROJECTION_MAP.put("ParseString", "ParseString");
        EVENT_TYPES_PROJECTION_MAP.put("EventKind", "EventKind");
        EVENT_TYPES_PROJECTION_MAP.put("CsvColumn", "CsvColumn");
        EVENT_TYPES_PROJECTION_MAP.put("ContactDateFormat", "ContactDateFormat");
        EVENT_TYPES_PROJECTION_MAP.put("CsvDateFormat", "CsvDateFormat");
        EVENT_TYPES_PROJECTION_MAP.put("SmsTemplate", "SmsTemplate");
        EVENT_TYPES_PROJECTION_MAP.put("MailSubjectTemplate", "MailSubjectTemplate");
        EVENT_TYPES_PROJECTION_MAP.put("MailBodyTemplate", "MailBodyTemplate");
        EVENT_TYPES_PROJECTION_MAP.put("Color", "Color");
        EVENT_TYPES_PROJECTION_MAP.put("LastModified", "LastModified");
        EVENT_TYPES_PROJECTION_MAP.put("ImageType", "ImageType");
        EVENT_TYPES_PROJECTION_MAP.put("ImageData", "ImageData");
        EVENT_TYPES_PROJECTION_MAP.put("NormallyHidden", "NormallyHidden");
    }

    static {
        // NO_MATCH is the code for the root, so the bare base CONTENT_URI matches nothing; '#'
        // accepts only a numeric segment, which is what lets the row cases parse it as a number.
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI(AUTHORITY, "birthdays", BIRTHDAYS);
        sUriMatcher.addURI(AUTHORITY, "birthdays/#", BIRTHDAY_ID);
        sUriMatcher.addURI(AUTHORITY, "eventtypes", EVENTTYPES);
        sUriMatcher.addURI(AUTHORITY, "eventtypes/#", EVENTTYPE_ID);
    }

    @Override
    public synchronized boolean onCreate() {
        super.onCreate();
        FileLogger.DEBUG_LOG("Provider - creating database");

        String databaseName;
        // EntryPoints.get is given the application context, which carries the singleton component
        // this entry point is installed in.
        Context context = getContext().getApplicationContext();
        try {
            databaseName = EntryPoints.get(context, EboBirthdayProviderEntryPoint.class).databaseName();
        } catch (IllegalStateException e) {
            Log.e("EboBirthdayProvider", "Cannot find entrypoint - this is presumably outside the test");
            // Testing case.
            databaseName = "testDatabase";
        }

        mOpenHelper = new SqliteStoreOpener(getContext(), databaseName);
        return true;
    }

    @Override
    public synchronized Cursor query(final Uri uri, final String[] projection, final String selection,
                                     final String[] selectionArgs, final String sortOrderArg) {
        FileLogger.DEBUG_LOG("Provider query: " + uri + ", "
                + ((selection == null) ? "none" : selection));

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // Strict mode has the builder check the caller's selection before running the query.
        qb.setStrict(true);
        
        // Copied into a local so the default can replace an empty argument.
        String sortOrder = sortOrderArg;

        switch (sUriMatcher.match(uri)) {
            case BIRTHDAYS:
                qb.setTables("birthdays");
                qb.setProjectionMap(BIRTHDAY_PROJECTION_MAP);
                break;

            case BIRTHDAY_ID:
                qb.setTables("birthdays");
                qb.setProjectionMap(BIRTHDAY_PROJECTION_MAP);
                // The id is parsed to a long before concatenation, so only a number reaches the
                // WHERE text; a digit run too large for a long throws NumberFormatException. The
                // builder ANDs this clause with the caller's selection.
                qb.appendWhere(BaseColumns._ID + "="
                        + Long.parseLong(uri.getPathSegments().get(1)));
                break;

            case EVENTTYPES:
                qb.setTables("eventtypes");
                qb.setProjectionMap(EVENT_TYPES_PROJECTION_MAP);
                break;

            case EVENTTYPE_ID:
                qb.setTables("eventtypes");
                qb.setProjectionMap(EVENT_TYPES_PROJECTION_MAP);
                qb.appendWhere(BaseColumns._ID + "="
                        + Long.parseLong(uri.getPathSegments().get(1)));
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // If no sort order is specified use the default
        if (TextUtils.isEmpty(sortOrder)) {
            // Birthdays.DEFAULT_SORT_ORDER is used for both tables; it is empty, so no ORDER BY is
            // added and the row order is left to SQLite.
            sortOrder = Birthdays.DEFAULT_SORT_ORDER;
        }

        // Get the database and run the query
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        // groupBy and having are always null; with a projection map set, a null projection returns
        // the mapped columns.
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null,
                sortOrder);

        // Tell the cursor what uri to watch, so it knows when its source data changes
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(final Uri uri) {
        // Not synchronized, since it reads only the static matcher and MIME constants; unknown
        // URIs throw instead of returning null.
        switch (sUriMatcher.match(uri)) {
            case BIRTHDAYS:
                return Birthdays.CONTENT_TYPE;

            case BIRTHDAY_ID:
                return Birthdays.CONTENT_ITEM_TYPE;

            case EVENTTYPES:
                return EventTypes.CONTENT_TYPE;

            case EVENTTYPE_ID:
                return EventTypes.CONTENT_ITEM_TYPE;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public synchronized Uri insert(final Uri uri, final ContentValues initialValues) {
        ContentValues values;
        // The values are copied into a fresh ContentValues, and a null argument becomes an empty
        // set.
        if (initialValues != null) {
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        SQLiteDatabase db;
        long rowId;
        // Only the table URIs accept inserts; a row URI such as birthdays/5 falls to the default
        // and throws IllegalArgumentException.
        switch (sUriMatcher.match(uri)) {
            case BIRTHDAYS:
                db = mOpenHelper.getWritableDatabase();
                // No null-column hack is given here, so an empty values set makes the insert fail
                // and return -1, which ends in the SQLException below.
                rowId = db.insert("birthdays", null, values);

                // insert returns -1 on failure; the new row's URI is notified and returned only
                // for a positive id.
                if (rowId > 0) {
                    Uri birthdayURI = ContentUris.withAppendedId(Birthdays.CONTENT_URI,
                            rowId);
                    // Observers are told about the new row's URI first, then the backup agent is
                    // told that data changed.
                    getContext().getContentResolver().notifyChange(birthdayURI, null);
                    backupDataChanged();
                    return birthdayURI;
                }

                break;

            case EVENTTYPES:
                db = mOpenHelper.getWritableDatabase();
                // EventName is the null-column hack: with empty values SQLite still gets a valid
                // INSERT that puts NULL into EventName.
                rowId = db.insert("eventtypes",
                        "EventName", values);
                if (rowId > 0) {
                    Uri EventTypeURI = ContentUris.withAppendedId(
                            EventTypes.CONTENT_URI, rowId);
                    getContext().getContentResolver().notifyChange(EventTypeURI, null);
                    backupDataChanged();
                    return EventTypeURI;
                }

                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Reached only when a table insert returned a row id that is not positive.
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public synchronized int delete(final Uri uri, final String where, final String[] whereArgs) {
        FileLogger.DEBUG_LOG("Provider delete");

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count;
        switch (sUriMatcher.match(uri)) {
            case BIRTHDAYS:
                // A null where deletes every row of the table; the number of deleted rows is
                // returned.
                count = db.delete("birthdays", where, whereArgs);
                break;

            case BIRTHDAY_ID: {
                // The id stays a string and is bound to the leading ? parameter. Example:
                // birthdays/7 with where "PersonId=?" and args {"3"} gives "_id=? AND
                // (PersonId=?)" with {"7","3"}; the parentheses keep an OR in the caller's clause
                // from escaping the id test.
                String birthdayId = uri.getPathSegments().get(1);
                count = db.delete("birthdays",
                        BaseColumns._ID + "=?"
                                + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""),
                        prependWhereArg(whereArgs, birthdayId));
            }
            break;

            case EVENTTYPES:
                count = db.delete("eventtypes", where, whereArgs);
                break;

            case EVENTTYPE_ID: {
                // Same id-plus-caller-clause pattern as the birthdays row case.
                String eventId = uri.getPathSegments().get(1);
                count = db.delete("eventtypes",
                        BaseColumns._ID + "=?"
                                + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""),
                        prependWhereArg(whereArgs, eventId));
            }
            break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // The notification and the backup call happen even when no row was deleted, and the
        // caller's URI is notified, not each deleted row's.
        getContext().getContentResolver().notifyChange(uri, null);
        backupDataChanged();
        return count;
    }

    @Override
    public synchronized int update(final Uri uri, final ContentValues values, final String where,
                                   final String[] whereArgs) {
        FileLogger.DEBUG_LOG("Provider update");

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count;
        switch (sUriMatcher.match(uri)) {
            case BIRTHDAYS:
                // A null where updates every row of the table.
                count = db.update("birthdays",
                        values, where, whereArgs);
                break;

            case BIRTHDAY_ID: {
                // The selection and its arguments are built as in delete: the id binds to the
                // leading _id=?, and the caller's clause is ANDed in parentheses.
                String birthdayId = uri.getPathSegments().get(1);
                count = db.update("birthdays", values,
                        BaseColumns._ID + "=?"
                                + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""),
                        prependWhereArg(whereArgs, birthdayId));
            }
            break;

            case EVENTTYPES:
                count = db.update("eventtypes",
                        values, where, whereArgs);
                break;

            case EVENTTYPE_ID: {
                String eventId = uri.getPathSegments().get(1);
                count = db.update("eventtypes", values,
                        BaseColumns._ID + "=?"
                                + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""),
                        prependWhereArg(whereArgs, eventId));
            }
            break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // As in delete, observers and the backup agent are notified whatever the count.
        getContext().getContentResolver().notifyChange(uri, null);
        backupDataChanged();
        return count;
    }

    /**
     * Every change of entries and event types passes here, so the backup manager learns of it.
     */
    private void backupDataChanged() {
        // The preference interface is looked up through Hilt on every call and passed with the
        // context to the backup agent; insert, delete and update are the callers.
        EboBirthdayBackupAgent.dataChanged(getContext(), EntryPoints.get(
                getContext().getApplicationContext(), PreferenceEntryPoint.class).preferenceInterface());
    }
}
