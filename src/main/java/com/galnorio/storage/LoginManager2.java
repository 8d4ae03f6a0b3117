/*
 * Drives the login screen for one sub-domain. start reads boolean flags from the launching intent,
 * optionally reloads connections, then logs out, revokes access or tries to log in, and finally
 * refreshes the UI. Between start and stop it observes the domain's user sub-domain state without
 * a lifecycle, and each state change or connectivity broadcast goes through updateState.
 * updateState leaves the UI alone once logged in or converting is complete. UI output goes through
 * LoginInterface: a progress indicator, a short error message and an error dialog shown once per
 * distinct body.
 */
package com.galnorio.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.galnorio.ebocore.Strings;
import com.galnorio.ebologger.EboLogger;
import com.galnorio.storage.domain.ConnectionInfo;
import com.galnorio.storage.domain.Domain;
import com.galnorio.storage.domain.LoginState;
import com.galnorio.storage.domain.Model;
import com.galnorio.storage.domain.SubDomain;
import com.google.common.base.Preconditions;

/**
 * Login manager for a given domain. Provides UI updates and takes care of handling login UI.
 */
public class LoginManager2<ModelType extends Model, StorageType> extends BroadcastReceiver {
    private static final EboLogger logger = EboLogger.get();

    private final FragmentActivity fragmentActivity;
    private final ActivityResultLauncher<Intent> activityResultLauncher;
    private final Domain<ModelType, StorageType> domain;
    /**
     * Selects the sub-domain that signIn configures; its name is also passed to the connection's
     * login.
     */
    private final Domain.IdDomain subDomainId;

    private static final String EXTRA_REQUEST_LOGOUT = "request_logout";
    private static final String EXTRA_REQUEST_REVOKE_ACCESS = "request_revoke_access";
    private static final String EXTRA_RELOAD_CONNECTIONS = "reload_connections";
    private static final String EXTRA_CONVERT_TO_ONLINE = "convert_to_online";
    private static final String EXTRA_RETURN_INTENT = "return_intent";

    private final LoginInterface loginInterface;

    /**
     * Body of the last error dialog shown, kept so the same dialog is not shown twice. It is
     * cleared when progress or a non-error state is displayed and when a login or sign-in begins.
     */
    private String lastErrorDialogText = null;
    /**
     * Recomputed on every start; it is false when the intent is null or lacks the flag.
     */
    private boolean requestConvertToOnline = false;

    public LoginManager2(FragmentActivity fragmentActivity,
                         ActivityResultLauncher<Intent> activityResultLauncher,
                         Domain<ModelType, StorageType> domain,
                         LoginInterface loginInterface,
                         Domain.IdDomain subDomainId) {
        this.fragmentActivity = fragmentActivity;
        // Only the launcher is null-checked, so construction fails with NullPointerException if it
        // is missing; the other arguments are stored as given.
        this.activityResultLauncher = Preconditions.checkNotNull(activityResultLauncher);
        this.domain = domain;
        this.subDomainId = subDomainId;

        this.loginInterface = loginInterface;
    }

    public void start(Context context, Intent intent) {
        logger.info().log("Starting login manager");
        // observeForever is not bound to a lifecycle, so stop must be called to remove the
        // observer; until then the domain keeps this manager and its activity referenced.
        domain.getUserSubDomainState().observeForever(userStateChangeObserver);

        // A null intent reads as every flag false, so start falls through to a plain login
        // attempt.
        boolean requestLogout = intent != null && intent.getBooleanExtra(EXTRA_REQUEST_LOGOUT, false);
        boolean requestRevoke = intent != null && intent.getBooleanExtra(EXTRA_REQUEST_REVOKE_ACCESS, false);
        boolean reloadConnections = intent != null && intent.getBooleanExtra(EXTRA_RELOAD_CONNECTIONS, false);
        requestConvertToOnline = intent != null && intent.getBooleanExtra(EXTRA_CONVERT_TO_ONLINE, false);

        // Reloading runs before, and independently of, the logout, revoke or login branch below.
        if (reloadConnections) {
            logger.info().log("Executing request to reload connections");
            domain.reloadConnections();
        }

        // Logout wins over revoke: if both flags are set only logout runs, and login is attempted
        // only when neither is set.
        if (requestLogout) {
            logger.verbose().log("Logout has been requested");
            domain.logout(fragmentActivity);
        } else if (requestRevoke) {
            logger.verbose().log("Revoke has been requested");
            domain.revokeAccess(fragmentActivity);
        } else {
            logger.info().log("No special requests - starting login");
            login();
        }

        // Unlike updateState, this runs for every state, so the UI is refreshed right after start
        // even when already logged in.
        updateUi();
    }

