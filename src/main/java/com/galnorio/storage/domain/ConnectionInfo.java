/*
 * Holds the identity and login status of one storage connection: a numeric id, a display name, an
 * email, a photo URI, and a LiveData login state that starts as LOGGED_OUT. Subclasses supply
 * login, logout, storage creation, blob access and wiping. The base class writes its core fields
 * to JSON in saveConnectionInfo and reads them back in the JSON constructor or in
 * restoreConnectionInfo. A caller claims a login attempt through shouldLogIn. Failures go through
 * setLoginResultError, which turns the exception type into an error state. One storage object of
 * type T can be attached at a time.
 */
package com.galnorio.storage.domain;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galnorio.ebologger.EboLogger;
import com.galnorio.storage.R;
import com.galnorio.storage.blobs.BlobStore;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for connection info.
 */
public abstract class ConnectionInfo<T> {
    /**
     * These JSON key strings also appear in ConnectionInfoCoreData, so a key renamed in only one
     * class would stop that class reading JSON the other wrote.
     */
    private static final String CI_ID = "ci_id";
    private static final String CI_DISPLAY_NAME = "ci_display_name";
    private static final String CI_EMAIL = "ci_email";
    private static final String CI_PHOTO_URI = "ci_photo_uri";

    private final EboLogger logger = EboLogger.get(this);

    /**
     * Set to the current time in milliseconds when no stored id exists, so two instances created
     * in the same millisecond get equal ids.
     */
    private long id;
    private String instanceId;

    /**
     * Package-private, so other classes in this package can read or set these fields directly
     * without going through the setters.
     */
    String displayName = null;
    String emailAddress = null;
    Uri userImage = null;

    private final MutableLiveData<LoginState> loginState;

    private final Context context;

    protected ConnectionInfo(Context context) {
        this.context = context;
        this.loginState = new MutableLiveData<>(
                LoginState.create(LoginState.State.LOGGED_OUT));

        id = System.currentTimeMillis();

        logger.info().log("Creating a new connection info");
    }

    /**
     * The photo URI is read only by restoreConnectionInfo, not here. A missing ci_id does not
     * fail: it falls back to the current time, so each load of such JSON yields a different id.
     */
    protected ConnectionInfo(Context context, JSONObject connectionInfo) {
        this.context = context;
        this.loginState = new MutableLiveData<>(
                LoginState.create(LoginState.State.LOGGED_OUT));

        // optString with a null fallback turns a missing key into null, and the getters then
        // report that as an empty string.
        emailAddress = connectionInfo.optString(CI_EMAIL, null);
        displayName = connectionInfo.optString(CI_DISPLAY_NAME, null);
        try {
            id = connectionInfo.getLong(CI_ID);
        } catch (JSONException e) {
            id = System.currentTimeMillis();
        }

        logger.info().log("Creating a new connection info");
    }

    /**
     * Writes into the caller's object, so the type id that ConnectionInfoFactoryManager.store
     * already put there stays alongside. A null name or email goes through put with a null value,
     * which leaves that key absent, so reading it back yields null again. The photo key is written
     * only when an image is set. A JSONException is logged and not rethrown.
     */
    public void saveConnectionInfo(JSONObject connectionInfo) {
        try {
            connectionInfo.put(CI_DISPLAY_NAME, displayName);
            connectionInfo.put(CI_EMAIL, emailAddress);
            connectionInfo.put(CI_ID, id);

            if (userImage != null) {
                connectionInfo.put(CI_PHOTO_URI, userImage.toString());
            }
        } catch (JSONException e) {
            logger.error().exception(e).log("Error saving CI");
        }
    }

    /**
     * Restores the core data from JSON.
     */
    void restoreConnectionInfo(JSONObject connectionInfo) {
        try {
            // Read first, so a missing id aborts the whole restore and leaves every field
            // unchanged.
            id = connectionInfo.getLong(CI_ID);
            displayName = connectionInfo.optString(CI_DISPLAY_NAME, null);
            emailAddress = connectionInfo.optString(CI_EMAIL, null);
            String uri = connectionInfo.optString(CI_PHOTO_URI, null);
            try {
                // Uri.parse rejects a null string with NullPointerException. The catch means a
                // missing photo key keeps the previous userImage rather than clearing it.
                userImage = Uri.parse(uri);
            } catch (NullPointerException e) {
                // No photo URI stored.
            }
        } catch (JSONException e) {
            logger.warning().exception(e).log("Missing required connection info field");
        }
    }

    /**
     * Throws unless a subclass overrides it. ConnectionInfoFactoryManager.store stores this value
     * as the type id and later looks it up against factory identifiers, so it must equal the
     * matching factory's getIdentifier.
     */
    public String getIdentifier() {
        throw new IllegalStateException("This should be subclassed. This should be abstract really.");
    }

