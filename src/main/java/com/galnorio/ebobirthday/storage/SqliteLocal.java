/*
 * Describes a storage connection that keeps birthdays in a local SQLite database. The nested
 * Factory holds the Context, Clock and read-only executor, and builds connections from an empty or
 * stored JSON bundle. login asks for no credentials. It marks the connection connected, builds a
 * BirthdayStoreSqlite and registers it with the base class through setStorageInterface, then
 * publishes a LOGGED_IN state; isConnected reads back the same flag. Every connection reports the
 * one fixed user "local", and wipe and revokeAccess return futures that are already complete.
 */
package com.galnorio.ebobirthday.storage;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations;
import com.galnorio.ebobirthday.model.BirthdayStore;
import com.galnorio.ebobirthday.model.BirthdayStoreSqlite;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebocore.time.Clock;
import com.galnorio.ebologger.EboLogger;
import com.galnorio.storage.blobs.BlobStore;
import com.galnorio.storage.domain.ConnectionInfo;
import com.galnorio.storage.domain.ConnectionInfoFactory;
import com.galnorio.storage.domain.LoginState;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

public class SqliteLocal extends ConnectionInfo<BirthdayStore> {
    /**
     * The connection identifier.
     */
    static final String IDENTIFIER = "SqliteLocal";

    /**
     * Connection info key for the database name.
     */
    static final String CI_DATABASE_NAME = "ci_database_name";

    private final EboLogger logger = EboLogger.get(this);

    private final Context context;
    private final DataProvider dataProvider;
    private final Clock clock;
    private final ExecutorService readOnlyExecutorService;
    /**
     * False on a new connection and set to true by login; it is the value isConnected returns.
     */
    private boolean isLoggedIn;

    /**
     * Singleton-scoped; unlike the Firebase factories it needs the read-only ExecutorService,
     * which each connection passes on to BirthdayStoreSqlite.
     */
    @Singleton
    public static class Factory implements ConnectionInfoFactory {
        private final EboLogger logger = EboLogger.get(this);

        private final Context context;
        private final DataProvider dataProvider;
        private final Clock clock;
        private final ExecutorService readOnlyExecutorService;

        @Inject
        public Factory(final Application context,
                       @StorageModule.MainDatabase final DataProvider dataProvider,
                       final Clock clock,
                       @ThreadingAnnotations.ReadOnlyExecutor final ExecutorService readOnlyExecutorService) {
            this.context = Preconditions.checkNotNull(context);
            this.dataProvider = Preconditions.checkNotNull(dataProvider);
            this.clock = Preconditions.checkNotNull(clock);
            this.readOnlyExecutorService = Preconditions.checkNotNull(readOnlyExecutorService);
        }

        @Override
        public SqliteLocal createDefaultInstance() {
            // Starts from an empty bundle; unlike the Firebase factories, no auth type key is
            // seeded.
            final JSONObject connectionInfo = new JSONObject();
            return new SqliteLocal(context,
                                   dataProvider,
                                   clock,
                                   connectionInfo,
                                   readOnlyExecutorService);
        }

        @Override
        public SqliteLocal createFromJson(final JSONObject connectionInfo) {
            return new SqliteLocal(context,
                                   dataProvider,
                                   clock,
                                   connectionInfo,
                                   readOnlyExecutorService);
        }

        @Override
        public String getIdentifier() {
            return SqliteLocal.IDENTIFIER;
        }
    }

    /**
     * Gives only the Context and JSON to ConnectionInfo and keeps the other dependencies for
     * createStorage; any null argument throws NullPointerException.
     */
    SqliteLocal(Context context,
                DataProvider dataProvider,
                Clock clock,
                JSONObject connectionInfo,
                ExecutorService readOnlyExecutorService) {
        super(context,
              connectionInfo);
        this.context = Preconditions.checkNotNull(context);
        this.dataProvider = Preconditions.checkNotNull(dataProvider);
        this.clock = Preconditions.checkNotNull(clock);
        this.readOnlyExecutorService = Preconditions.checkNotNull(readOnlyExecutorService);
    }

    @Override
    public void login(Context context,
                      FragmentActivity activity,
                      ActivityResultLauncher<Intent> intentResultLauncher,
                      boolean isInteractive,
                      String requestedUsername) {
        // Set before the store exists, so isConnected already returns true while createStorage and
        // setStorageInterface run. The activity, launcher, interactive flag and requested username
        // are not read.
        isLoggedIn = true;

        // Each login builds a fresh BirthdayStoreSqlite and installs it, so logging in again
        // replaces the store the base class holds.
        BirthdayStore store = createStorage();
        setStorageInterface(store);

        // Set after setStorageInterface, so LOGGED_IN is reported only once a store has been
        // installed.
        setLoginState(LoginState.create(LoginState.State.LOGGED_IN));
    }

    @Override
    public void logout(Context context, FragmentActivity activity) {
    }

    @Override
    public BirthdayStore createStorage() {
        return new BirthdayStoreSqlite(context, clock, readOnlyExecutorService);
    }

    @Override
    public String getIdentifier() {
        return IDENTIFIER;
    }

    @Override
    public ListenableFuture<Void> deleteAll() {
        return null;
    }

    @Override
    public ListenableFuture<Void> wipe() {
        return Futures.immediateFuture(null);
    }

    @Override
    public ListenableFuture<Void> revokeAccess(Context context, FragmentActivity fragmentActivity) {
        return Futures.immediateFuture(null);
    }

    @Override
    public String getConnectionTypeName() {
        return "sqlite";
    }

    @Override
    public boolean isConnected() {
        return isLoggedIn;
    }

    @Override
    public BlobStore getBlobStore() {
        return null;
    }

    @Override
    public String getUserId() {
        return "local";
    }

    @Override
    public boolean isThisUser(final String otherUserId) {
        return true;
    }

    @Override
    public void deleteUser(final String userId) {
    }
}
