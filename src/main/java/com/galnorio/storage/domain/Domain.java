package com.galnorio.storage.domain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.galnorio.debug.Debug;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.tasks.InputExecutableJob;
import com.galnorio.ebologger.EboLogger;
import com.galnorio.storage.AccountsManager;
import com.galnorio.storage.ConnectivityMonitor;
import com.galnorio.storage.LoginManager;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.EnumMap;

/**
 * The domain consists of an account and the data it contains. It is split
 * into sub-domains: one for data that belongs to the user, and one for data
 * that can be shared between users. Both may use the same connection.
 *
 * Subdomains handle login states, and the underlying state is stored as live
 * data that gets propagated every time a login state change occurs.
 */

public abstract class Domain<ModelType extends Model, StorageType> {
    /**
     * Each instance gets its own logger, so log lines are attributed to the concrete subclass.
     */
    private final EboLogger logger = EboLogger.get(this);

    private final Observer<LoginState> userStateObserver = this::onUserSubDomainStateChange;
    private final Observer<LoginState> sharedStateObserver = this::onSharedSubDomainStateChange;

    /**
     * Sub-domain keys. Each one carries a distinct one-character id, exposed by getId.
     */
    public enum IdDomain {
        USER('U'),   // Unique to the user.
        SHARED('S'), // Shared between users.
        TEST('T'),
        TEMPORARY('Y');

        private final char id;
        IdDomain(char id) {
            this.id = id;
        }

        public char getId() {
            return id;
        }
    };

    /**
     * When run, this drops every sub-domain through resetConnection. getData then reports null for
     * all of them.
     */
    private class LogoutJob extends InputExecutableJob<Void, Void> {
        @Override
        protected Void execute(Void dummy) throws Exception {
            logger.info().log("Logout done");
            resetConnection();
            return null;
        }

        @Override
        protected boolean mustBeAsync() {
            return false;
        }
    }

    private static final String SHARED_INSTANCE_ID = "shared";
    private static final String USER_INSTANCE_ID = "user";

    public enum ConnectionType {
        FIREBASE_GOOGLE,
        FIREBASE_READONLY,
        FIREBASE_LOCAL,
        SQL_LOCAL,
        FIREBASE_TEST,
        SQL_TEST,
        FAKE
    }

    // TODO: getting the domain should get the model and start loading it
    // immediately, and calls to isLoggedIn should always return true (we
    // should directly check the login state from the sub-domains, which should
    // give us an answer right away).
    private final EnumMap<IdDomain, SubDomain<ModelType, StorageType>>
            subDomains = new EnumMap<>(IdDomain.class);

    private final Context context;
    private final ConnectivityMonitor connectivityMonitor;
    private final PreferenceInterface preferenceInterface;
    /**
     * Wall-clock milliseconds at which the most recent user or shared login was started. Zero
     * means it was never set, or was cleared by resetLoginStartTime.
     */
    private long loginStartTime = 0;
    private final AccountsManager<StorageType> accountsManager;

    public Domain(Context context, PreferenceInterface preferenceInterface,
                  AccountsManager<StorageType> accountsManager) {
        this.context = Debug.notNull(context);
        this.accountsManager = Preconditions.checkNotNull(accountsManager);
        this.preferenceInterface = preferenceInterface;
        connectivityMonitor = new ConnectivityMonitor(context, this);

        // Every IdDomain starts with its own empty SubDomain, so map lookups return non-null.
        // resetConnection empties them in place.
        for (IdDomain idDomain : IdDomain.values()) {
            subDomains.put(idDomain, new SubDomain<>(null));
        }
    }

    // TODO: warning - should make use of ListenableFuture.
    public void switchTo(Activity activity, ConnectionInfo<StorageType> newConnection) {
        // TODO: add a timeout here?
        accountsManager.makePrimary(newConnection);
        LoginManager.runSwitchTo(activity, this, createAccountSwitchIntent(activity));
    }

