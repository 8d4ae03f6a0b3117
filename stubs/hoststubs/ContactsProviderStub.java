// Stands in for the phone's Contacts provider (authority com.android.contacts), which the
// Robolectric host does not have. Only what the app uses: Contacts (by id, lookup key, lookup key
// plus id, name filter, and the Contacts.Photo row behind openContactPhotoInputStream),
// RawContacts and Data. The rows live in an in-memory SQLite database; a contact is created for
// each raw contact, and the contact's display name, lookup key and has_phone_number as well as
// the Data rows' contact_id, lookup and display_name are computed from the rows by views.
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
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import java.util.List;

public class ContactsProviderStub extends ContentProvider {
    private static final int CONTACTS = 1, CONTACT_ID = 2, CONTACT_PHOTO = 3, LOOKUP = 4,
            LOOKUP_ID = 5, LOOKUP_PHOTO = 6, LOOKUP_ID_PHOTO = 7, FILTER = 8, RAW = 9, RAW_ID = 10,
            DATA = 11, DATA_ID = 12;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        final String a = ContactsContract.AUTHORITY;
        MATCHER.addURI(a, "contacts", CONTACTS);
        MATCHER.addURI(a, "contacts/#", CONTACT_ID);
        MATCHER.addURI(a, "contacts/#/photo", CONTACT_PHOTO);
        MATCHER.addURI(a, "contacts/lookup/*", LOOKUP);
        MATCHER.addURI(a, "contacts/lookup/*/#", LOOKUP_ID);
        MATCHER.addURI(a, "contacts/lookup/*/photo", LOOKUP_PHOTO);
        MATCHER.addURI(a, "contacts/lookup/*/#/photo", LOOKUP_ID_PHOTO);
        MATCHER.addURI(a, "contacts/filter", FILTER);
        MATCHER.addURI(a, "contacts/filter/*", FILTER);
        MATCHER.addURI(a, "raw_contacts", RAW);
        MATCHER.addURI(a, "raw_contacts/#", RAW_ID);
        MATCHER.addURI(a, "data", DATA);
        MATCHER.addURI(a, "data/#", DATA_ID);
    }

    private static String q(String s) {
        return "'" + s + "'";
    }

    /** A raw contact without a name is shown by its phone number, else by its e-mail address. */
    private static final String FALLBACK_NAME = "(SELECT data1 FROM data"
            + " WHERE raw_contact_id = r._id AND mimetype"
            + " IN (" + q(Phone.CONTENT_ITEM_TYPE) + ", " + q(Email.CONTENT_ITEM_TYPE)
            + ") ORDER BY mimetype = " + q(Phone.CONTENT_ITEM_TYPE) + " DESC, _id LIMIT 1)";

    /**
     * Names come only from StructuredName, phone and e-mail rows here; the platform provider also
     * takes a display name from nickname and organization rows, which it ranks above phone numbers
     * and e-mail addresses.
     */
    private static final String[] SCHEMA = {
            "CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, lookup TEXT,"
                    + " in_visible_group INTEGER NOT NULL DEFAULT 1)",
            "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " contact_id INTEGER, account_name TEXT, account_type TEXT, sourceid TEXT)",
            "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " raw_contact_id INTEGER NOT NULL, mimetype TEXT NOT NULL,"
                    + " is_primary INTEGER NOT NULL DEFAULT 0,"
                    + " is_super_primary INTEGER NOT NULL DEFAULT 0, data1 TEXT, data2 TEXT,"
                    + " data3 TEXT, data4 TEXT, data5 TEXT, data6 TEXT, data7 TEXT, data8 TEXT,"
                    + " data9 TEXT, data10 TEXT, data11 TEXT, data12 TEXT, data13 TEXT,"
                    + " data14 TEXT, data15 BLOB)",
            // StructuredName: display name (data1), else given (data2), middle (data5) and
            // family (data3) name.
            "CREATE VIEW view_names AS SELECT _id, raw_contact_id, COALESCE(NULLIF(data1, ''),"
                    + " NULLIF(TRIM(COALESCE(data2 || ' ', '') || COALESCE(data5 || ' ', '')"
                    + " || COALESCE(data3, '')), '')) AS name, CASE WHEN data2 <> '' AND"
                    + " data3 <> '' THEN data3 || ', ' || data2 END AS alt FROM data"
                    + " WHERE mimetype = " + q(StructuredName.CONTENT_ITEM_TYPE),
            "CREATE VIEW view_raw_contacts AS SELECT r._id AS _id, r.contact_id AS contact_id,"
                    + " r.account_name AS account_name, r.account_type AS account_type,"
                    + " r.sourceid AS sourceid, COALESCE((SELECT name FROM view_names"
                    + " WHERE raw_contact_id = r._id ORDER BY _id LIMIT 1), " + FALLBACK_NAME
                    + ") AS display_name, COALESCE((SELECT COALESCE(alt, name) FROM view_names"
                    + " WHERE raw_contact_id = r._id ORDER BY _id LIMIT 1), " + FALLBACK_NAME
                    + ") AS display_name_alt FROM raw_contacts r",
            "CREATE VIEW view_contacts AS SELECT c._id AS _id, c.lookup AS lookup,"
                    + " c.in_visible_group AS in_visible_group, (SELECT display_name FROM"
                    + " view_raw_contacts WHERE contact_id = c._id AND display_name IS NOT NULL"
                    + " ORDER BY _id LIMIT 1) AS display_name, (SELECT display_name_alt FROM"
                    + " view_raw_contacts WHERE contact_id = c._id AND display_name_alt IS NOT NULL"
                    + " ORDER BY _id LIMIT 1) AS display_name_alt, EXISTS (SELECT 1 FROM data d"
                    + " JOIN raw_contacts r ON r._id = d.raw_contact_id WHERE r.contact_id = c._id"
                    + " AND d.mimetype = " + q(Phone.CONTENT_ITEM_TYPE) + ") AS has_phone_number"
                    + " FROM contacts c",
            "CREATE VIEW view_data AS SELECT d.*, r.contact_id AS contact_id, c.lookup AS lookup,"
                    + " c.display_name AS display_name FROM data d JOIN raw_contacts r"
                    + " ON r._id = d.raw_contact_id JOIN view_contacts c ON c._id = r.contact_id",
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

    /** The contact a contacts/... URI names, or -1 when no contact matches its lookup key. */
    private long contactId(Uri uri, int match) {
        final List<String> segments = uri.getPathSegments();
        if (match == CONTACT_ID || match == CONTACT_PHOTO) return Long.parseLong(segments.get(1));
        final String key = segments.get(2);
        // A lookup URI with an id names that contact if the key is its own; else the key decides.
        if (match == LOOKUP_ID || match == LOOKUP_ID_PHOTO) {
            final long id = firstLong("SELECT _id FROM contacts WHERE _id = ? AND lookup = ?",
                    segments.get(3), key);
            if (id != -1) return id;
        }
        return firstLong("SELECT _id FROM contacts WHERE lookup = ? ORDER BY _id", key);
    }

    private long firstLong(String sql, String... args) {
        try (Cursor c = db.rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        getContext().enforceCallingOrSelfPermission(Manifest.permission.READ_CONTACTS, null);
        final int match = MATCHER.match(uri);
        String table = "view_contacts";
        String where;
        String[] args;
        switch (match) {
            case CONTACTS: case RAW: case DATA:
                table = match == CONTACTS ? table
                        : match == RAW ? "view_raw_contacts" : "view_data";
                where = null;
                args = null;
                break;
            case CONTACT_ID: case LOOKUP: case LOOKUP_ID:
                where = "_id = ?";
                args = new String[]{Long.toString(contactId(uri, match))};
                break;
            case CONTACT_PHOTO: case LOOKUP_PHOTO: case LOOKUP_ID_PHOTO:
                table = "view_data";
                where = "contact_id = ? AND mimetype = ?";
                args = new String[]{Long.toString(contactId(uri, match)), Photo.CONTENT_ITEM_TYPE};
                break;
            case FILTER: {
                // Matches names with a word starting with the filter; an empty filter matches none.
                final String filter =
                        uri.getPathSegments().size() > 2 ? uri.getLastPathSegment() : "";
                where = filter.isEmpty() ? "0" : "instr(lower(display_name), lower(?)) = 1"
                        + " OR instr(lower(display_name), ' ' || lower(?)) > 0";
                args = filter.isEmpty() ? null : new String[]{filter, filter};
                break;
            }
            case RAW_ID: case DATA_ID:
                table = match == RAW_ID ? "view_raw_contacts" : "view_data";
                where = "_id = ?";
                args = new String[]{uri.getLastPathSegment()};
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        final Cursor cursor = db.query(table, projection,
                DatabaseUtils.concatenateWhere(where, selection),
                appendArgs(args, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(),
                ContactsContract.AUTHORITY_URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case CONTACTS: case FILTER: return Contacts.CONTENT_TYPE;
            case CONTACT_ID: case LOOKUP: case LOOKUP_ID: return Contacts.CONTENT_ITEM_TYPE;
            case RAW: return RawContacts.CONTENT_TYPE;
            case RAW_ID: return RawContacts.CONTENT_ITEM_TYPE;
            case DATA: return Data.CONTENT_TYPE;
            case DATA_ID:
                try (Cursor c = db.rawQuery("SELECT mimetype FROM data WHERE _id = ?",
                        new String[]{uri.getLastPathSegment()})) {
                    return c.moveToFirst() ? c.getString(0) : null;
                }
            default: return null;
        }
    }

    /** A new raw contact gets a contact of its own, whose lookup key is made from its id. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        getContext().enforceCallingOrSelfPermission(Manifest.permission.WRITE_CONTACTS, null);
        final long id;
        switch (MATCHER.match(uri)) {
            case RAW:
                db.beginTransaction();
                try {
                    // This stub creates a separate contact for every raw contact, while the
                    // platform provider aggregates raw contacts that appear to be the same person
                    // into one contact.
                    final long contactId = db.insertOrThrow("contacts", "lookup", null);
                    final ContentValues raw = new ContentValues();
                    if (values != null) raw.putAll(values);
                    raw.put(RawContacts.CONTACT_ID, contactId);
                    id = db.insertOrThrow("raw_contacts", null, raw);
                    final ContentValues lookup = new ContentValues();
                    lookup.put(Contacts.LOOKUP_KEY, "r" + id);
                    db.update("contacts", lookup, "_id = ?",
                            new String[]{Long.toString(contactId)});
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                notifyChange();
                return ContentUris.withAppendedId(RawContacts.CONTENT_URI, id);
            case DATA:
                id = db.insertOrThrow("data", null, values);
                notifyChange();
                return ContentUris.withAppendedId(Data.CONTENT_URI, id);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        getContext().enforceCallingOrSelfPermission(Manifest.permission.WRITE_CONTACTS, null);
        final int match = MATCHER.match(uri);
        // Only Data rows can be updated in this stub; the platform provider also accepts updates
        // through raw contact and contact URIs, such as changing the starred flag.
        if (match != DATA && match != DATA_ID) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        final String[] args = rowArgs(uri, match == DATA_ID, selectionArgs);
        final int count = db.update("data", values, "_id IN (SELECT _id FROM view_data WHERE "
                + rowWhere(match == DATA_ID, selection) + ")", args);
        if (count > 0) notifyChange();
        return count;
    }

    /** Deleting a contact deletes its raw contacts; a contact left with none is deleted. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        getContext().enforceCallingOrSelfPermission(Manifest.permission.WRITE_CONTACTS, null);
        final int match = MATCHER.match(uri);
        final int count;
        if (match == DATA || match == DATA_ID) {
            count = db.delete("data", "_id IN (SELECT _id FROM view_data WHERE "
                    + rowWhere(match == DATA_ID, selection) + ")",
                    rowArgs(uri, match == DATA_ID, selectionArgs));
        } else if (match == RAW || match == RAW_ID || match == CONTACT_ID || match == LOOKUP
                || match == LOOKUP_ID) {
            String where = rowWhere(match == RAW_ID, selection);
            String[] args = rowArgs(uri, match == RAW_ID, selectionArgs);
            if (match != RAW && match != RAW_ID) {
                where = DatabaseUtils.concatenateWhere("contact_id = ?", selection);
                args = appendArgs(
                        new String[]{Long.toString(contactId(uri, match))}, selectionArgs);
            }
            final String rawIds = "SELECT _id FROM view_raw_contacts WHERE " + where;
            db.beginTransaction();
            try {
                // Rows are removed at once for every caller here; the platform provider only marks
                // a raw contact as deleted unless the caller is a sync adapter, which then removes
                // it.
                db.delete("data", "raw_contact_id IN (" + rawIds + ")", args);
                count = db.delete("raw_contacts", "_id IN (" + rawIds + ")", args);
                db.delete("contacts", "_id NOT IN (SELECT contact_id FROM raw_contacts)", null);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (count > 0) notifyChange();
        return count;
    }

    private static String rowWhere(boolean byId, String selection) {
        final String where = DatabaseUtils.concatenateWhere(byId ? "_id = ?" : null, selection);
        return where == null || where.isEmpty() ? "1" : where;
    }

    private static String[] rowArgs(Uri uri, boolean byId, String[] selectionArgs) {
        return appendArgs(
                byId ? new String[]{uri.getLastPathSegment()} : null, selectionArgs);
    }

    /** DatabaseUtils.appendSelectionArgs, which fails when only the second is null. */
    private static String[] appendArgs(String[] args, String[] selectionArgs) {
        return args == null || selectionArgs == null ? (args == null ? selectionArgs : args)
                : DatabaseUtils.appendSelectionArgs(args, selectionArgs);
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
    }
}
