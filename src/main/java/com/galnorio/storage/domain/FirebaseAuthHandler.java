/*
 * Base class for Firebase sign-in modules. It keeps an optional token read from saved connection
 * JSON and a FirebaseAuth built from the login data's FirebaseApp, and it publishes sign-in
 * results as FirebaseAuthData through LiveData. Subclasses implement login, logout and revocation,
 * and report through setAuthData or setError, which FirebaseConnectionInfo observes.
 * extractDataFromAuth turns the signed-in user into AUTHENTICATED data. isBusy starts true, so a
 * subclass that created auth must clear it before close is called.
 */
package com.galnorio.storage.domain;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galnorio.debug.DebugRef;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebologger.EboLogger;
import com.galnorio.ebologger.LogArgs;
import com.galnorio.ebologger.LogArgsBase;
import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FirebaseAuthHandler {
    /**
     * JSON key for the token; saveConnectionInfo writes it back under the same key that the
     * constructor reads.
     */
    private static final String CI_TOKEN = "ci_token";

    private final EboLogger logger = EboLogger.get( this );

    private final MutableLiveData<FirebaseAuthData> authData =
            new MutableLiveData<>();

    /**
     * True only while the current token came from the constructor's JSON, so fixConnectionInfo can
     * discard a stored token but never one obtained later at run time.
     */
    private boolean isTokenFromPreferences;

    /**
     * close asserts this is false whenever auth is set, so subclasses must reset it once their
     * sign-in work ends.
     */
    protected boolean isBusy = true;
    protected String token;

    protected FirebaseAuth auth;

    protected final Application application;

    public FirebaseAuthHandler( Application app, JSONObject values ) {
        application = Preconditions.checkNotNull( app );
        // With the null fallback, a missing key leaves token null rather than an empty string.
        token = values.optString( CI_TOKEN, null );
        isTokenFromPreferences = !Strings.isEmpty( token );
    }

    public void close() {
        if( auth != null ) {
            // Throws IllegalStateException if a sign-in is still marked busy; when auth was never
            // created the check is skipped.
            Preconditions.checkState( !isBusy );
            auth = null;
        }
    }

    public LiveData<FirebaseAuthData> getAuthData() {
        return authData;
    }

    protected void setAuthData( FirebaseAuthData newAuthData ) {
        // LiveData.setValue must run on the main thread, so subclasses reporting from background
        // callbacks need to switch threads first.
        authData.setValue( newAuthData );
    }

    public boolean fixConnectionInfo() {
        // Drops a stored token once and returns true so the caller knows something changed. A
        // second call returns false because the flag is now cleared.
        if( isTokenFromPreferences && token != null ) {
            token = null;
            isTokenFromPreferences = false;
            return true;
        } else {
            return false;
        }
    }

    public void saveConnectionInfo( JSONObject result ) {
        try {
            // org.json removes the key when the value is null, so a missing token leaves no entry
            // rather than an empty one.
            result.put( CI_TOKEN, token );
        } catch( JSONException ex ) {
            logger.error().exception( ex )
                    .log( "Error saving CI" );
        }
    }

    protected void setError( Throwable throwable ) {
        setAuthData(
                FirebaseAuthData.builder()
                        .state( FirebaseAuthData.State.AUTHENTICATION_ERROR )
                        .exception( throwable )
                        .build()
        );
    }

    protected void createAuth( FirebaseLoginData firebaseLoginData ) {
        // Must run before extractDataFromAuth, which dereferences auth without a null check.
        auth = FirebaseAuth.getInstance( firebaseLoginData.firebaseApp() );

        logger.verbose().log( "Using default Firebase instance");
        logger.verbose().log( "App: %s", DebugRef.get( firebaseLoginData.firebaseApp()) );
        logger.verbose().log( "Auth: %s, %s", DebugRef.get( auth ),
                auth.toString() );

        if( auth.getCurrentUser() != null ) {
            logger.verbose().log("ID: %s, Email: %s", auth.getCurrentUser().getUid(),
                    auth.getCurrentUser().getEmail() );
        } else {
            logger.verbose().log( "No current user" );
        }
    }

    /**
     * FirebaseConnectionInfo.useOffline calls this, so subclasses override it to stop a pending
     * sign-in.
     */
    public void cancelLogin() {
        // Do nothing by default.
    }

    /**
     * Implementations start sign-in and report the outcome via setAuthData or setError; the caller
     * registers its observer only after this returns.
     */
    public abstract void login( Context context, FragmentActivity activity,
                                ActivityResultLauncher<Intent> launcher,
                                FirebaseLoginData firebaseLoginData );

    public abstract void logout( Context context,
                                 FirebaseLoginData firebaseLoginData );

    public abstract void revokeAccess( FragmentActivity activity );

    /**
     * Saved under ci_firebase_auth_type and used when the connection is rebuilt to pick this
     * handler again.
     */
    public abstract String getAuthTypeId();

    // Does nothing by default.
    public boolean onActivityResult( Context context,
                                     int requestCode, int resultCode, Intent data ) {
        // Returning false makes FirebaseConnectionInfo pass the result on to its own superclass.
        return false;
    }

    // Does nothing by default.
    public boolean onActivityResult( ActivityResult data ) {
        // FirebaseConnectionInfo returns this value unchanged, with no fallback.
        return false;
    }

    FirebaseAuthData extractDataFromAuth() {
        // Throws NullPointerException when nobody is signed in, so call this only after a
        // successful sign-in.
        Preconditions.checkNotNull( auth.getCurrentUser() );
        FirebaseAuthData.Builder builder = FirebaseAuthData.builder();

        logger.verbose().log( "User: %s", auth.getCurrentUser() );
        logger.verbose().log( "Auth User ID: %s",
                auth.getCurrentUser().getUid() );

        // The user is now logged in
        builder.accountId( auth.getCurrentUser().getUid() );
        builder.userImage( auth.getCurrentUser().getPhotoUrl() );
        builder.emailAddress( auth.getCurrentUser().getEmail() );
        builder.displayName( auth.getCurrentUser().getDisplayName() );

        // Email and name go through the logger's pii and nullable wrappers because either may be
        // null.
        logger.verbose().log( "Email: %s, name: %s",
                LogArgs.pii( LogArgsBase.nullable( auth.getCurrentUser().getEmail() ) ),
                LogArgs.pii(
                        LogArgsBase.nullable(
                                auth.getCurrentUser().getDisplayName() ) ) );

        logger.verbose().log( "Account ID: %s",
                LogArgs.pii( LogArgsBase.nullable( auth.getCurrentUser().getUid() ) ) );

        // If not current user, we are not authenticated. An authentication
        // exception would indicate that something went wrong.
        builder.state( ( auth.getCurrentUser() == null ) ? FirebaseAuthData.State.NOT_AUTHENTICATED
                : FirebaseAuthData.State.AUTHENTICATED );

        return builder.build();
    }

    /**
     * Values passed to login and logout. AutoValue's build() throws if instanceId or firebaseApp
     * is unset or null; activity is null for a login without a UI.
     */
    @AutoValue
    public static abstract class FirebaseLoginData {
        @Nullable
        public abstract FragmentActivity activity();
        public abstract String instanceId();
        public abstract FirebaseApp firebaseApp();
        public abstract boolean allowAutoLogin();

        public static Builder builder() {
            return new AutoValue_FirebaseAuthHandler_FirebaseLoginData.Builder();
        }

        @AutoValue.Builder
        public static abstract class Builder {
            public abstract Builder activity( FragmentActivity activity );
            public abstract Builder instanceId( String instanceId );
            public abstract Builder firebaseApp( FirebaseApp firebaseApp );
            public abstract Builder allowAutoLogin( boolean allowAutoLogin );
            public abstract FirebaseLoginData build();
        }
    }
}