    public void resetConnection() {
        // Empties every sub-domain in place, so getData returns null for each while observers of
        // their state stay attached.
        for (SubDomain<ModelType, StorageType> subDomain : subDomains.values()) {
            subDomain.setConnectionInfo(null);
            subDomain.setData(null);
        }
    }

    protected void restoreConnectionInfo() {
        // TODO: handle the case of invalid connection info...
        ConnectionInfo<StorageType> connectionInfo = accountsManager.getPrimaryAccount();
        // Stored info that is missing or invalid is only logged. The sub-domains keep whatever
        // connection they already had.
        if (connectionInfo != null && connectionInfo.isValid()) {
            logger.verbose().log("Creating connection info from stored bundle, ID=%s",
                    connectionInfo.getId());
            logger.verbose().log("Email: %s", connectionInfo.getUserEmailAddress());
            // TODO: check this!
            subDomains.get(IdDomain.USER).setConnectionInfo(connectionInfo);
            // A remote connection serves both sub-domains as the same instance. The identity
            // comparisons in login, logout, revokeAccess, close and the user state handler rely on
            // this to treat them as one connection. A local account gets a separate shared
            // connection instead.
            if (connectionInfo.isRemote()) {
                subDomains.get(IdDomain.SHARED).setConnectionInfo(connectionInfo);
            } else {
                // TODO: this probably needs to exist only in derived classes.
                setupDiscreteSharedConnection();
            }
        } else {
            logger.warning().log("Discarding stored connection info - does not seem valid");
        }
    }

    public ModelType getData(IdDomain iddomain) {
        SubDomain<ModelType, StorageType> subDomain = subDomains.get(iddomain);
        // Null-safe for ids that have no sub-domain.
        return subDomain == null ? null : subDomain.getData();
    }

    public LiveData<LoginState> getUserSubDomainState() {
        return subDomains.get(IdDomain.USER).getState();
    }

    public LiveData<LoginState> getSharedSubDomainState() {
        return subDomains.get(IdDomain.SHARED).getState();
    }

    public ModelType getUserData() {
        return getData(IdDomain.USER);
    }

    public ModelType getSharedData() {
        return getData(IdDomain.SHARED);
    }

    public SubDomain<ModelType, StorageType> getUserSubDomain() {
        return subDomains.get(IdDomain.USER);
    }

    public SubDomain<ModelType, StorageType> getSubDomain(IdDomain idDomain) {
        return subDomains.get(idDomain);
    }

    public ConnectionInfo<StorageType> getUserDataConnection() {
        return subDomains.get(IdDomain.USER).getConnectionInfo();
    }

    protected ConnectionInfo<StorageType> getSharedDataConnection() {
        return subDomains.get(IdDomain.SHARED).getConnectionInfo();
    }

    /**
     * Returns true only when a user connection exists and is online. When an activity is given,
     * the login activity is launched but false is still returned, so the caller must not proceed
     * yet.
     */
    public boolean ensureLoggedIn(Context context, Activity activity) {
        try {
            subDomains.get(IdDomain.USER).getState().observeForever(
                    userStateObserver);
            subDomains.get(IdDomain.SHARED).getState().observeForever(
                    sharedStateObserver);
        } catch (IllegalArgumentException e) {
            // TODO: this is a hack, let's figure it out.
            // Ignore this - we are probably trying to observe more than
            // once.
        }

        if (getUserDataConnection() == null) {
            logger.verbose().log("No user data yet - restoring connection info");
            restoreConnectionInfo();
        }

        // TODO: what happens if user data is null? Check this!
        if (getUserDataConnection() == null || !getUserDataConnection().isOnline()) {
            if (activity == null) {
                // Non-login required scenario.
                logger.verbose().log("Not logged in, and no activity to use");
                return false;
            } else {
                logger.verbose().log("Not logged in - starting login activity");
                LoginManager.runLoginActivity(activity, this, activity.getIntent());
                return false;
            }
        }

        // At this point, user connection is not null.
        logger.verbose().log("Verified that we're logged in");
        return true;
    }

