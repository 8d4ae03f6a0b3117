/*
 * Stores cached items in a local SQLite database, with subclasses supplying the table schema and
 * the SQL for putting and removing items. It extends ConnectionInfo to supply the schema hooks.
 * The constructor opens the database through a SqliteStorageInterface, passing itself, and
 * onNewSchema and onUpdateSchema run the subclass's table creation and upgrade. The account and
 * session methods of ConnectionInfo throw IllegalStateException, and isConnected always returns
 * true.
 */
package com.galnorio.storage.firebase;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import com.galnorio.storage.SqliteStorageInterface;
import com.galnorio.storage.blobs.BlobStore;
import com.galnorio.storage.domain.ConnectionInfo;
import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONObject;

/** Implementation of {@link FirebaseLocalCache.LocalCacheProvider} that uses a sqlite db. */
public abstract class FirebaseSqliteLocalCacheProvider<Type>
        extends ConnectionInfo<Type>
        implements FirebaseLocalCache.LocalCacheProvider<Type> {

    private final SqliteStorageInterface storageInterface;

    public FirebaseSqliteLocalCacheProvider(Context context,
                                            String dbName,
                                            int dbSchemaVersion,
                                            String instanceId,
                                            JSONObject connectionInfo) {
        super(context, connectionInfo);
        // The field is assigned before login is called, so any schema hook run during that call
        // finds it set.
        storageInterface =
                new SqliteStorageInterface(
                        context, dbName, dbSchemaVersion);
        storageInterface.login(instanceId, this);
    }

    @Override
    public void onUpdateSchema(int oldVersion, int newVersion) {
        onUpgradeDatabase(storageInterface.getDatabase(), oldVersion, newVersion);
    }

    /**
     * Does nothing by default, so a version change leaves existing tables as they are unless a
     * subclass overrides this.
     */
    protected void onUpgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onNewSchema() {
        // getTableSchema must return a single SQL statement, since execSQL runs only one.
        storageInterface.getDatabase().execSQL(getTableSchema());
    }

    protected abstract String getTableSchema();

    /**
     * The database is opened in the constructor, so there is no separate connected state to
     * report.
     */
    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public void removeItem(String key) {
        onRemoveItem(storageInterface.getDatabase(), key);
    }

    protected abstract void onRemoveItem(SQLiteDatabase db, String key);

    @Override
    public void putItem(String key, Type item) {
        onPutItem(storageInterface.getDatabase(), key, item);
    }

    protected abstract void onPutItem(SQLiteDatabase db, String key, Type item);

    /**
     * This and the following overrides exist only to satisfy ConnectionInfo; the cache has no
     * account or session of its own.
     */
    @Override
    public void login(Context context,
                      FragmentActivity activity,
                      ActivityResultLauncher<Intent> accountPicker,
                      boolean interactive,
                      String instanceId) {
        throw new IllegalStateException("Should not be called");
    }

    @Override
    public void logout(Context context, FragmentActivity activity) {
        throw new IllegalStateException("Should not be called");
    }

    @Override
    public ListenableFuture<Void> revokeAccess(Context context,
                                               FragmentActivity activity) {
        throw new IllegalStateException("Should not be called");
    }

    @Override
    public ListenableFuture<Void> wipe() {
        throw new IllegalStateException("Should not be called");
    }

    @Override
    public BlobStore getBlobStore() {
        throw new IllegalStateException("Should not be called");
    }

    @Override
    public boolean isThisUser(String userId) {
        throw new IllegalStateException("Should not be called");
    }

    @Override
    public void deleteUser(String userId) {
        throw new IllegalStateException("Should not be called");
    }

    @Override
    public String getUserId() {
        throw new IllegalStateException("Should not be called");
    }

    @Override
    public ListenableFuture<Void> deleteAll() {
        throw new IllegalStateException("Should not be called");
    }

    @Override
    public String getConnectionTypeName() {
        return "Local Sqlite Cache";
    }
}