    /** Stops all monitoring done by this class. */
    @SuppressWarnings("UnusedParameters")
    public void stop(Context context) {
        logger.info().log("Stopping login manager");
        domain.getUserSubDomainState().removeObserver(userStateChangeObserver);
    }

    /**
     * Invoked when the login button is pushed or when a login has been chosen
     */
    public void signIn(ConnectionInfo<StorageType> connectionInfo) {
        final SubDomain<ModelType, StorageType> subDomain = domain.getSubDomain(subDomainId);
        LoginState.State state = subDomain.getState().getValue().state();
        // Throws IllegalStateException if sign-in is attempted while already logged in or logging
        // in, for example on a second tap.
        Preconditions.checkState(state != LoginState.State.LOGGED_IN
                            && state != LoginState.State.LOGGING_IN);

        logger.info().log("Signing in, connection type %s", connectionInfo
                .getConnectionTypeName());
        loginInterface.showProgress(true);
        lastErrorDialogText = null;
        // The connection info is stored on the sub-domain before its login is invoked.
        subDomain.setConnectionInfo(connectionInfo);
        connectionInfo.login(fragmentActivity, fragmentActivity, this.activityResultLauncher,
                true, subDomainId.name());
    }

    private void login() {
        lastErrorDialogText = null;

        logger.verbose().log("Login?");
        // Without any connection nothing is started here; start's later updateUi still reflects
        // the current state.
        if (domain.hasConnection()) {
            logger.verbose().log("Connection available, starting login");
            if (domain.isLoggedIn()) {
                logger.verbose().log("Already logged in, starting return intent");
                // For LOGGED_IN, updateState makes no UI change, so in practice this only
                // refreshes the UI when the state has moved on.
                updateState();
            } else {
                logger.verbose().log("Have a connection - logging in");
                domain.login(fragmentActivity, activityResultLauncher,true);
            }
        }
    }

    private void updateUi() {
        final LoginState.State userState = domain.getUserState();
        logger.verbose().log("Current login manager UI state: %s", userState.name());
        // Progress states show the spinner, error states hide it and report the error, and every
        // other state, including LOGGED_IN, just hides it.
        switch(userState) {
            case LOGGING_IN:
            case LOGGING_OUT:
                loginInterface.showProgress(true);
                lastErrorDialogText = null;
                break;

            case NETWORK_ERROR:
            case CONNECTION_ERROR:
            case LOGIN_ERROR:
            case RESOLVABLE_ERROR:
                loginInterface.showProgress(false);

                // If an error is present, always set a message. This might happen after a config
                // change
                loginInterface.showError(Strings.toNotNull(domain.getLastError()));

                // Only show the full error once, so it isn't shown again after a config change.
                if (domain.getLastErrorBody() != null
                    && (lastErrorDialogText == null || !lastErrorDialogText.equals(domain.getLastErrorBody()))) {
                    // Example: after body "A" is shown, a later update with "A" shows only the
                    // short message, while a new body "B" opens a fresh dialog.
                    loginInterface.showErrorDialog(domain.getLastErrorBody());
                    lastErrorDialogText = domain.getLastErrorBody();
                }
                break;
            default:
                loginInterface.showProgress(false);
                lastErrorDialogText = null;
                break;
        }
    }

    private void updateState() {
        final LoginState.State userState = domain.getUserState();
        // The two finished states leave the UI untouched; all others are rendered by updateUi.
        switch (userState) {
            case CONVERTING_COMPLETE:
            case LOGGED_IN:
                break;
            default:
                updateUi();
                break;
        }
    }

    /**
     * Reacts to login changes (by updating the UI).
     */
    private final Observer<LoginState> userStateChangeObserver = (LoginState state)-> {
        // The delivered LoginState is ignored; updateState reads the current state from the domain
        // again.
        updateState();
    };

    /** Called when a connectivity broadcast is received. */
    @Override
    public void onReceive(Context context, Intent intent) {
        logger.verbose().log("Received broadcast about connectivity change");
        // A connectivity change triggers the same re-evaluation as a login state change.
        updateState();
    }
}