    public void reloadConnections() {
        resetConnection();
        restoreConnectionInfo();
    }

    public boolean hasConnection() {
        return getUserDataConnection() != null;
    }

    /**
     * Both conditions are needed: a connection must exist and the user sub-domain state must be
     * LOGGED_IN.
     */
    public boolean isLoggedIn() {
        ConnectionInfo<StorageType> connection = getUserDataConnection();
        if (connection == null) {
            return false;
        } else {
            logger.verbose().log("Checking logged in, DC=%s",
                    getUserDataConnection().toString());

            return getUserState() == LoginState.State.LOGGED_IN;
        }
    }

    /**
     * No connection at all counts as local.
     */
    public boolean isLocalUser() {
        return getUserDataConnection() == null ||
                !getUserDataConnection().isRemote();
    }

    /**
     * Empty string, not null, when there is no user connection. getUserEmailAddress does the same,
     * while getUserImage returns null.
     */
    public String getUserIdDisplayName() {
        return getUserDataConnection() == null ?
                "" : getUserDataConnection().getUserIdDisplayName();
    }

    public String getUserEmailAddress() {
        return getUserDataConnection() == null ?
                "" : getUserDataConnection().getUserEmailAddress();
    }

    public Uri getUserImage() {
        return getUserDataConnection() == null ?
                null : getUserDataConnection().getUserImage();
    }

    public boolean isOnline() {
        return getUserDataConnection() != null &&
                getUserDataConnection().isOnline();
    }

    public boolean needsLogin() {
        if (!isLoggedIn()) {
            logger.verbose().log("Login required - cannot proceed");
            return false;
        } else {
            // TODO: this isn't right...?
            logger.verbose().log("Logged in - setting up user data");
            initUserData();
            return true;
        }
    }

    protected void startLogoutActivity(Activity activity, Intent launchIntent) {
        LoginManager.runLogoutActivity(activity, this, launchIntent);
    }

    /**
     * The model is created only once per sub-domain. notifyLogin fires only when new data was
     * created, so repeated LOGGED_IN events do not notify again.
     */
    private void initUserData() {
        logger.verbose().log("Initializing user data");

        SubDomain<ModelType, StorageType> userSubDomain =
                subDomains.get(IdDomain.USER);
        if (userSubDomain == null) {
            throw new RuntimeException("No user storage connection set up");
        }

        if (userSubDomain.getData() == null) {
            logger.verbose().log("No data yet - creating new data");
            ModelType data = createModel(userSubDomain.getConnectionInfo(),
                    IdDomain.USER);
            userSubDomain.setData(data);
            notifyLogin();
        }
    }

    /**
     * Creates the shared model only if none exists. When user and shared use the same connection,
     * the user state handler may already have placed the user model here.
     */
    protected void initSharedData() {
        SubDomain<ModelType, StorageType> sharedSubDomain =
                subDomains.get(IdDomain.SHARED);
        if (sharedSubDomain == null) {
            throw new RuntimeException("No shared storage connection set up");
        }

        if (sharedSubDomain.getData() == null) {
            logger.verbose().log("No shared data yet - creating new data");
            sharedSubDomain.setData(
                    createModel(sharedSubDomain.getConnectionInfo(),
                            IdDomain.SHARED));
        }

        logger.verbose().log("Shared data - all logged in");

        // TODO: we can probably set up connectivity monitor a bit earlier. Will
        // this be useful?
    }

