/*
 * Signs a user into Firebase with a Google account, trying in turn the current Firebase user, the
 * last signed-in Google account, a silent Google sign-in and finally the interactive sign-in
 * screen. Each Google account found hands its ID token to loginWithToken. The Firebase callbacks
 * there publish the authenticated user through setAuthData, or an error on failure. State shared
 * across these asynchronous callbacks includes the cached sign-in client, the requested email that
 * narrows it and is saved into connection info, the pending Firebase task that cancelLogin clears,
 * and the inherited isBusy flag. A nested injectable Factory creates one handler per connection
 * info.
 */
package com.galnorio.storage.domain;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.galnorio.ebocore.async.Async;
import com.galnorio.ebologger.EboLogger;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.GoogleAuthProvider;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Inject;
import javax.inject.Qualifier;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseGoogleAuthHandler extends FirebaseAuthHandler {
    private final EboLogger logger = EboLogger.get(this);

    // Connection info key for the email address
    private static final String CI_EMAIL = "ci_email";

    // A String constant uniquely identifying this auth type for serialization
    public static final String IDENTIFIER = "FirebaseGoogleAuth";

    /**
     * Passed to requestIdToken wherever sign-in options are built, so signed-in accounts carry the
     * ID token that loginWithToken turns into a Firebase credential.
     */
    private final String clientId;
    private final MutableLiveData<FirebaseAuthData> authData = new
            MutableLiveData<>();
    /**
     * Built lazily and then reused; it is null until createSignInClient or revokeAccess assigns
     * it. Once it is set, createSignInClient keeps it, so later changes to requestedEmailAddress
     * do not reach an existing client.
     */
    @Nullable
    private GoogleSignInClient googleSigninClient = null;
    /**
     * Starts as the email stored in connection info and may be null. Each successful lookup
     * overwrites it with the Firebase user's or Google account's email. It becomes the account
     * name of a newly built client and is written back by saveConnectionInfo.
     */
    private String requestedEmailAddress;

    /**
     * Replaced on every login call; while it is null, neither login nor evaluateResult can open
     * the interactive sign-in.
     */
    @Nullable
    private FragmentActivity fragmentActivity = null;
    /**
     * Used by evaluateResult to open the sign-in screen after a failed silent login; that result
     * comes back through onActivityResult.
     */
    @Nullable
    private ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Holds the pending Firebase sign-in. Both listeners in loginWithToken return early while this
     * is null, which is how cancelLogin discards a late answer.
     */
    @Nullable
    private Task<AuthResult> authTask;
    private final boolean requestLogout = false;
    private boolean requestRevoke = false;

    // Request code used to invoke sign in user interactions.
    private static final int RC_SIGN_IN = 795;
    // Request code for resolving a failed sign in
    private static final int RC_RESOLUTION = 796;

    /**
     * A null clientId throws NullPointerException. connectionInfo must be non-null. Because
     * optString gets a null fallback, a missing email key leaves requestedEmailAddress null rather
     * than an empty string.
     */
    public FirebaseGoogleAuthHandler(final Application application,
            final String clientId, final JSONObject connectionInfo) {
        super(application, connectionInfo);
        this.clientId = Preconditions.checkNotNull(clientId);
        requestedEmailAddress =
                connectionInfo.optString(CI_EMAIL, null);
    }


    /**
     * createAuth runs before anything else, and performLogin later requires auth to be non-null.
     * With auto-login allowed, the quiet paths are tried first. Otherwise the sign-in screen opens
     * straight away.
     */
    @Override
    public void login(final Context context,
            @Nullable final FragmentActivity fragmentActivity,
            @Nullable final ActivityResultLauncher<Intent> activityResultLauncher,
            final FirebaseLoginData loginData) {
        createAuth(loginData);

        // Stored before branching because evaluateResult reads both later, from asynchronous
        // callbacks, to decide whether the interactive sign-in can be shown.
        this.fragmentActivity = fragmentActivity;
        this.activityResultLauncher = activityResultLauncher;

        if (loginData.allowAutoLogin()) {
            // Start auth process from the beginning
            performLogin(context);
        } else {
            // Explicit login request, so call the activity
            if (fragmentActivity == null) {
                // Returns without publishing auth data or an error, and without touching isBusy.
                logger.warning().
                        log("Cannot sign in without activity");
                return;
            }
            logger.verbose().log("Auto-login disabled");
            // Try to build the Google sign in item.
            createSignInClient(context);
            // createSignInClient either returns early because a client exists or assigns one, so
            // the client is non-null here.
            Intent signInIntent = googleSigninClient.getSignInIntent();

            signInIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // This path uses the activity's own result mechanism with RC_SIGN_IN rather than the
            // stored launcher.
            fragmentActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }

    /**
     * Firebase is signed out at once when auth exists. The Google client is then signed out
     * asynchronously. NOT_AUTHENTICATED is published from a completion listener, so it is
     * published whether the Google sign-out succeeds or fails.
     */
    @Override
    public void logout(final Context context, final FirebaseLoginData ld) {
        logger.verbose().log("Logging out of Firebase Google Connection");

        // Try to build the Google sign in item.
        createSignInClient(context);

        isBusy = true;
        if (auth != null) {
            auth.signOut();
        }
        googleSigninClient
                .signOut() // TODO: Result?
                .addOnCompleteListener(task -> setAuthData(FirebaseAuthData.
                        builder().
                        state(FirebaseAuthData.
                                State.NOT_AUTHENTICATED).
                        build()));
    }

    /**
     * The client is rebuilt without setAccountName, so revocation is not restricted to the saved
     * email. The listener publishes NOT_AUTHENTICATED after both successful and failed revokes.
     */
    @Override
    public void revokeAccess(final FragmentActivity activity) {
        logger.verbose().log("Revoking access...");
        // Makes evaluateResult stop, rather than open the sign-in activity, if the next silent
        // login fails. Later failures open the activity again.
        requestRevoke = true;

        googleSigninClient = null;

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).
                requestIdToken(clientId).
                requestEmail().
                build();

        logger.verbose().
                log("Creating new GoogleSignInClient, activity=%s",
                        fragmentActivity);
        // This client also requests the ID token and email. It stays cached, and
        // createSignInClient returns early while any client exists.
        googleSigninClient = GoogleSignIn.getClient(application, gso);

        // Effectively revoke access
        googleSigninClient.revokeAccess().
                addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        logger.error().
                                exception(task.getException()).
                                log("Error revoking access");
                    } else {
                        logger.info().
                                log("Done revoking access");
                    }
                    setAuthData(FirebaseAuthData.builder().
                            state(FirebaseAuthData.
                                    State.NOT_AUTHENTICATED).
                            build());
                });

    }

    /**
     * The superclass writes its keys first, then the email is added under CI_EMAIL. A null email
     * makes org.json's put remove the key instead of storing a value. On a JSONException the email
     * is only logged, and the superclass's keys are kept.
     */
    @Override
    public void saveConnectionInfo(final JSONObject connectionInfo) {
        super.saveConnectionInfo(connectionInfo);

        try {
            connectionInfo.put(CI_EMAIL, requestedEmailAddress);
        } catch (JSONException e) {
            logger.error().
                    exception(e).
                    log("Error storing auth data");
        }
    }

    /**
     * Acts only while a Firebase sign-in is pending. Clearing authTask makes both listeners in
     * loginWithToken return without changing state, so a success that arrives afterwards is
     * dropped.
     */
    @Override
    public void cancelLogin() {
        if (authTask != null) {
            logger.info().log("Aborting auth and going local");
            authTask = null;
            isBusy = false;
        }
    }

    /**
     * Throws NullPointerException if auth is null. The three steps run in order and each one
     * returns once it has taken over, so at most one path is started by a single call.
     */
    private void performLogin(final Context context) {
        Preconditions.checkNotNull(auth);

        if (auth.getCurrentUser() != null) {
            logger.verbose().log("Already logged in");

            // Make sure we have the email address
            requestedEmailAddress = auth.getCurrentUser().getEmail();

            setAuthData(extractDataFromAuth());
            return;
        }

        // We're not logged in, but we may have logged in before. If so, there
        // should be an account for it
        final GoogleSignInAccount account =
                GoogleSignIn.getLastSignedInAccount(context);

        if (account != null) {
            logger.verbose().
                    log("Had a previous account, let's use that to login.");
            // onSuccessfulResult starts the Firebase sign-in and returns a future, and the
            // continuation runs once that future resolves. For example, if Firebase rejects the
            // stored account's token, the future resolves false and performSilentLogin asks Google
            // for a fresh account.
            Async.create(context, onSuccessfulResult(context, account)).
                    thenBlockingOnMainThread((result) -> {
                        if (result) {
                            logger.verbose().log(
                                    "Login with previous credentials successful");
                            close(); // TODO: ?
                        } else {
                            logger.verbose().log(
                                    "Previous credentials don't work. Trying again");
                            performSilentLogin(context);
                        }
                        return null;
                    }).run();
            return;
        }

        // No previous account. Try a silent login.
        performSilentLogin(context);
    }

    /**
     * isBusy is raised before the listener is attached and is cleared by evaluateResult. Passing
     * isIntentData=false tells evaluateResult that a failure may still fall back to the
     * interactive sign-in.
     */
    private void performSilentLogin(final Context context) {

        logger.verbose().log("Trying silent login");

        // Try to build the Google sign in item.
        createSignInClient(context);

        Task<GoogleSignInAccount> task = googleSigninClient.silentSignIn();

        // This call will likely not run the callback immediately
        isBusy = true;
        task.addOnCompleteListener(task1 -> {
            logger.verbose().log("Got result from silent login, %s", task1);
            evaluateResult(context, task, false);
        });
    }

    /**
     * Returns false only for a null result. Any other result, including a failed or cancelled one,
     * is passed on as activity data. The application, not an activity, serves as the context.
     */
    @Override
    public boolean onActivityResult(@Nullable final ActivityResult result) {
        logger.verbose().log("Checking activity result");
        if (result == null) {
            logger.verbose().log("No result");
            return false;
        }

        logger.verbose().log("Got result from sign-in activity");
        // TODO: Take control of thread anywhere in evaluateResult
        evaluateResult(application,
                GoogleSignIn.getSignedInAccountFromIntent(result.getData()),
                true);
        return true;
    }

    /**
     * Builds the client at most once. Whichever call builds it first fixes the account name: a
     * non-empty requestedEmailAddress steers sign-in toward that account, while null or empty
     * leaves the choice open.
     */
    private void createSignInClient(final Context context) {
        logger.verbose().log("Creating API");

        // Did we do this already?
        if (googleSigninClient != null) {
            return;
        }

        // Configure sign-in to request the user's ID, email address, and basic
        // profile.
        logger.info().
                log("Creating GoogleSignInClient with client ID %s",
                        clientId);
        GoogleSignInOptions.Builder builder =
                new GoogleSignInOptions.Builder(
                        GoogleSignInOptions.DEFAULT_SIGN_IN).
                        requestIdToken(clientId).
                        requestEmail();
        if (!Strings.isNullOrEmpty(requestedEmailAddress)) {
            builder.setAccountName(requestedEmailAddress);
        }
        GoogleSignInOptions gso = builder.build();

        // Build a GoogleSignInClient with the options specified by gso.
        logger.verbose().
                log("Creating new GoogleSignInClient, activity=%s",
                        fragmentActivity);
        googleSigninClient = GoogleSignIn.getClient(context, gso);
        logger.verbose().log("Created sign-in client: %s", googleSigninClient);
    }

    /**
     * Success hands the account to onSuccessfulResult without waiting for its future. A silent
     * failure either stops for a pending revoke or moves on to the sign-in screen. A failure from
     * the sign-in screen is final.
     */
    private void evaluateResult(Context context,
            final Task<GoogleSignInAccount> task, final boolean isIntentData) {

        logger.verbose().
                log("Got result: %s", task);
        // Cleared before branching because every outcome below either ends the Google step or
        // hands it on; loginWithToken raises it again for the Firebase step.
        isBusy = false;
        if (task.isSuccessful()) {
            // Signed in successfully, show authenticated UI.
            onSuccessfulResult(context, task.getResult());
            return;
        }

        if (!isIntentData) {
            // This won't work without the activity. Let's try the activity
            if (requestRevoke) {
                requestRevoke = false;
                close();
                logger.verbose().
                        log("Could not sign in, but logout was requested anyway");
                return;
            }

            logger.verbose().
                    log("Problem during sign-in - trying the activity");
            // Without an activity or launcher, the failure is published as an error, so the login
            // does not stay under way.
            if (fragmentActivity == null || activityResultLauncher == null) {
                setError(new LoginErrorException(task.getException().getMessage()));
                return;
            }
            // Try to build the Google sign in item.
            createSignInClient(context);
            Intent signInIntent = googleSigninClient.getSignInIntent();

            signInIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // The result arrives through onActivityResult with isIntentData true, so a second
            // failure takes the final branch instead of reopening the screen.
            activityResultLauncher.launch(signInIntent);
        } else {
            close();
            logger.error().
                    exception(task.getException()).
                    log("We simply cannot log in.");
            // evaluateResult runs synchronously inside onActivityResult, so this exception
            // propagates out to the caller of onActivityResult.
            if (task.getException() instanceof ApiException &&
                    ((ApiException) task.getException()).getStatusCode() ==
                            CommonStatusCodes.DEVELOPER_ERROR) {
                // Status code 10 is a developer error, so fail loudly
                throw new RuntimeException(task.getException());
            } else if (task.getException() instanceof ApiException && ((ApiException) task.getException()).getStatusCode() == CommonStatusCodes.NETWORK_ERROR) {
                // With a token held from the superclass, a network failure leaves the user working
                // offline (OFFLINE_ONLY). With no token there is nothing to fall back on, so the
                // error is published instead.
                if (token != null) {
                    setAuthData(FirebaseAuthData.builder().state(FirebaseAuthData.State.OFFLINE_ONLY).build());
                } else {
                    logger.error().log("Don't have a token, can't log in");
                    setError(new LoginNetworkErrorException(task.getException().getMessage()));
                }
            } else {
                setError(new LoginErrorException(task.getException().getMessage()));
            }
        }
    }

    /**
     * Logs the account, masking the ID token and server auth code. It then records the account's
     * email for saved connection info and for any client built later, and forwards the ID token.
     * The returned future resolves true or false once Firebase answers.
     */
    private ListenableFuture<Boolean> onSuccessfulResult(Context context,
            final GoogleSignInAccount account) {

        logger.verbose().
                log("Success");
        logger.verbose().
                log("ID: %s", account.getId());
        logger.verbose().
                log("Token: %s", account.getIdToken() != null ? "<redacted>" : null);
        logger.verbose().
                log("Auth Code: %s", account.getServerAuthCode() != null ? "<redacted>" : null);
        logger.verbose().
                log("Email: %s", account.getEmail());

        logger.verbose().
                log("Getting cred");
        requestedEmailAddress = account.getEmail();
        return loginWithToken(account.getIdToken());
    }


    /**
     * The Google ID token becomes a credential with a null access token. The returned future is
     * completed only by the listeners below.
     */
    private ListenableFuture<Boolean> loginWithToken(final String token) {
        Preconditions.checkNotNull(auth);

        logger.info().
                log("Performing local login, user ID %s", auth.getUid());
        AuthCredential cred =
                GoogleAuthProvider.getCredential(token,
                        null);

        logger.verbose().
                log("Got cred: %s",
                        cred.toString());

        logger.verbose().
                log("Got auth: %s",
                        auth);
        if (auth.getCurrentUser() != null) {
            logger.verbose().
                    log("Current user: %s",
                            auth.getCurrentUser().toString());
        } else {
            logger.verbose().
                    log("No current user");
        }
        logger.verbose().log("Credential: %s", cred.toString());
        logger.verbose().log("Token: %s", token != null ? "<redacted>" : null);

        final SettableFuture<Boolean> result = SettableFuture.create();

        isBusy = true;
        // Both listeners return early when authTask is null, for example after cancelLogin, and in
        // that case they leave the returned future unset.
        authTask = auth.
                signInWithCredential(cred).
                addOnFailureListener((e) -> {
                    if (authTask == null) {
                        return;
                    }
                    logger.error().
                            exception(e).
                            log("Error during FB auth");

                    // When fixConnectionInfo returns true, the future resolves false and the whole
                    // sequence restarts through performLogin, with authTask and isBusy still set.
                    // If this future came from performLogin, its false result also starts a silent
                    // login.
                    if (fixConnectionInfo()) {
                        result.set(false);
                        performLogin(application);
                    } else {
                        authTask = null;
                        isBusy = false;
                        setError(e);
                        result.set(false);
                    }

                }).
                addOnSuccessListener((authResult) -> {
                    if (authTask == null) {
                        return;
                    }
                    authTask = null;
                    isBusy = false;
                    // Published fields come from the Firebase user in authResult, not from the
                    // Google account.
                    final FirebaseAuthData authData = FirebaseAuthData.
                            builder().
                            state(FirebaseAuthData.State.AUTHENTICATED).
                            accountId(authResult.getUser().getUid()).
                            displayName(authResult.getUser().getDisplayName()).
                            emailAddress(authResult.getUser().getEmail()).
                            userImage(authResult.getUser().getPhotoUrl()).
                            build();

                    logger.info().log("Authentication successful: %s",
                            authResult.toString());
                    setAuthData(authData);

                    result.set(true);
                });
        logger.verbose().log("Sent off auth task, waiting for Firebase callback");
        return result;
    }

    @Override
    public String getAuthTypeId() {
        return IDENTIFIER;
    }

    /**
     * Holds the application and the qualified client ID so that handlers can be created per
     * connection info; both are null-checked once, at injection.
     */
    @Singleton
    public static class Factory implements FirebaseAuthFactoryManager.FirebaseAuthFactory {
        private final Application application;
        private final String clientId;

        @Inject
        public Factory(final Application application, @FirebaseClientId final String clientId) {
            this.application = Preconditions.checkNotNull(application);
            this.clientId = Preconditions.checkNotNull(clientId);
        }

        @Override
        public FirebaseGoogleAuthHandler create(final JSONObject connectionInfo) {
            return new FirebaseGoogleAuthHandler(application, clientId, connectionInfo);
        }

    }

/**
 * Client id qualifier for Dagger-injected values.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface FirebaseClientId {}

}
