package com.galnorio.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galnorio.debug.Debug;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebologger.EboLogger;
import com.galnorio.storage.blobs.BlobStore;
import com.galnorio.storage.domain.ConnectionInfo;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.database.DatabaseException;

/**
 * Sqlite implementation of the storage API. An instance of this class connects to a database with
 * a given configurable name.
 *
 * The user ID is set on login and appended to the database name.
 */
public class SqliteStorageInterface {
    private final EboLogger logger = EboLogger.get(this);

    // The set DB name (without user ID)
    private String dbName = null;

    // The database obtained on login
    private SQLiteDatabase database = null;

    // The current user ID, set on login
    private String userId = null;

    // The current connection info, set on login
    private ConnectionInfo connectionInfo = null;

    private final Context context;
    private final int schemaVersion;

    public SqliteStorageInterface(Context context, String databaseName, int schemaVersion) {
        this.context = context;
        this.dbName = databaseName;
        this.schemaVersion = schemaVersion;
    }

    public void login(String userId, ConnectionInfo connectionInfo) {
        Debug.verify(userId != null);
        this.userId = userId;
        this.connectionInfo = connectionInfo;

        // Only DatabaseException is caught; on that path database keeps its previous value, null
        // on first login.
        try {
            logger.info().log("Opening database: %s", getDatabaseName());
            // getWritableDatabase may call onCreate or onUpgrade before returning. Those use
            // connectionInfo, so it must be set first.
            SQLiteDatabase previous = database;
            database = new SqliteOpener(context, getDatabaseName(), schemaVersion)
                    .getWritableDatabase();
            if (previous != null && previous != database) {
                previous.close();
            }
        } catch (DatabaseException dbException) {
            logger.error().exception(dbException).log("Cannot create database");
        }
    }

    private String getDatabaseName() {
        Debug.verify(dbName != null);
        Debug.verify(userId != null);

        // Each user gets a separate database file, e.g. dbName "notes" and userId "42" give
        // "notes_42".
        return dbName + ("_" + userId);
    }

    public boolean isConnected() {
        return database != null;
    }

    public SQLiteDatabase getDatabase() { return database; }

    public ListenableFuture<Void> deleteAll() {
        Debug.verify(connectionInfo != null);
        return connectionInfo.wipe();
    }

    public String getDebugInfo() {
        return null;
    }

    public boolean isThisUser(String user) {
        // A null or empty user matches whoever is logged in.
        return Strings.isEmpty(user) || Strings.equals(this.userId, user);
    }

    public String getUserId() { return userId; }

    public BlobStore getBlobStore() {
        // No blob store for Sqlite
        return null;
    }

    /** Functions used to manage DB creation and upgrade */
    private class SqliteOpener extends SQLiteOpenHelper {
        SqliteOpener(Context context, String databaseName, int schemaVersion) {
            super(context, databaseName, null, schemaVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Assigned here so that getDatabase() already returns the database while the schema
            // callbacks run, before getWritableDatabase returns.
            database = db;
            logger.info().log("Have to create new database schema");
            Debug.verify(connectionInfo != null);
            connectionInfo.onNewSchema();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            database = db;
            logger.info().log("Database schema upgrade from %d to %d", oldVersion, newVersion);
            Debug.verify(connectionInfo != null);
            // Only called when the version increases. A lower version goes to onDowngrade, which
            // by default throws.
            connectionInfo.onUpdateSchema(oldVersion, newVersion);
        }
    }

    /**
     * Deletes a user. Does nothing for Sqlite.
     */
    public void deleteUser(String userId) {
    }
}