    /**
     * The shared sub-domain is logged into separately only when it holds a different connection
     * instance. Otherwise the user login covers both.
     */
    public void login(FragmentActivity activity,
                      ActivityResultLauncher<Intent> resultLauncher, boolean interactive) {
        logger.verbose().log("Logging in");
        Debug.verify(getUserDataConnection() != null);
        Debug.verify(getSharedDataConnection() != null);

        connectivityMonitor.start();

        // loginStartTime is only reset when a login is actually started.
        if (getUserDataConnection().shouldLogIn()) {
            loginStartTime = System.currentTimeMillis();
            logger.verbose().log("Currently logged out - Email: %s",
                    getUserDataConnection().getUserEmailAddress());

            getUserDataConnection().login(context, activity, resultLauncher, interactive,
                    USER_INSTANCE_ID);
        }

        if (getUserDataConnection() != getSharedDataConnection()) {
            logger.verbose().log("User/shared are different - logging into shared");
            if (getSharedDataConnection().shouldLogIn()) {
                loginShared(interactive);
            }
        }
    }

    public void loginShared(boolean interactive) {
        logger.verbose().log("Trying to login shared");
        // Returns before touching loginStartTime, so an already connected shared domain keeps the
        // previous start time.
        if (getSharedDataConnection().isConnected()) {
            logger.verbose().log("Already connected to shared domain");
            // If we are already connected to the shared domain, exit.
            return;
        }

        logger.verbose().log("Logging in shared connection");
        loginStartTime = System.currentTimeMillis();
        Debug.verify(getSharedDataConnection() != null);
        logger.verbose().log("Email: %s", getSharedDataConnection().getUserEmailAddress());

        // No activity or result launcher is passed, so the shared login cannot rely on an activity
        // result.
        getSharedDataConnection().login(context, null, null, interactive,
                SHARED_INSTANCE_ID);
    }

    public void logout(FragmentActivity activity) {
        logger.verbose().log("Logging out");
        // The monitor is stopped before logging out. The shared connection, if separate, is logged
        // out before the user connection.
        connectivityMonitor.stop();

        Debug.verify(getUserDataConnection() != null);

        if (getUserDataConnection() != getSharedDataConnection() &&
                getSharedDataConnection() != null) {
            logger.verbose().log("Separate shared connection - logging out of shared");
            getSharedDataConnection().logout(context, activity);
        }

        getUserDataConnection().logout(context, activity);
    }

    public ListenableFuture<Void> revokeAccess(FragmentActivity activity) {
        logger.verbose().log("Revoking access");
        // The shared revoke is started first and only for a separate, non-null shared connection.
        // A null here selects the single-future return below.
        ListenableFuture<Void> revokeSharedAccess =
                getUserDataConnection() != getSharedDataConnection() &&
                getSharedDataConnection() != null ?
                getSharedDataConnection().revokeAccess(context, activity) : null;
        Debug.verify(getUserDataConnection() != null);

        ListenableFuture<Void> revokeAccess = getUserDataConnection().revokeAccess(
                context, activity);

        // TODO: should we reset_connection later on?
        resetConnection();

        // With two revokes, the combined future succeeds only if both succeed. With one, the user
        // future is returned directly.
        return revokeSharedAccess != null ?
                Futures.whenAllSucceed(revokeSharedAccess, revokeAccess).call(
                        () -> {
                            // TODO: if one of them fails, this fails.
                            return null;
                        }, MoreExecutors.directExecutor()) :
                revokeAccess;
    }

    // TODO: get rid of this
    protected abstract Intent createAccountSwitchIntent(Activity activity);

    // Creates an intent that will allow us to create an account login.
    public abstract Intent createLoginIntent(Context context);
    protected abstract ConnectionInfo<StorageType> createSharedConnection();
    protected abstract ModelType createModel(
            ConnectionInfo<StorageType> connection, IdDomain idDomain);
    public abstract void setUserConnection(
            ConnectionType connectionType);
    protected abstract void notifyLogin();
    public void convertToOnline() {
        // Conversion looks for a local account other than the current one and
        // merges its data into the current online account.

        Debug.verify(getUserDataConnection() != null);
        Debug.verify(getUserDataConnection().isOnline());
        Debug.verify(getUserData() != null);

        // Remote accounts are skipped. Only the first local account is considered: it is converted
        // if it differs from the current connection, otherwise the loop stops without trying other
        // local accounts.
        for (ConnectionInfo<StorageType> connectionInfo :
                accountsManager.getAccountList().values()) {
            if (connectionInfo.isRemote()) {
                // Can only copy FROM local accounts.
                continue;
            }

            if (getUserDataConnection() != connectionInfo) {
                startConvertToOnline(connectionInfo, getUserDataConnection(),
                        getUserData());
                return;
            }

            logger.warning().log("Trying to convert data into itself " +
                            "at %s",
                    connectionInfo.toString());
            break;
        }

        // Nothing was converted.
        logger.info().log("Marking account as converted");
    }

