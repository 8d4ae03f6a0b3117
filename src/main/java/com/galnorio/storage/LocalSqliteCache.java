/*
 * Serves as a ConnectionInfo that is always connected and works against a local SQLite database
 * named local_cache, opened through SqliteStorageInterface at version 1. The constructor opens the
 * storage and logs in with the given user id, handing over this object. onNewSchema creates a
 * table for each SqliteTableLink, and onUpdateSchema asks each link to upgrade its table, both on
 * the database from getDatabase. Account, wipe, delete and blob operations throw
 * IllegalStateException, so callers must not route such requests here.
 */
package com.galnorio.storage;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import com.galnorio.ebologger.EboLogger;
import com.galnorio.ebologger.model.LogMessage;
import com.galnorio.storage.blobs.BlobStore;
import com.galnorio.storage.domain.ConnectionInfo;
import com.galnorio.storage.storage.SqliteTableLink;
import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONObject;

/**
 * ConnectionInfo backed by a local SQLite cache database.
 */
public abstract class LocalSqliteCache<Type> extends ConnectionInfo<Type> {
    private static final String DATABASE_NAME = "local_cache";

    private final EboLogger logger = EboLogger.get(this);

    /**
     * Table links in the order their tables are created and upgraded.
     */
    private final SqliteTableLink[] tableLinks;
    private final SqliteStorageInterface storageInterface;
    private final String userId;

    public LocalSqliteCache(Context context, String userId, SqliteTableLink[] tableLinks, JSONObject params) {
        super(context, params);
        this.userId = userId;
        // userId and tableLinks are set before login, so they are already in place if login calls
        // back into this object.
        this.tableLinks = tableLinks;
        this.storageInterface = new SqliteStorageInterface(context, DATABASE_NAME, 1);
        storageInterface.login(userId, this);
    }

    public SQLiteDatabase getDatabase() {
        return storageInterface.getDatabase();
    }

    @Override
    public void login(Context context, FragmentActivity fragmentActivity,
                      ActivityResultLauncher<Intent> activityResultLauncher, boolean backgroundLogin, String userName) {
        // This and the other throwing overrides fail at once rather than do nothing, so a
        // misrouted call surfaces as an exception.
        throw new IllegalStateException("Should not be called");
    }

    @Override
    public void logout(Context context, FragmentActivity fragmentActivity) {
        throw new IllegalStateException("Should not be called");
    }

    @Override
    public ListenableFuture<Void> revokeAccess(Context context, FragmentActivity fragmentActivity) {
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
    public boolean isConnected() {
        return true;
    }

    @Override
    public boolean isThisUser(String userEmail) {
        throw new IllegalStateException("Should not be called");
    }

    @Override
    public void deleteUser(String email) {
        throw new IllegalStateException("Should not be called");
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public ListenableFuture<Void> deleteAll() {
        throw new IllegalStateException("Should not be called");
    }

    @Override
    public void onNewSchema() {
        logger.info().log("New schema");

        // One createTable call per link on the same database; an exception from one link stops the
        // loop before later links.
        for (SqliteTableLink tableLink : tableLinks) {
            logger.info().log("Creating table for %s", tableLink);
            tableLink.createTable(getDatabase());
        }
    }

    @Override
    public void onUpdateSchema(int oldVersion, int newVersion) {
        logger.info().log("Update schema from %d to %d", oldVersion, newVersion);
        for (SqliteTableLink tableLink : tableLinks) {
            tableLink.upgradeTable(getDatabase(), oldVersion, newVersion);
        }
    }

    @Override
    public Type createStorage() {
        // Returns null, so callers of createStorage on this class get no storage object.
        return null;
    }

    @Override
    public String getConnectionTypeName() {
        return "Local Cache";
    }
}
