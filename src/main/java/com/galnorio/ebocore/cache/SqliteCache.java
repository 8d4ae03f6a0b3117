package com.galnorio.ebocore.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galnorio.ebocore.tasks.ExecutableJob;
import com.galnorio.ebocore.tasks.Result;

/**
 * A Sqlite cache backed by an on-disk Sqlite database.
 */
public class SqliteCache<KeyType, T> extends CacheBase<KeyType, T> {
    /**
     * Interface to be implemented by subclasses of SqliteCache to store the elements
     * into/retrieve the elements from the underlying SQLite database.
     */
    public interface SqlInterface<KeyType, T> {
        /**
         * Stores an entry in the underlying SQLite database.
         * @param key The key of the entry.
         * @param value The value of the entry.
         * @param values The resulting ContentValues used for the insert operation.
         */
        void storeEntry(KeyType key, T value, ContentValues values);

        /**
         * Creates the schema for the underlying database.
         * @param database The database. This must not be closed.
         */
        void createSchema(SQLiteDatabase database);

        /**
         * Upgrades the schema for the SQLite database.
         * @param database The database.
         * @param oldVersion The version of the old database.
         * @param newVersion The version of the new database.
         */
        void upgradeSchema(SQLiteDatabase database, int oldVersion, int newVersion);

        /**
         * Loads an entry from the database.
         * @param cursor The cursor obtained from calling SQLiteDatabase.query().
         * @return The loaded value.
         */
        T loadEntry(Cursor cursor);
    }

    /**
     * Class used to open a database.
     */
    private class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context, String database, int version) {
            // A null CursorFactory makes queries return default cursors.
            super(context, database, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            // Runs only when the database file is first created. onUpgrade runs when the stored
            // version is lower than databaseVersion.
            sqlInterface.createSchema(sqLiteDatabase);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            sqlInterface.upgradeSchema(database, oldVersion, newVersion);
        }
    }

    /**
     * Job used to load an entry from the database.
     */
    private class LoadJob extends ExecutableJob<T> {
        private final KeyType key;

        LoadJob(KeyType key) {
            this.key = key;
        }

        @Override
        protected T execute() {
            // The key is bound as key.toString(), so storeEntry must write keyColumn in that same
            // string form.
            Cursor result = database.query(table, null, keyColumn + "=?",
                    new String[] { key.toString() }, null, null, null);
            if (result == null) {
                throw new IllegalStateException("Cannot query database");
            }
            // No row gives a null value, which CacheBase treats as a miss and sends to the loader.
            // Only the first matching row is read.
            if (!result.moveToFirst()) {
                result.close();
                return null;
            }

            // The cursor is positioned on the first row, and it is closed right after loadEntry
            // returns.
            T value = SqliteCache.this.sqlInterface.loadEntry(result);
            result.close();
            return value;
        }
    }

    /**
     * Job used to store an entry into the database.
     */
    private class StoreJob extends ExecutableJob<Void> {
        private final KeyType key;
        private final T value;

        StoreJob(KeyType key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        protected Void execute() {
            ContentValues contentValues = new ContentValues();
            sqlInterface.storeEntry(key, value, contentValues);
            // replace overwrites only on a unique or primary key conflict. createSchema needs that
            // constraint on keyColumn, or repeated stores add rows instead.
            database.replace(table, null, contentValues);
            return null;
        }
    }

    /* The interface injected into the constructor to deserialize/serialize entries. */
    private final SqlInterface<KeyType, T> sqlInterface;
    private final String table;
    private final String keyColumn;
    /* The SQLite database. */
    private final SQLiteDatabase database;

    /**
     * Constructor.
     * @param context context used to create the database.
     * @param databaseName name of the database.
     * @param table table that will be used to store the entries.
     * @param keyColumn column containing the KeyType column.
     * @param databaseVersion version number for the database.
     * @param loader base loader used when an entry isn't in the cache.
     * @param sqlInterface interface used to interact with the underlying database.
     */
    public SqliteCache(Context context, String databaseName, String table, String keyColumn,
            int databaseVersion, EntryLoader<KeyType, T> loader,
            SqlInterface<KeyType, T> sqlInterface) {
        super(loader);
        this.sqlInterface = sqlInterface;
        this.table = table;
        this.keyColumn = keyColumn;
        // Opening happens in the constructor on the calling thread, including any onCreate or
        // onUpgrade.
        database = new OpenHelper(context, databaseName,
                databaseVersion).getWritableDatabase();
    }

    @Override
    protected Result<T> getExisting(KeyType key) {
        LoadJob job = new LoadJob(key);
        // The lookup runs asynchronously. CacheBase chains the loader fallback onto this job.
        job.runAsync();
        return job;
    }

    @Override
    protected void storeResult(KeyType key, T value) {
        // Returns before the row is written, so a get issued right after may still miss.
        StoreJob job = new StoreJob(key, value);
        job.runAsync();
    }
}