    /**
     * Returns at once. The login, model creation, merge and close all run on an AsyncTask
     * background thread, so mergeAccount and createModel must tolerate being called off the main
     * thread. No completion is reported back.
     */
    private void startConvertToOnline(ConnectionInfo<StorageType> sourceConnection,
                                      ConnectionInfo<StorageType> destinationConnection,
                                      ModelType destinationData) {
        logger.info().log("Converting from %s to %s",
                sourceConnection.toString(), destinationConnection.toString());
        // TODO: Convert this to an in-progress handle, so that we can track
        // merges
        new AsyncTask<Void, Integer, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                logger.info().log("Logging into source connection, %s",
                        sourceConnection.toString());
                // Interactive login with no activity, under its own instance id so it stays apart
                // from the user and shared logins.
                sourceConnection.login(getContext(), null, null, true,
                        "copySrc");

                logger.info().log("Connection established, creating temporary " +
                        "model");

                // Create a temporary model for the source connection.
                ModelType temporaryModelData = createModel(sourceConnection,
                        IdDomain.TEMPORARY);
                logger.info().log("Starting merge process");
                mergeAccount(temporaryModelData, destinationData);
                logger.info().log("Merge done");
                sourceConnection.close();
                return null;
            }
        }.execute();
    }

    protected abstract void mergeAccount(ModelType source, ModelType dest);

    /**
     * A separate shared connection is closed before the user one. Nothing is closed when there is
     * no user connection.
     */
    public void close() {
        if (getUserDataConnection() != null) {
            if (getUserDataConnection() != getSharedDataConnection()) {
                // If we have a separate shared connection, close it.
                getSharedDataConnection().close();
            }

            getUserDataConnection().close();
        }
    }

    public void finalizeConversion() {
        // At this point, we need to erase the local account that originally
        // was set up.
        // TODO: should do this...
    }

    public boolean onActivityResult(Context context, int requestCode,
                                    int resultCode, Intent data) {
        // Results are routed only to the user connection. Without one, this returns false.
        if (getUserDataConnection() != null) {
            return getUserDataConnection().onActivityResult(context,
                    requestCode, resultCode, data);
        } else {
            logger.warning().log("Got activity result, but no active user " +
                    "data connection");
            return false;
        }
    }

    public void saveConnectionInfo() {
        ConnectionInfo<StorageType> userDataConnection = getUserDataConnection();
        if (userDataConnection != null) {
            ConnectionInfo<StorageType> existingEntry = accountsManager.getByEmail(
                    userDataConnection.getUserEmailAddress());
            // Reusing the stored entry's id for the same email makes makePrimary update that
            // account instead of adding a second one.
            if (existingEntry != null) {
                // Keep the existing entry ID.
                // TODO: An issue is that this does not take account IDs into
                // account.
                userDataConnection.setId(existingEntry.getId());
            }

            // Make sure we set this connection as the primary account.
            accountsManager.makePrimary(userDataConnection);
        }
    }

    public void resetConnectionInfo(PreferenceInterface preferenceInterface) {
        accountsManager.makePrimary(null);
    }

    public void useOffline() {
        if (getUserDataConnection() != null) {
            // Switching to offline is honoured only while the user login is in progress.
            if (getUserState() == LoginState.State.LOGGING_IN) {
                getUserDataConnection().useOffline();
            }
        }
    }

    // TODO: make this and getLastErrorBody private.
    public String getLastError() {
        return subDomains.get(IdDomain.USER).getState().getValue().error();
    }

    public String getLastErrorBody() {
        return subDomains.get(IdDomain.USER).getState().getValue().errorBody();
    }

    public LoginState.State getUserState() {
        return subDomains.get(IdDomain.USER).getState().getValue().state();
    }

    public LoginState.State getSharedState() {
        return subDomains.get(IdDomain.SHARED).getState().getValue().state();
    }

    public String getDebugInfo() {
        // Initial capacity only; the builder grows if the connections report more.
        StringBuilder stringBuilder = new StringBuilder(1024);

        ConnectionInfo<StorageType> userConnection = getUserDataConnection();
        if (userConnection == null) {
            stringBuilder.append("No user data connection\n");
        } else {
            stringBuilder.append("User data connection\n");
            stringBuilder.append(userConnection.getDebugInfo());
        }

        ConnectionInfo<StorageType> sharedConnection = getSharedDataConnection();
        if (sharedConnection == null) {
            stringBuilder.append("No shared data connection\n");
        } else {
            stringBuilder.append("Shared data connection\n");
            stringBuilder.append(sharedConnection.getDebugInfo());
        }

        return stringBuilder.toString();
    }

    protected void setSubDomain(IdDomain idDomain, ConnectionInfo<StorageType> connectionInfo) {
        subDomains.get(idDomain).setConnectionInfo(connectionInfo);
    }

    /**
     * The same instance goes to every listed sub-domain. For example, setConnection(c, USER,
     * SHARED) makes both share c, so the identity checks treat them as one connection.
     */
    protected void setConnection(ConnectionInfo<StorageType> connectionInfo, IdDomain... idDomains) {
        for (IdDomain idDomain : idDomains) {
            setSubDomain(idDomain, connectionInfo);
        }
    }

    protected Context getContext() {
        return context;
    }

    protected long getLoginStartTime() {
        return loginStartTime;
    }

    protected void resetLoginStartTime() {
        loginStartTime = 0;
    }

    protected void setupDiscreteSharedConnection() {
        // Set up a separate connection for the shared sub-domain.
        setConnection(createSharedConnection(), IdDomain.SHARED);
    }

    private void onUserConnectionChange() {

    }

    /**
     * Every state other than LOGGED_IN is ignored. The connection is saved as primary before the
     * user model is created.
     */
    protected void onUserSubDomainStateChange(LoginState loginState) {

        // TODO: I think there's a race somewhere. This gets called even if we
        // are in LOGGING_IN state, I think.
        if (loginState.state() == LoginState.State.LOGGED_IN) {
            logger.info().log("Connection established");
            saveConnectionInfo();
            initUserData();

            // Was shared domain not set up?
            if (getUserDataConnection() == getSharedDataConnection()) {
                SubDomain<ModelType, StorageType> sharedSubDomain =
                        subDomains.get(IdDomain.SHARED);
                // Copy user data to shared domain, but only if we did not set up
                // the shared domain already. We need to do this for when
                // this connection is restored - shared data must not be null.
                // This in itself requires getData and getConnectionInfo to
                // be initialized and be correctly populated when this is
                // called.
                if (sharedSubDomain.getData() == null) {
                    sharedSubDomain.setData(getUserData());
                    // The single model now serves both sub-domains and is tagged with SHARED.
                    getUserData().addDomain(IdDomain.SHARED);
                }
            }
        }
    }

    /**
     * If the shared sub-domain reaches LOGGED_IN before the user one on a shared connection,
     * initSharedData creates its own model, and the user handler then leaves it in place.
     */
    private void onSharedSubDomainStateChange(LoginState loginState) {
        // Shared sub-domain successfully logged in.
        if (loginState.state() == LoginState.State.LOGGED_IN) {
            logger.info().log("Shared Connection established");
            initSharedData();
        }
    }
}
