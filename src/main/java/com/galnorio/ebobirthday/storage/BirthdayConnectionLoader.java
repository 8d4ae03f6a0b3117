/*
 * Makes sure a data store exists before data is loaded, taking one of three paths. If the
 * DataProvider already has a store, it returns at once. If remote config enables Firebase, it
 * hands off to BirthdayDomain's login. Otherwise it installs a default local SQLite connection. In
 * the Firebase path the store is set later, when onLoginStateChanged sees LOGGED_IN and then
 * unregisters itself.
 */
package com.galnorio.ebobirthday.storage;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.lifecycle.Observer;

import com.galnorio.ebobirthday.config.BirthdayRemoteConfig;
import com.galnorio.ebobirthday.model.BirthdayStore;
import com.galnorio.ebobirthday.model.BirthdayStoreSqlite;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.storage.AccountsManager;
import com.galnorio.storage.domain.ConnectionInfo;
import com.galnorio.storage.domain.ConnectionLoader;
import com.galnorio.storage.domain.LoginState;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Implements the ConnectionLoader interface to make sure there is a valid
 *  connection to load data. */
@Singleton
public class BirthdayConnectionLoader implements ConnectionLoader {
    /**
     * These fields are package-private so that BirthdayConnectionLoader_MembersInjector, in this
     * package, can assign them; they stay null until injection runs after the constructor.
     */
    @Inject
    Application application;

    @Inject
    AccountsManager<BirthdayStore> accountsManager;

    @Inject
    @StorageModule.MainDatabase
    DataProvider dataProvider;

    @Inject
    BirthdayDomain domain;

    @Inject
    PreferenceInterface preferenceInterface;

    @Inject
    SqliteLocal.Factory sqliteLocalFactory;

    @Inject
    BirthdayRemoteConfig remoteConfig;

    /**
     * Kept in a field because LiveData removes observers by identity; a fresh method reference
     * would be a different object and could not be removed.
     */
    private final Observer<LoginState> loginStateObserver =
            this::onLoginStateChanged;

    private ConnectionInfo<BirthdayStore> connectionInfo;

    private BirthdayStoreSqlite storeSqlite;

    @Inject
    public BirthdayConnectionLoader() {
    }

    @Override
    public boolean ensureConnectionAvailable(Context context,
                                             Activity activity) {
        if (dataProvider.getStore() != null) {
            return true;
        }

        // Returns the login result straight away, but the DataProvider store is only set once the
        // observed login state reaches LOGGED_IN.
        if (remoteConfig.isFirebaseEnabled()) {
            domain.getUserSubDomain().getState().observeForever(loginStateObserver);

            return domain.ensureLoggedIn(context, activity);
        }

        // Without a local store, set up a local SQLite connection.
        if (storeSqlite == null) {
            final SqliteLocal sqliteLocal =
                    sqliteLocalFactory.createDefaultInstance();
            domain.getUserSubDomain().setConnectionInfo(sqliteLocal);
            sqliteLocal.login(context, null, null, true, "local");

            // The store is read back through the domain's user data connection, so this must come
            // after setConnectionInfo and login.
            dataProvider.setStore(application, domain.getUserDataConnection().getStorageInterface());
            accountsManager.makePrimary(sqliteLocal);
        }

        return true;
    }

    private void onLoginStateChanged(LoginState loginState) {
        // Other states are ignored, and the observer stays registered until a LOGGED_IN state
        // arrives.
        if (loginState.state() == LoginState.State.LOGGED_IN) {
            domain.getUserSubDomain().getState().removeObserver(loginStateObserver);
            dataProvider.setStore(
                    application, domain.getUserDataConnection().getStorageInterface());
        }
    }
}
