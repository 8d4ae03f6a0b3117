/*
 * Connects the birthday app to its data storage, choosing between a Firebase-backed connection and
 * a local SQLite one. The overrides supply what the Domain base class works with: models, a shared
 * connection, the login intent and a login-timing report. ensureLoggedIn returns early when the
 * DataProvider already holds a store. With Firebase disabled by remote config, it installs a
 * SQLite store directly instead of going through the base login. setUserConnection fills the USER
 * and SHARED id domains for the chosen connection type.
 */
package com.galnorio.ebobirthday.storage;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.activity.PickDataStorageActivity;
import com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations;
import com.galnorio.ebobirthday.config.BirthdayRemoteConfig;
import com.galnorio.ebobirthday.model.BirthdayStore;
import com.galnorio.ebobirthday.model.BirthdayStoreSqliteFactory;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;
import com.galnorio.ebologger.EboLogger;
import com.galnorio.storage.AccountsManager;
import com.galnorio.storage.domain.ConnectionInfo;
import com.galnorio.storage.domain.ConnectionInfoFactoryManager;
import com.galnorio.storage.domain.Domain;
import com.galnorio.storage.domain.DummyConnectionInfo;
import com.google.common.base.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Domain logic to handle connections. */
@Singleton
public class BirthdayDomain extends Domain<BirthdayModel, BirthdayStore> {

    private final EboLogger logger = EboLogger.get(this);
    private final Context context;
    private final AccountsManager<BirthdayStore> accountsManager;
    private final Clock clock;
    private final ConnectionInfoFactoryManager<BirthdayStore> connectionInfoFactoryManager;
    private final DataProvider dataProvider;
    private final PreferenceInterface preferenceInterface;
    private final AnalyticsInterface analyticsInterface;
    private final SqliteLocal.Factory sqliteFactory;
    private final FirebaseGoogle.Factory firebaseFactory;
    private final BirthdayRemoteConfig birthdayRemoteConfig;
    private final BirthdayStoreSqliteFactory birthdayStoreSqliteFactory;
    private final ExecutorService readOnlyExecutorService;

    /**
     * Every dependency except the Application context is checked with Guava's checkNotNull, which
     * throws NullPointerException during construction rather than at first use.
     */
    @Inject public BirthdayDomain(Application context, AnalyticsInterface analyticsInterface,
                                  Clock clock,
                                  ConnectionInfoFactoryManager<BirthdayStore> connectionInfoFactoryManager,
                                  @StorageModule.MainDatabase DataProvider dataProvider,
                                  PreferenceInterface preferenceInterface,
                                  AccountsManager<BirthdayStore> accountsManager,
                                  SqliteLocal.Factory sqliteFactory,
                                  FirebaseGoogle.Factory firebaseFactory,
                                  BirthdayRemoteConfig birthdayRemoteConfig,
                                  BirthdayStoreSqliteFactory birthdayStoreSqliteFactory,
                                  @ThreadingAnnotations.ReadOnlyExecutor ExecutorService readOnlyExecutorService) {
        super(context, preferenceInterface, accountsManager);

        this.context = context;
        this.accountsManager = Preconditions.checkNotNull(accountsManager);
        this.clock = Preconditions.checkNotNull(clock);
        this.connectionInfoFactoryManager =
                Preconditions.checkNotNull(connectionInfoFactoryManager);
        this.dataProvider = Preconditions.checkNotNull(dataProvider);
        this.preferenceInterface = Preconditions.checkNotNull(preferenceInterface);
        this.analyticsInterface = Preconditions.checkNotNull(analyticsInterface);
        this.sqliteFactory = Preconditions.checkNotNull(sqliteFactory);
        this.firebaseFactory = Preconditions.checkNotNull(firebaseFactory);
        this.birthdayRemoteConfig = Preconditions.checkNotNull(birthdayRemoteConfig);
        this.birthdayStoreSqliteFactory = Preconditions.checkNotNull(birthdayStoreSqliteFactory);
        this.readOnlyExecutorService = Preconditions.checkNotNull(readOnlyExecutorService);

        // Registration runs in the constructor, so the manager knows both factories as soon as the
        // domain exists; a second BirthdayDomain built on the same manager registers them again.
        connectionInfoFactoryManager.registerFactory(sqliteFactory);
        connectionInfoFactoryManager.registerFactory(firebaseFactory);
    }

