package com.galnorio.storage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.galnorio.ebocore.Strings;
import com.galnorio.ebologger.EboLogger;
import com.galnorio.storage.domain.Domain;
import com.galnorio.storage.domain.LoginState;
import com.galnorio.storage.domain.Model;
import com.google.common.base.Preconditions;

/**
 * Handles login and logout user interface behavior.
 */
public class LoginManager<ModelType extends Model, StorageType> extends BroadcastReceiver {
    private static final EboLogger logger = EboLogger.get();

    /**
     * These extras ride on the login activity's intent. The static run helpers set them and
     * start() reads them. EXTRA_RETURN_INTENT holds the next Intent, so steps are chained by
     * nesting intents.
     */
    private static final String EXTRA_RETURN_INTENT = "return_intent";

    private static final String EXTRA_REQUEST_LOGOUT = "request_logout";

    private static final String EXTRA_REQUEST_REVOKE_ACCESS = "request_revoke_access";

    private static final String EXTRA_RELOAD_CONNECTIONS = "reload_connections";
    private static final String EXTRA_CONVERT_TO_ONLINE = "convert_to_online";

    /**
     * Body of the last error dialog shown, so repeated state updates with the same body do not
     * reopen the dialog.
     */
    private String lastErrorDialogText = null;

    private final Domain<ModelType, StorageType> domain;
    private final FragmentActivity fragmentActivity;
    private final ActivityResultLauncher<Intent> activityResultLauncher;
    private final LoginInterface loginInterface;

    /**
     * Read from the intent in start(). It decides what updateState does on LOGGED_IN and
     * CONVERTING_COMPLETE.
     */
    private boolean requestConvertToOnline = false;

    /**
     * Held in a field so stop() removes the same observer instance that start() added.
     */
    private final Observer<LoginState> userStateChangeObserver = (state) -> updateState();

    public LoginManager(FragmentActivity activity, ActivityResultLauncher<Intent> launcher,
                        Domain<ModelType, StorageType> domain, LoginInterface loginInterface) {
        this.fragmentActivity = activity;
        this.activityResultLauncher = Preconditions.checkNotNull(launcher);
        this.domain = domain;
        this.loginInterface = loginInterface;
    }

    //////////////////////////////////////////////////////////////////////////////
    // Static functions related to activity transitions for login and logout
    //////////////////////////////////////////////////////////////////////////////
    /**
     * Run the login activity from a particular activity.
     * @param activity The source activity to start from
     * @param returnIntent If not null, a return intent to run after login is complete.
     */
    public static <ModelType extends Model, StorageType> void runLoginActivity(Activity activity,
                                                        Domain<ModelType, StorageType> domain,
                                                        Intent returnIntent) {
        // finish() runs before startActivity, and overridePendingTransition(0, 0) follows
        // startActivity immediately, which is when Android applies it.
        logger.verbose().log("Running login activity");
        
        // Bring up the login activity
        Intent loginIntent = createLoginIntent(activity, domain, returnIntent);

        // Make sure to stop the current activity
        activity.finish();

        activity.startActivity(loginIntent);

        // Cancel out any fade in/out animations regarding the finishing and starting of a new activity.
        activity.overridePendingTransition(0, 0);
    }

    static <ModelType extends Model, StorageType> Intent createLoginIntent(Context context, Domain<ModelType, StorageType> domain,
                                                       Intent returnIntent) {
        // Bring up the login activity
        Intent result = domain.createLoginIntent(context);

        // A null returnIntent is stored as a null extra. startReturnIntent then does nothing and
        // the login activity stays open.
        result.putExtra(EXTRA_RETURN_INTENT, returnIntent);

        // Cancel any animations for starting an activity.
        result.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return result;
    }