    public String getDebugInfo() {
        return "Class: " + getClass().getSimpleName() + "\n";
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getInstanceId() {
        return instanceId;
    }

    protected void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getUserIdDisplayName() {
        return displayName == null ? "" : displayName;
    }

    public String getUserEmailAddress() {
        return emailAddress == null ? "" : emailAddress;
    }

    protected void setUserEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Uri getUserImage() {
        return userImage;
    }

    protected void setUserImage(Uri userImage) {
        this.userImage = userImage;
    }

    public LiveData<LoginState> getLoginState() {
        return loginState;
    }

    /**
     * MutableLiveData.setValue must run on the main thread, so shouldLogIn and setLoginResultError
     * must also be called there.
     */
    protected synchronized void setLoginState(LoginState loginState) {
        this.loginState.setValue(loginState);
    }

    public synchronized boolean isLoggedOut() {
        LoginState.State state = loginState.getValue().state();

        // Every state outside these five counts as logged out, including the error states. For
        // example, after NETWORK_ERROR this returns true, so shouldLogIn can start a new attempt.
        return state != LoginState.State.LOGGED_IN
                && state != LoginState.State.LOGGING_IN
                && state != LoginState.State.LOGGING_OUT
                && state != LoginState.State.CONVERTING_COMPLETE
                && state != LoginState.State.CONVERTING_TO_ONLINE;
    }

    /**
     * Check and set happen under the same monitor as isLoggedOut. Of two callers racing from
     * LOGGED_OUT, only the first gets true; the second sees LOGGING_IN and gets false.
     */
    public synchronized boolean shouldLogIn() {
        if (isLoggedOut()) {
            setLoginState(LoginState.create(LoginState.State.LOGGING_IN));
            return true;
        }
        return false;
    }

    protected void setLoginResultError(Throwable t) {
        logger.verbose().exception(t).log("login task failed");

        // Only the network case fills errorBody, with localized text. The resolvable case leaves
        // both strings null. The connection and generic cases copy the exception message. For
        // example, a LoginConnectionErrorException with message "x" yields CONNECTION_ERROR, error
        // "x", errorBody null.
        String error = null;
        String errorBody = null;
        LoginState.State errorType;
        if (t instanceof LoginNetworkErrorException) {
            error = context.getString(R.string.network_error);
            errorBody = context.getString(R.string.cant_log_in_network);
            errorType = LoginState.State.NETWORK_ERROR;
        } else if (t instanceof ResolvableNetworkErrorException) {
            logger.error().log("Resolvable error");
            errorType = LoginState.State.RESOLVABLE_ERROR;
        } else if (t instanceof LoginConnectionErrorException) {
            logger.error().log("Connection error");
            error = t.getMessage();
            errorType = LoginState.State.CONNECTION_ERROR;
        } else {
            logger.error().log("Login error");
            error = t.getMessage();
            errorType = LoginState.State.LOGIN_ERROR;
        }
        setLoginState(LoginState.builder()
                .state(errorType)
                .error(error)
                .errorBody(errorBody)
                .build());
    }

    // For optional functionality.
    public boolean hasDisplayNameSupport() {
        return false;
    }

    protected void setStorageInterface(T localInterface) {
        // Passes only when clearing with null or when nothing is attached yet. Setting A, then B,
        // throws IllegalStateException; setting A, then null, then B succeeds.
        Preconditions.checkState(localInterface == null || this.storageInterface == null);

        this.storageInterface = localInterface;
    }

    public T getStorageInterface() {
        return storageInterface;
    }

    /**
     * Stays null until a subclass attaches storage; getStorageInterface returns null until then.
     */
    private T storageInterface;

    public abstract boolean isConnected();

    public abstract T createStorage();

    /**
     * LOGGING_IN and LOGGING_OUT count neither as online here nor as logged out in isLoggedOut.
     * Unlike isLoggedOut, this read does not take the object lock.
     */
    public boolean isOnline() {
        LoginState.State state = loginState.getValue().state();
        return state == LoginState.State.LOGGED_IN
                || state == LoginState.State.CONVERTING_COMPLETE
                || state == LoginState.State.CONVERTING_TO_ONLINE;
    }

    public abstract void login(Context context, FragmentActivity activity,
                               ActivityResultLauncher<Intent> startForResult,
                               boolean showLoginUi, String accountHint);

    public abstract void logout(Context context, FragmentActivity activity);

    public abstract ListenableFuture<Void> revokeAccess(Context context, FragmentActivity activity);

    public abstract String getConnectionTypeName();

    /**
     * Specifies if the user we logged in is this user.
     */
    public abstract boolean isThisUser(String accountId);

    public abstract void deleteUser(String accountId);

    public abstract String getUserId();

    public abstract ListenableFuture<Void> wipe();

    /**
     * The base versions of these optional hooks do nothing or return fixed values; subclasses
     * override the ones they need.
     */
    public void useOffline() {

    }

    public boolean fixConnectionInfo() {
        return false;
    }

    public boolean isRemote() {
        return false;
    }

    public boolean isValid() {
        return true;
    }

    public void onNewSchema() {
    }

    public void onUpdateSchema(int oldSchemaVersion, int newSchemaVersion) {

    }

    /**
     * In the base class both onActivityResult variants return false for every result.
     */
    public boolean onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public boolean onActivityResult(ActivityResult result) {
        return false;
    }

    public Context getContext() {
        return context;
    }

    public void close() {

    }

    public abstract BlobStore getBlobStore();

    /**
     * Deletes all data in storage.
     */
    public abstract ListenableFuture<Void> deleteAll();
}
