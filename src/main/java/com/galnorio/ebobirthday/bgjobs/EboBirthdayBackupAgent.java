/*
 * Backs up the app's default shared preferences and the rows of two provider tables, event types
 * and birthdays, to Android's key/value backup service, and restores them. Other code calls
 * dataChanged or requestWipe to ask BackupManager for a pass. onBackup first handles a pending
 * wipe by writing deletion headers. When backup is enabled, it then writes the preferences only if
 * their checksum changed, and each row whose LastModified is newer than the last backup time. The
 * state file holds two longs, the last backup time and the preferences checksum; onBackup reads it
 * at the start and rewrites it, and onRestore also rewrites it. Every entity payload begins with a
 * version byte, which restore checks before reading anything else.
 */
package com.galnorio.ebobirthday.bgjobs;

import android.app.backup.BackupAgent;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.BackupManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.util.Log;

import com.galnorio.ebobirthday.EboBirthdayProvider;
import com.galnorio.ebocore.preferences.PreferenceEntryPoint;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.hilt.EntryPoints;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class EboBirthdayBackupAgent extends BackupAgent {
    private static final String TAG = "EboBirthdayBackupAgent";

    /**
     * Written as the first byte of every entity payload; on restore, an entity whose first byte
     * differs is logged and skipped.
     */
    private static final int BACKUP_VERSION = 1;

    /**
     * Key of the single entity that holds every preference at once.
     */
    private static final String BACKUP_KEY_SHARED_PREFS = "SharedPrefs";

    /**
     * Prefix of the per-row keys: the row's _id is appended, so row 7 becomes "EventType7", and
     * onRestore parses that suffix back into the old row id.
     */
    private static final String BACKUP_KEY_EVENT_TYPE = "EventType";

    /**
     * Prefix of the per-row birthday keys, built and parsed the same way as the event type keys,
     * e.g. "Birthday42" for row 42.
     */
    private static final String BACKUP_KEY_BIRTHDAY = "Birthday";

    /**
     * Read with a default of true, so backup runs unless the preference is explicitly false.
     */
    private static final String PREFERENCE_ENABLE_GOOGLE_BACKUP =
            "EnableGoogleCloudBackup";

    /**
     * Set by requestWipe and cleared in onBackup once the deletion headers are written; while it
     * is set, dataChanged still schedules a pass even if backup is disabled.
     */
    private static final String PREFERENCE_WIPE_GOOGLE_BACKUP =
            "WipeGoogleCloudBackup";

    // Stored as a single byte in the backup stream.
    private static final int PREF_TYPE_INT = 0;
    private static final int PREF_TYPE_STRING = 1;
    private static final int PREF_TYPE_BOOLEAN = 2;
    private static final int PREF_TYPE_LONG = 3;


    private static boolean isBackupEnabled(PreferenceInterface pi) {
        return pi.getBoolean(PREFERENCE_ENABLE_GOOGLE_BACKUP, true);
    }

    private static boolean isWipeRequested(PreferenceInterface pi) {
        return pi.getBoolean(PREFERENCE_WIPE_GOOGLE_BACKUP, false);
    }

    /**
     * The flag must be stored before dataChanged runs, because dataChanged reads it to decide
     * whether to contact BackupManager when backup is off.
     */
    static void requestWipe(Context c, PreferenceInterface pi) {
        Log.v(TAG, "Request wipe");

        pi.setBoolean(PREFERENCE_WIPE_GOOGLE_BACKUP, true);
        dataChanged(c, pi);
    }

    public static void dataChanged(Context c, PreferenceInterface pi) {
        // A pending wipe counts as enabled, so the deletion pass can still be scheduled after the
        // user has turned backup off.
        boolean backupEnabled = isWipeRequested(pi);
        backupEnabled |= isBackupEnabled(pi);

        if (!backupEnabled) {
            return;
        }

        Log.v(TAG, "Data changed - invoking backup manager");

        BackupManager bm = new BackupManager(c);

        // This only marks the data as changed; the backup service decides when onBackup actually
        // runs.
        bm.dataChanged();
    }

    /**
     * Writes a deletion header (size -1) for every row now in the table whose _id is at least
     * firstId, covering ids beyond the fixed loops in onBackup. A null cursor deletes nothing, and
     * an IOException on one row does not stop the others.
     */
    private void deleteRowEntities(BackupDataOutput data, Uri uri, String keyPrefix, int firstId) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);

        if (cursor == null) {
            return;
        }

        int idColumn = cursor.getColumnIndexOrThrow("_id");

        while (cursor.moveToNext()) {
            int row_id = cursor.getInt(idColumn);

            if (row_id >= firstId) {
                try {
                    data.writeEntityHeader(keyPrefix + row_id, -1);
                } catch (IOException e) {
                    // Keep deleting the remaining entities.
                }
            }
        }

        cursor.close();
    }

    /**
     * Reads the UTF name/value pairs that createDatabaseRow wrote, until no bytes remain; every
     * value comes back as a String, even for numeric columns. On a byte-array stream, available()
     * is the count of unread bytes, so the loop stops exactly at the payload end, and a partial
     * pair throws EOFException.
     */
    private static ContentValues readContentValues(DataInputStream dis) throws IOException {
        ContentValues values = new ContentValues();

        // Read all key/value tuples until we're at the end.
        while (dis.available() > 0) {
            String key = dis.readUTF();
            String value = dis.readUTF();

            values.put(key, value);
        }

        return values;
    }

    @Override
    public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState)
            throws IOException {
        Log.v(TAG, "onBackup");

        // -1 means no earlier backup: every row whose LastModified is above -1 counts as changed,
        // so the whole table is sent.
        long lastBackupTime = -1;
        // 0 stands for no stored checksum, so the preferences are sent unless their own checksum
        // is also 0 (as it is when there are no entries at all).
        long lastPreferencesCrc = 0;

        // Read once here; the same value later decides whether the old state file is ignored.
        boolean wipeRequested = isWipeRequested(getPreferenceInterface(this));

        if (wipeRequested) {
            Log.w(TAG, "Wiping Google Backup for EboBirthday");

            try {
                // A size of -1 tells the backup service to delete the stored entity with this key.
                data.writeEntityHeader(BACKUP_KEY_SHARED_PREFS, -1);
            } catch (IOException e) {
                Log.e(TAG, "Error deleting backup", e);
            }

            // Deletes the keys EventType0 through EventType49, plus those of current rows above.
            for (int ii = 0; ii < 50; ii++) {
                try {
                    data.writeEntityHeader(BACKUP_KEY_EVENT_TYPE + ii, -1);
                } catch (IOException e) {
                    // Keep deleting the remaining entities.
                }
            }
            // Starting at 50 continues where the fixed loop stops, so ids of current rows above 49
            // are deleted as well.
            deleteRowEntities(data, EboBirthdayProvider.EventTypes.CONTENT_URI,
                    BACKUP_KEY_EVENT_TYPE, 50);

            // Deletes the keys Birthday0 through Birthday1499, plus those of current rows above.
            for (int ii = 0; ii < 1500; ii++) {
                try {
                    data.writeEntityHeader(BACKUP_KEY_BIRTHDAY + ii, -1);
                } catch (IOException e) {
                    // Keep deleting the remaining entities.
                }
            }
            // Same split as for event types: the fixed loop covers ids 0 to 1499, and this call
            // covers current rows with higher ids.
            deleteRowEntities(data, EboBirthdayProvider.Birthdays.CONTENT_URI,
                    BACKUP_KEY_BIRTHDAY, 1500);

            try {
                FileOutputStream fos =
                        new FileOutputStream(newState.getFileDescriptor());
                DataOutputStream dos = new DataOutputStream(fos);

                // Records no backup time and a zero checksum, so if backup is disabled and the
                // method returns below, the next pass starts from a full backup.
                dos.writeLong(-1);
                dos.writeLong(0);
            } catch (IOException e) {
                Log.e(TAG, "Wiping backup state failed", e);
            }

            // Cleared so that later passes run as normal incremental backups instead of deleting
            // again.
            getPreferenceInterface(this).setBoolean(PREFERENCE_WIPE_GOOGLE_BACKUP, false);
        }

        // Checked after the wipe block, so a requested wipe still runs when backup is turned off.
        if (!isBackupEnabled(getPreferenceInterface(this))) {
            return;
        }

        Log.v(TAG, "Performing cloud backup");

        FileInputStream fis = new FileInputStream(oldState.getFileDescriptor());
        DataInputStream dis = new DataInputStream(fis);

        try {
            // After a wipe, the old state is not read, so lastBackupTime stays -1 and
            // lastPreferencesCrc stays 0, forcing all preferences and rows to be written again.
            if (!wipeRequested) {
                lastBackupTime = dis.readLong();
                lastPreferencesCrc = dis.readLong();
            }
        } catch (IOException logMe) {
            // No previous state - keep the defaults.
        }

        try {
            long sharedPrefsCrc = createPrefsCrc();

            if (lastPreferencesCrc != sharedPrefsCrc) {
                Log.v(TAG, "Shared preferences changed - backing up");

                backupSharedPrefs(data);
                lastPreferencesCrc = sharedPrefsCrc;
            }

            // Sends only rows with LastModified greater than lastBackupTime, so a missing or
            // unreadable state file (time -1) sends every row.
            backupDatabase(data, lastBackupTime);

            // Saved as the threshold for the next pass, which compares each row's LastModified
            // against this millisecond value.
            long currentBackupTime = new Date().getTime();

            FileOutputStream fos =
                    new FileOutputStream(newState.getFileDescriptor());

            DataOutputStream dos = new DataOutputStream(fos);

            // The state layout, time then checksum, must match the two readLong calls at the start
            // of onBackup.
            dos.writeLong(currentBackupTime);
            dos.writeLong(lastPreferencesCrc);
        } catch (IOException e) {
            Log.e(TAG, "Error performing backup", e);
        }

        Log.v(TAG, "Cloud backup complete");
    }

    /**
     * The checksum is the sum of the hash of each "key=value" string, so entry order does not
     * matter and each value is tied to its key.
     */
    private long createPrefsCrc() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        Map<String, ?> entries = prefs.getAll();
        long crc = 0;

        for (String key : entries.keySet()) {
            // Values are hashed through their string form, so an Integer 5 and a String "5" under
            // the same key give the same hash. With no entries the sum stays 0.
            crc += (key + "=" + entries.get(key)).hashCode();
        }

        return crc;
    }

    /**
     * Encodes every entry into one blob: a version byte, then for each entry a UTF key, a type
     * byte and the value (4-byte int, 8-byte long, UTF string, or one byte 1 or 0 for a boolean).
     * writeUTF throws UTFDataFormatException for strings longer than 65535 encoded bytes.
     */
    private void backupSharedPrefs(BackupDataOutput data)
            throws IOException {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        Log.v(TAG, "Backing up prefs");

        Map<String, ?> entries = prefs.getAll();
        Iterator<String> keys = entries.keySet().iterator();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        // Byte -- Version
        dos.write(BACKUP_VERSION);

        // Dump the record
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = entries.get(key);

            dos.writeUTF(key);

            if (value instanceof String) {
                dos.write(PREF_TYPE_STRING);
                dos.writeUTF((String) value);
            } else if (value instanceof Integer) {
                dos.write(PREF_TYPE_INT);
                dos.writeInt((Integer) value);
            } else if (value instanceof Long) {
                dos.write(PREF_TYPE_LONG);
                dos.writeLong((Long) value);
            } else if (value instanceof Boolean) {
                dos.write(PREF_TYPE_BOOLEAN);
                dos.write(((Boolean) value) ? 1 : 0);
            } else {
                Log.e(TAG, "Unknown type for preference " + key);
                // Writing a full int keeps each record the same shape the reader expects, so the
                // entries after this one still parse.
                dos.write(PREF_TYPE_INT);   // Fallback: stored as int 0
                dos.writeInt(0);
            }
        }

        byte[] data_buff = baos.toByteArray();
        int len = data_buff.length;

        // The size given in the header must equal the byte count passed to writeEntityData.
        data.writeEntityHeader(BACKUP_KEY_SHARED_PREFS, len);
        data.writeEntityData(data_buff, len);
    }

    /**
     * Reverses backupSharedPrefs. The clear and all the puts go into one editor, so the restored
     * set replaces the current preferences rather than merging with them.
     */
    private void restoreSharedPrefs(DataInputStream dis)
            throws IOException {
        Log.v(TAG, "Restoring shared prefs");

        // Byte -- Version
        int version = dis.read();

        if (version != BACKUP_VERSION) {
            Log.e(TAG, "Unsupported backup version (" + version + ")");

            return;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor ed = prefs.edit();

        // Wipe all existing keys.
        ed.clear();

        // Read all key/value tuples until we're at the end.
        while (dis.available() > 0) {
            String key = dis.readUTF();
            int type = dis.read();

            // The type byte decides how many bytes the value takes: UTF length plus text, 4, 8, or
            // 1.
            switch (type) {
                case PREF_TYPE_STRING:
                    String string_val = dis.readUTF();

                    ed.putString(key, string_val);
                    break;

                case PREF_TYPE_INT:
                    int int_val = dis.readInt();

                    ed.putInt(key, int_val);
                    break;

                case PREF_TYPE_LONG:
                    long long_val = dis.readLong();

                    ed.putLong(key, long_val);
                    break;

                case PREF_TYPE_BOOLEAN:
                    boolean boolean_val = (dis.read() != 0);

                    ed.putBoolean(key, boolean_val);
                    break;

                default:
                    Log.e(TAG, "Unknown pref type " + type);
            }
        }

        // apply() writes asynchronously; in an Editor, clear() is applied before the puts no
        // matter the call order, so the restored values survive.
        ed.apply();
    }

    private String[] getColumns(Cursor cursor) {
        int count = cursor.getColumnCount();
        String[] ret_columns = new String[count];

        for (int ii = 0; ii < count; ii++) {
            ret_columns[ii] = cursor.getColumnName(ii);
        }

        return ret_columns;
    }

    /**
     * Writes the cursor's current row as UTF column-name/value pairs in column order. getString
     * turns numbers into text, so _id, LastModified and every other column travel as strings. A
     * null cell is left out, so its column is absent from the insert on restore.
     */
    private void createDatabaseRow(Cursor cursor, String[] columns, DataOutputStream dos)
            throws IOException {
        int count = columns.length;

        for (int ii = 0; ii < count; ii++) {
            if (columns[ii] == null) {
                continue;
            }

            String value = cursor.getString(ii);

            // we currently don't support "null" values
            if (value != null) {
                dos.writeUTF(columns[ii]);
                dos.writeUTF(value);
            }
        }
    }

    /**
     * Runs the same incremental scan over both tables: each row with LastModified newer than
     * lastBackupTime becomes its own entity keyed by prefix plus _id. Unchanged rows are not
     * written, and their earlier entities stay as they are in the backup.
     */
    private void backupDatabase(BackupDataOutput data, long lastBackupTime)
            throws IOException {
        Cursor cursor = getContentResolver().query(
                EboBirthdayProvider.EventTypes.CONTENT_URI, null, null, null, null);

        if (cursor != null) {
            String[] columns = getColumns(cursor);

            int idColumn = cursor.getColumnIndexOrThrow("_id");
            int lastModColumn =
                    cursor.getColumnIndexOrThrow("LastModified");

            while (cursor.moveToNext()) {
                int row_id = cursor.getInt(idColumn);
                long lastModTime = cursor.getLong(lastModColumn);

                // With lastBackupTime 1000, a row with LastModified 1000 is skipped and one with
                // 1001 is written.
                if (lastModTime > lastBackupTime) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    DataOutputStream dos = new DataOutputStream(baos);

                    // Byte -- Version
                    dos.write(BACKUP_VERSION);
                    createDatabaseRow(cursor, columns, dos);

                    byte[] data_buff = baos.toByteArray();
                    int len = data_buff.length;

                    data.writeEntityHeader(BACKUP_KEY_EVENT_TYPE + row_id, len);
                    data.writeEntityData(data_buff, len);
                }
            }

            cursor.close();
        }

        cursor = getContentResolver().query(
                EboBirthdayProvider.Birthdays.CONTENT_URI, null, null, null, null);

        if (cursor != null) {
            String[] columns = getColumns(cursor);

            int idColumn = cursor.getColumnIndexOrThrow("_id");
            int lastModColumn = cursor.getColumnIndexOrThrow("LastModified");
            int personColumn = cursor.getColumnIndexOrThrow("PersonId");

            while (cursor.moveToNext()) {
                int row_id = cursor.getInt(idColumn);
                long lastModTime = cursor.getLong(lastModColumn);

                if (lastModTime > lastBackupTime) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    DataOutputStream dos = new DataOutputStream(baos);

                    // Byte -- Version
                    dos.write(BACKUP_VERSION);

                    // Stays empty when the row has no linked contact or the contact is not found;
                    // readBirthday then keeps the PersonId column as stored.
                    String lookupKey = "";

                    long personId = cursor.getLong(personColumn);

                    // A PersonId of 0 is treated as no linked contact, so no contacts query is
                    // made.
                    if (personId != 0) {
                        // Fetches the contact's lookup key, which the contacts provider can
                        // resolve even when the numeric contact id differs; it is stored ahead of
                        // the columns so restore can relink the row.
                        Cursor contactCursor = getContentResolver().query(
                                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, personId),
                                new String[] {ContactsContract.Contacts.LOOKUP_KEY},
                                null, null, null);

                        if (contactCursor != null) {
                            if (contactCursor.moveToNext()) {
                                lookupKey = contactCursor.getString(0);
                            }

                            contactCursor.close();
                        }
                    }

                    dos.writeUTF(lookupKey);

                    createDatabaseRow(cursor, columns, dos);

                    byte[] data_buff = baos.toByteArray();
                    int len = data_buff.length;

                    data.writeEntityHeader(BACKUP_KEY_BIRTHDAY + row_id, len);
                    data.writeEntityData(data_buff, len);
                }
            }

            cursor.close();
        }
    }


    /**
     * The payload is a version byte followed by the pairs from createDatabaseRow; the row is
     * rebuilt from those pairs alone.
     */
    private void readEventType(int oldRow, BackupDataInput data)
            throws IOException {
        int len = data.getDataSize();
        byte[] data_buff = new byte[len];

        data.readEntityData(data_buff, 0, len);

        ByteArrayInputStream bais = new ByteArrayInputStream(data_buff);
        DataInputStream dis = new DataInputStream(bais);

        // Byte -- Version
        int version = dis.read();

        if (version != BACKUP_VERSION) {
            Log.e(TAG, "Unsupported backup version (" + version + ")");

            return;
        }

        ContentValues values = readContentValues(dis);

        // Removes any row with the old id first, so restoring onto a table that still has that row
        // replaces it rather than adding a second copy; a failure here is ignored, and the insert
        // still runs.
        try {
            getContentResolver().delete(ContentUris.withAppendedId(
                    EboBirthdayProvider.EventTypes.CONTENT_URI, oldRow), null, null);
        } catch (Exception logMe) {
            // Just protection, man.
        }

        // The values include the backed-up _id column as text, alongside the other stored columns.
        getContentResolver().insert(EboBirthdayProvider.EventTypes.CONTENT_URI, values);
    }

    /**
     * The payload is a version byte, then the UTF contact lookup key (possibly empty), then the
     * column pairs.
     */
    private void readBirthday(int oldRow, BackupDataInput data)
            throws IOException {
        int len = data.getDataSize();
        byte[] data_buff = new byte[len];

        data.readEntityData(data_buff, 0, len);

        ByteArrayInputStream bais = new ByteArrayInputStream(data_buff);
        DataInputStream dis = new DataInputStream(bais);

        // Byte -- Version
        int version = dis.read();

        if (version != BACKUP_VERSION) {
            Log.e(TAG, "Unsupported backup version (" + version + ")");

            return;
        }

        String lookupKey = dis.readUTF();

        ContentValues values = readContentValues(dis);

        try {
            getContentResolver().delete(ContentUris.withAppendedId(
                    EboBirthdayProvider.Birthdays.CONTENT_URI, oldRow), null, null);
        } catch (Exception logMe) {
            // Just protection, man.
        }

        // For example, lookup key "k" and stored PersonId 12 give CONTENT_LOOKUP_URI/k/12. The
        // contact's _id found that way replaces PersonId; if no contact is found, the stored
        // PersonId is kept.
        if (lookupKey.length() > 0) {
            // getAsLong parses the stored text; a value that is missing or not a number gives
            // null, and the id suffix is then left off the URI.
            Long personId = values.getAsLong("PersonId");

            String lookupUri = ContactsContract.Contacts.CONTENT_LOOKUP_URI + "/" + lookupKey;

            if (null != personId) {
                lookupUri += "/" + personId.toString();
            }

            Cursor contactCursor = getContentResolver().query(
                    Uri.parse(lookupUri),
                    new String[] {ContactsContract.Contacts._ID},
                    null, null, null);

            if (contactCursor != null) {
                if (contactCursor.moveToNext()) {
                    values.put("PersonId", contactCursor.getLong(0));
                }

                contactCursor.close();
            }
        }

        getContentResolver().insert(EboBirthdayProvider.Birthdays.CONTENT_URI, values);
    }

    /**
     * Returns without reading any entity when backup is disabled, and the state file is then not
     * written.
     */
    @Override
    public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState)
            throws IOException {
        if (!isBackupEnabled(getPreferenceInterface(this))) {
            return;
        }

        Log.v(TAG, "Restoring data from cloud backup");

        while (data.readNextHeader()) {
            String key = data.getKey();
            int entity_size = data.getDataSize();

            // Exact match first; "SharedPrefs" does not start with either row prefix, so the
            // branches below cannot capture it.
            if (key.equals(BACKUP_KEY_SHARED_PREFS)) {
                byte[] data_buff = new byte[entity_size];

                data.readEntityData(data_buff, 0, entity_size);

                ByteArrayInputStream bais = new ByteArrayInputStream(data_buff);
                DataInputStream dis = new DataInputStream(bais);

                restoreSharedPrefs(dis);
            } else if (key.startsWith(BACKUP_KEY_EVENT_TYPE)) {
                try {
                    // The text after the prefix is the old row id, e.g. "EventType3" gives 3. A
                    // non-numeric suffix or any failure is logged, and the loop moves on to the
                    // next header.
                    readEventType(Integer.parseInt(key.substring(BACKUP_KEY_EVENT_TYPE.length())), data);
                } catch (Exception logMe) {
                    Log.e(TAG, "Can't read event type", logMe);
                }
            } else if (key.startsWith(BACKUP_KEY_BIRTHDAY)) {
                try {
                    readBirthday(Integer.parseInt(key.substring(BACKUP_KEY_BIRTHDAY.length())), data);
                } catch (Exception logMe) {
                    Log.e(TAG, "Can't read birthday", logMe);
                }
            } else {
                // An unknown entity's data must be consumed so that readNextHeader can advance
                // past it.
                data.skipEntityData();

                Log.e(TAG, "Unknown backup entity " + key);
            }
        }

        // Writes a fresh state (time and checksum), so the next onBackup sends only preference
        // changes and rows modified after this point.
        long sharedPrefsCrc = createPrefsCrc();

        long currentBackupTime = new Date().getTime();

        FileOutputStream fos =
                new FileOutputStream(newState.getFileDescriptor());

        DataOutputStream dos = new DataOutputStream(fos);

        dos.writeLong(currentBackupTime);
        dos.writeLong(sharedPrefsCrc);
    }

    /**
     * Looked up through a Hilt entry point on the application context on every call, rather than
     * through an injected field.
     */
    PreferenceInterface getPreferenceInterface(Context context) {
        PreferenceEntryPoint entryPoint =
                EntryPoints.get(context.getApplicationContext(),
                        PreferenceEntryPoint.class);
        return entryPoint.preferenceInterface();
    }
}