    /**
     * Start the login activity with a logout request.
     *
     * @param activity The source activity to start from
     * @param returnIntent The intent to run after logout is complete
     */
    public static <ModelType extends Model, StorageType> void runLogoutActivity(Activity activity,
                                                                Domain<ModelType, StorageType> domain,
                                                                Intent returnIntent) {
        logger.verbose().log("Starting LOGOUT activity");

        // Same login activity as a plain login. The logout flag makes start() log out instead of
        // logging in.
        Intent logoutIntent = domain.createLoginIntent(activity);
        logoutIntent.putExtra(EXTRA_RETURN_INTENT, returnIntent);
        logoutIntent.putExtra(EXTRA_REQUEST_LOGOUT, true);

        // Make sure to stop the current activity
        activity.finish();

        // Cancel any animations for starting an activity.
        logoutIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        // Start the login activity
        activity.startActivity(logoutIntent);

        // Cancel out any fade in/out animations regarding the finishing and starting of a new activity.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Use an intent to revoke access.
     *
     * @param activity The source activity to start with
     * @param returnIntent Where to go when this is all done
     */
    public static <ModelType extends Model, StorageType> void runRevokeAccess(Activity activity,
                                                                Domain<ModelType, StorageType> domain,
                                                                Intent returnIntent) {
        // start() checks logout before revoke, so an intent carrying both flags only logs out.
        Intent loginIntent = domain.createLoginIntent(activity);
        loginIntent.putExtra(EXTRA_RETURN_INTENT, returnIntent);
        loginIntent.putExtra(EXTRA_REQUEST_REVOKE_ACCESS, true);

        activity.finish();

        // Cancel any animations for starting an activity.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        activity.startActivity(loginIntent);

        // Cancel out any fade in/out animations regarding the finishing and starting of a new activity.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Silently leave the calling activity for the return intent, logging out and
     * reloading the connections on the way.
     *
     * @param activity The activity to leave
     * @param returnIntent The intent to start after reloading the connections
     */
    public static <ModelType extends Model, StorageType> void runSwitchTo(Activity activity,
                                                                          Domain<ModelType, StorageType> domain,
                                                                          Intent returnIntent) {
        // After reloading connections, dump into the original return intent
        Intent nextIntent = domain.createLoginIntent(activity);
        // Nested intents need no animation flag, because startReturnIntent adds it when it
        // launches them. Chain: reloadIntent logs out, then nextIntent reloads connections and
        // logs in, then returnIntent.
        nextIntent.putExtra(EXTRA_RETURN_INTENT, returnIntent);
        nextIntent.putExtra(EXTRA_RELOAD_CONNECTIONS, true);

        // After logout, reload the connections
        Intent reloadIntent = domain.createLoginIntent(activity);
        reloadIntent.putExtra(EXTRA_RETURN_INTENT, nextIntent);
        reloadIntent.putExtra(EXTRA_REQUEST_LOGOUT, true);

        activity.finish();

        // Cancel any animations for starting an activity.
        reloadIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        activity.startActivity(reloadIntent);

        // Cancel out any fade in/out animations regarding the finishing and starting of a new activity.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Convert the current domain to an online domain by logging out, reloading
     * the connections and then converting.
     * @param activity The current activity to convert
     */
    public static <ModelType extends Model, StorageType> void runConvertToOnline(Activity activity,
                                                                                 Domain<ModelType, StorageType> domain,
                                                                                 Intent returnIntent) {
        // After reloading connections, convert and dump into the original return intent
        Intent nextIntent = domain.createLoginIntent(activity);
        // Three steps, each run by the login activity: logout, then reload connections, then log
        // in and convert before returning to returnIntent.
        nextIntent.putExtra(EXTRA_RETURN_INTENT, returnIntent);
        nextIntent.putExtra(EXTRA_CONVERT_TO_ONLINE, true);

        // After logout, reload the connections
        Intent reloadIntent = domain.createLoginIntent(activity);
        reloadIntent.putExtra(EXTRA_RETURN_INTENT, nextIntent);
        reloadIntent.putExtra(EXTRA_RELOAD_CONNECTIONS, true);

        // Log out first
        Intent logoutIntent = createLoginIntent(activity, domain, returnIntent);
        // This replaces the return extra set by createLoginIntent, so the original returnIntent is
        // reached only through nextIntent.
        logoutIntent.putExtra(EXTRA_RETURN_INTENT, reloadIntent);
        logoutIntent.putExtra(EXTRA_REQUEST_LOGOUT, true);

        activity.finish();
        // logoutIntent already carries FLAG_ACTIVITY_NO_ANIMATION from createLoginIntent.
        activity.startActivity(logoutIntent);

        // Cancel out any fade in/out animations regarding the finishing and starting of a new activity.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Start the actual manager
     */
    public void start(Context context, Intent intent) {
        logger.info().log("Starting login manager");

        // Registered before any request runs, so state changes raised by reload, logout or login
        // below reach updateState. stop() must be called to remove it.
        domain.getUserSubDomainState().observeForever(userStateChangeObserver);

        // See if the user has requested a logout
        boolean requestLogout = intent != null && intent.getBooleanExtra(EXTRA_REQUEST_LOGOUT, false);

        // See if the user has requested revoke access
        boolean requestRevokeAccess = intent != null && intent.getBooleanExtra(EXTRA_REQUEST_REVOKE_ACCESS, false);

        // See if we will reload the connections
        boolean requestReloadConnections = intent != null && intent.getBooleanExtra(EXTRA_RELOAD_CONNECTIONS, false);

        // See if we will convert to online
        requestConvertToOnline = intent != null && intent.getBooleanExtra(EXTRA_CONVERT_TO_ONLINE, false);

        // If the user has requested a connection reload in the intent, reload them before we log out.
        if (requestReloadConnections) {
            logger.info().log("Executing request to reload connections");
            domain.reloadConnections();
        }

        // If the user has requested a logout in the intent, logout automatically
        if (requestLogout) {
            // Logout wins over revoke access. login() runs only when neither flag is set,
            // including when intent is null.
            logger.verbose().log("Logout has been requested");
            domain.logout(fragmentActivity);
        } else if (requestRevokeAccess) {
            logger.verbose().log("Revoke has been requested");
            domain.revokeAccess(fragmentActivity);
        } else {
            logger.info().log("No special requests - starting login");
            login();
        }

        // Shows the state right after the request was issued. Later changes arrive through the
        // observer.
        updateUi();
    }

    /**
     * Stop the manager
     */
    public void stop(Context context) {
        logger.info().log("Stopping login manager");
        domain.getUserSubDomainState().removeObserver(userStateChangeObserver);
    }

    //////////////////////////////////////////////////////////////////////////////
    // Login code for the Login activity
    //////////////////////////////////////////////////////////////////////////////
    /**
     * Sign in using the given connection type.
     * @param defaultAccountType The connection type to log in with
     */
    public void signIn(Domain.ConnectionType defaultAccountType) {
        // Already logged in goes straight to updateState, which may leave the activity.
        logger.info().log("Signing in, connection type %s", defaultAccountType.name());

        if (domain.isLoggedIn()) {
            updateState();
        } else {
            loginInterface.showProgress(true);

            // Only log in if we haven't logged in yet and we'll wait until the login is complete anyway
            if (domain.getUserDataConnection() == null ||
                    domain.getUserState() != LoginState.State.LOGGING_IN) {
                logger.info().log("User state %s - logging in",
                        domain.getUserDataConnection() == null ? "(null)" :
                                domain.getUserState().name());
                // Cleared so an error dialog from an earlier attempt can show again if the same
                // error recurs.
                lastErrorDialogText = null;

                // Set the default account before logging in
                domain.setUserConnection(defaultAccountType);

                // Log in
                domain.login(fragmentActivity, activityResultLauncher, true);
            }
        }
    }

    public void useOffline() {
        domain.useOffline();
    }

    /**
     * With no connection nothing is started, and the UI shows whatever updateUi derives from the
     * current state.
     */
    private void login() {
        lastErrorDialogText = null;

        logger.verbose().log("Login?");
        if (domain.hasConnection()) {
            logger.verbose().log("Connection available, starting login");
            if (domain.isLoggedIn()) {
                // We were already logged in
                logger.verbose().log("Already logged in, starting return intent");
                updateState();
            } else {
                logger.verbose().log("Have a connection - logging in");
                domain.login(fragmentActivity, activityResultLauncher, true);
            }
        }
    }

    /*
     * Start the return intent that was passed to this activity, if there is one, since we're done.
     */
    private void startReturnIntent() {
        logger.verbose().log("Starting return intent...");

        // Get the intent from the current activity and convert it to the original intent
        Intent returnIntent = fragmentActivity.getIntent()
                .getParcelableExtra(EXTRA_RETURN_INTENT);

        if (returnIntent != null) {
            logger.verbose().log("There is one, cool");
            // This is a special flag that cancels the start and finish transitions
            returnIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            // Don't ever allow the user to backtrack to the login screen
            fragmentActivity.finish();

            // Start the new return intent
            fragmentActivity.startActivity(returnIntent);

            // Cancel out any fade in/out animations regarding the finishing and starting of a new activity.
            fragmentActivity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Progress shows only while logging in or out. Every error state shows the short error text,
     * but the dialog only when its body differs from the last one shown. For example, two
     * NETWORK_ERROR updates with the same body open one dialog.
     */
    private void updateUi() {
        LoginState.State userState = domain.getUserState();
        logger.verbose().log("Current login manager UI state: %s", userState.name());

        switch (userState) {
            case LOGGING_OUT:
            case LOGGING_IN:
                loginInterface.showProgress(true);
                lastErrorDialogText = null;
                break;
            case LOGIN_ERROR:
            case CONNECTION_ERROR:
            case NETWORK_ERROR:
            case RESOLVABLE_ERROR:
                loginInterface.showProgress(false);
                loginInterface.showError(Strings.toNotNull(domain.getLastError()));

                if (domain.getLastErrorBody() != null &&
                        (lastErrorDialogText == null ||
                                !lastErrorDialogText.equals(domain.getLastErrorBody()))) {
                    // If there is an error dialog to be shown, let's show it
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

    //////////////////////////////////////////////////////////////////////////////
    // Overridden activity functions, login/logout events, and connection handling
    //////////////////////////////////////////////////////////////////////////////
    /**
     * Update the state when the connectivity changes
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's content is ignored. Any delivered broadcast just re-runs updateState.
        logger.verbose().log("Received broadcast about connectivity change");
        updateState();
    }

    /**
     * LOGGED_IN and CONVERTING_COMPLETE return without updateUi. All other states, including those
     * not listed, fall through to updateUi.
     */
    private void updateState() {
        LoginState.State userState = domain.getUserState();
        switch (userState) {
            case LOGGED_IN:
                if (requestConvertToOnline) {
                    convertToOnline();
                } else {
                    // We're all done
                    startReturnIntent();
                }
                // Don't update the UI
                return;
            // A conversion started on LOGGED_IN finishes here: finalize first, then leave through
            // the return intent. Without a conversion request this state does nothing.
            case CONVERTING_COMPLETE:
                if (requestConvertToOnline) {
                    domain.finalizeConversion();
                    startReturnIntent();
                }
                return;
        }

        updateUi();
    }

    private void convertToOnline() {
        domain.convertToOnline();
    }
}