    @Override
    protected void mergeAccount(BirthdayModel mainModel, BirthdayModel sharedModel) {
    }

    @Override
    protected void notifyLogin() {
        // A start time of zero skips reporting. Example: a start of 10000 ms and a current time of
        // 12500 ms give 2.5 seconds, which is sent as duration_seconds with the connection type
        // name as storage_type.
        if (getLoginStartTime() != 0) {
            // getUserData is dereferenced below, so a login notice without user data fails here
            // with NullPointerException.
            Preconditions.checkNotNull(getUserData());

            double timeSeconds =
                    (System.currentTimeMillis() - getLoginStartTime()) / 1000.0;

            logger.info().log("Login took %f seconds", timeSeconds);

            Bundle bundle = new Bundle();
            bundle.putDouble("duration_seconds", timeSeconds);
            bundle.putString("storage_type", getUserData().getConnectionInfo().getConnectionTypeName());

            analyticsInterface.logEvent("data_login", bundle
            );

            // The reset happens only after the event is logged, so an exception thrown by the
            // analytics call leaves the start time in place.
            resetLoginStartTime();
        }
    }

    @Override
    public Intent createLoginIntent(Context context) {
        return new Intent(context, PickDataStorageActivity.class);
    }

    /**
     * firebaseUid is always passed as null here, and the clock comes from this domain's injected
     * Clock.
     */
    @Override
    protected BirthdayModel createModel(ConnectionInfo connectionInfo, IdDomain domain) {
        return new BirthdayModel(context, clock, connectionInfo, null, domain);
    }

    /**
     * The shared id domain gets a DummyConnectionInfo built on the application context rather than
     * a real storage connection.
     */
    @Override
    protected ConnectionInfo createSharedConnection() {
        return new DummyConnectionInfo<>(context);
    }

    @Override
    public void setUserConnection(ConnectionType connectionType) {
        // Connection types other than the two handled cases fall through the switch without
        // changing any connection.
        switch (connectionType) {
            case FIREBASE_GOOGLE:
                // One Firebase connection serves both the USER and SHARED id domains.
                setConnection(firebaseFactory.createDefaultInstance(), IdDomain.USER, IdDomain.SHARED);
                break;

            case SQL_LOCAL:
                // See if there's a primary account to load.
                restoreConnectionInfo();

                // The default SQLite instance becomes the user connection only when restoring
                // finds no saved user connection.
                if (getUserDataConnection() == null) {
                    accountsManager.getAccountList();

                    // Fall back to the default local database.
                    setConnection(sqliteFactory.createDefaultInstance(), IdDomain.USER);
                }

                // With local storage, SHARED reuses the user connection, whether it was restored
                // or freshly created.
                if (getSharedDataConnection() == null) {
                    setConnection(getUserDataConnection(), IdDomain.SHARED);
                }
        }
    }

    @Override
    protected Intent createAccountSwitchIntent(Activity activeActivity) {
        return null;
    }

    /**
     * There are three outcomes. It returns true at once when a store exists, returns the base
     * class login result when Firebase is enabled, or returns true after placing a fresh SQLite
     * store from birthdayStoreSqliteFactory in the DataProvider.
     */
    @Override
    public boolean ensureLoggedIn(Context context, Activity activity) {
        // We need to set the default store.
        if (dataProvider.hasStore()) {
            return true;
        }

        if (birthdayRemoteConfig.isFirebaseEnabled()) {
            return super.ensureLoggedIn(context, activity);
        } else {
            dataProvider.setStore(
                    context,
                    birthdayStoreSqliteFactory.create(context));
            return true;
        }
    }

}
