/*
 * Connection info for storage kept in a local SQLite database. It saves its database name to JSON
 * and opens the database through a SqliteStorageInterface. That interface is created on the first
 * login and then reused, and the schema creation and upgrade callbacks hand its database to the
 * subclass's onCreate and onUpgrade. The user ID, blob store and deletion methods delegate to that
 * interface, so they need a prior login. Login progress is published through setLoginState from
 * ConnectionInfo.
 */
package com.galnorio.storage.domain;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import com.galnorio.debug.Debug;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.tasks.Job;
import com.galnorio.ebologger.EboLogger;
import com.galnorio.storage.SqliteStorageInterface;
import com.galnorio.storage.blobs.BlobStore;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONException;
import org.json.JSONObject;

/** Abstract base connection info for connections that utilize Sqlite storage. */
public abstract class SqliteConnectionInfo<T> extends ConnectionInfo<T> {

    private final EboLogger logger = EboLogger.get(this);

    /**
     * JSON key under which the database name is saved and restored.
     */
    private static final String CI_DATABASE_NAME = "ci_database_name";

    /**
     * Null until the first login; once created it is kept for the life of this object, including
     * across logout.
     */
    private SqliteStorageInterface storageInterface = null;
    private String databaseName = null;

    public SqliteConnectionInfo(Context context, String databaseName) {
        super(context);
        this.databaseName = databaseName;
    }

    /**
     * Rebuilds from saved JSON; the boolean only gives this constructor a distinct signature. If
     * the JSON lacks the name, databaseName stays null and isValid returns false.
     */
    public SqliteConnectionInfo(Context context, boolean ignored, JSONObject connectionInfo) {
        super(context);
        restoreConnectionInfo(connectionInfo);
    }

    @Override
    public void saveConnectionInfo(JSONObject storage) {
        // A failed put is logged, and the base class still saves its own fields afterwards.
        try {
            storage.put(CI_DATABASE_NAME, databaseName);
        } catch (JSONException e) {
            logger.error().exception(e).log("Error saving CI");
        }
        super.saveConnectionInfo(storage);
    }

    @Override
    protected void restoreConnectionInfo(JSONObject storage) {
        // A missing key leaves databaseName unchanged, and the base fields are restored
        // regardless.
        try {
            databaseName = storage.getString(CI_DATABASE_NAME);
        } catch (JSONException e) {
            logger.warning().exception(e).log("Missing field");
        }
        super.restoreConnectionInfo(storage);
    }

    @Override
    public boolean isValid() {
        // An empty display name is only logged; validity depends on the base checks plus a
        // non-empty database name.
        if (displayName == null || displayName.isEmpty()) {
            logger.error().log("NO DISPLAY NAME");
        }
        return super.isValid() && !Strings.isEmpty(databaseName);
    }

    @Override
    public String getConnectionTypeName() {
        return "Sqlite";
    }

    /**
     * Creates the interface only once, and getSchemaVersion is read at that moment, so a later
     * change to it does not affect an existing interface.
     */
    private void createStorageInterface(Context context) {
        if (storageInterface == null) {
            Debug.notNull(databaseName);
            storageInterface =
                    new SqliteStorageInterface(
                            context,
                            databaseName,
                            getSchemaVersion());
        }
    }

    @Override
    public void login(Context context, FragmentActivity activity,
                      ActivityResultLauncher<Intent> launcher, boolean interactive,
                      String instanceId) {
        logger.info().log("Logging into Sqlite");
        setInstanceId(instanceId);
        // State goes to LOGGING_IN before the connection work in the Job's main. Success completes
        // the job with a null result; failure sets CONNECTION_ERROR and a login error.
        setLoginState(LoginState.create(LoginState.State.LOGGING_IN));
        new Job<Void>() {
            @Override
            protected void main() {
                logger.verbose().log("Starting SQL connection");
                // Must come before login on the storage interface, because onNewSchema and
                // onUpdateSchema verify that storageInterface is already set.
                createStorageInterface(context);
                // Uses a fixed local user name and passes this object as the connection info.
                storageInterface.login("localUser", SqliteConnectionInfo.this);
                logger.verbose().log("Done with connection code");
                if (storageInterface.isConnected()) {
                    logger.verbose().log("SQL connection established");
                    setResult(null);
                } else {
                    logger.verbose().log("SQL connection failed");
                    SqliteConnectionInfo.this.setLoginState(
                            LoginState.create(LoginState.State.CONNECTION_ERROR));
                    SqliteConnectionInfo.this.setLoginResultError(new Exception("Connection error"));
                }
            }
        };
    }

    @Override
    public void logout(Context context, FragmentActivity activity) {
        // Only the state changes; the storage interface stays open, so isConnected can still
        // report true after logout.
        setLoginState(LoginState.create(LoginState.State.LOGGED_OUT));
    }

    @Override
    public ListenableFuture<Void> revokeAccess(Context context,
                                               FragmentActivity activity) {
        setLoginState(LoginState.create(LoginState.State.LOGGED_OUT));
        // Nothing is revoked asynchronously, so an already completed future is returned.
        return Futures.immediateFuture(null);
    }

    @Override
    public String getDebugInfo() {
        StringBuilder result = new StringBuilder(1024);
        result.append(super.getDebugInfo());
        // The user ID line is added only after login has created the storage interface.
        if (storageInterface != null) {
            result.append("ID: ").append(storageInterface.getUserId()).append("\n");
        }
        result.append("SQLite DB name: ").append(databaseName).append("\n");
        return result.toString();
    }

    @Override
    public void onNewSchema() {
        // Precondition: login has created the storage interface and its database is open.
        Debug.verify(storageInterface != null);
        Debug.verify(storageInterface.getDatabase() != null);
        onCreate(storageInterface.getDatabase());
    }

    @Override
    public void onUpdateSchema(int oldVersion, int newVersion) {
        Debug.verify(storageInterface != null);
        Debug.verify(storageInterface.getDatabase() != null);
        logger.info().log("Schema upgrade - %d to %d", oldVersion, newVersion);
        onUpgrade(storageInterface.getDatabase(),
                oldVersion,
                newVersion);
    }

    @Override
    public boolean isConnected() {
        // False before the first login; after that, whatever the storage interface reports.
        return storageInterface != null && storageInterface.isConnected();
    }

    @Override
    public BlobStore getBlobStore() {
        // This and the delegating methods below assume a prior login; before it, storageInterface
        // is null.
        return storageInterface.getBlobStore();
    }

    @Override
    public boolean isThisUser(String inputUserId) {
        return storageInterface.isThisUser(inputUserId);
    }

    @Override
    public void deleteUser(String userId) {
        storageInterface.deleteUser(userId);
    }

    @Override
    public String getUserId() {
        return storageInterface.getUserId();
    }

    @Override
    public ListenableFuture<Void> deleteAll() {
        return storageInterface.deleteAll();
    }

    /** Create the database. */
    public abstract void onCreate(SQLiteDatabase writableDatabase);

    /** Update the database. */
    public abstract void onUpgrade(SQLiteDatabase writableDatabase,
                                         int oldVersion,
                                         int newVersion);

    /**
     * Schema version given to the storage interface when it is created; onUpgrade receives the old
     * and new versions.
     */
    public abstract int getSchemaVersion();

    /**
     * Returns null until the first login.
     */
    public SqliteStorageInterface getSqliteStorageInterface() {
        return storageInterface;
    }
}
