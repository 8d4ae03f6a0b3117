/*
 * Connects a storage ConnectionInfo to a Firebase Realtime Database, using a FirebaseAuthHandler
 * chosen by the saved auth type. login marks the state LOGGING_IN, creates or reuses a named
 * FirebaseApp and its database, starts the handler and observes its auth LiveData.
 * onAuthDataChanged then either records an error or calls firebaseLogin, which copies the profile,
 * logs FirebaseSync in, installs storage and sets LOGGED_IN. Data operations such as wipe, user
 * lookup and blobs are delegated to the shared FirebaseSync. close discards pending writes, takes
 * the database offline, closes the handler and drops references.
 */
package com.galnorio.storage.domain;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.galnorio.debug.Debug;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebologger.EboLogger;
import com.galnorio.storage.blobs.BlobStore;
import com.galnorio.storage.firebase.FirebaseSync;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Connection to Firebase.
 */
public abstract class FirebaseConnectionInfo<T>
        extends ConnectionInfo<T> {
    /**
     * The handler's getAuthTypeId value is stored here and read back in the constructor to create
     * the same kind of handler.
     */
    protected static final String CI_AUTH_TYPE = "ci_firebase_auth_type";

    private static final String CI_BASE_URL = "ci_base_url";
    private static final String CI_ACCOUNT_ID = "ci_account_id";

    private final EboLogger logger = EboLogger.get( this );

    /**
     * Null until useDefaultInstance runs and again after close; useOffline and close check for
     * null.
     */
    protected FirebaseDatabase database = null;
    /**
     * Once non-null, useDefaultInstance returns at once, so repeated logins keep the same app and
     * database.
     */
    FirebaseApp firebaseApp = null;

    private String url;

    /**
     * Starts as an empty string, not null, when the key is absent, because optString without a
     * fallback returns "".
     */
    @Nullable
    String accountId;

    private final FirebaseAuthHandler authHandler;

    /**
     * One fixed observer instance means a repeated login's observeForever call finds it already
     * registered and adds no second subscription.
     */
    private final Observer<FirebaseAuthData> authDataObserver =
            this::onAuthDataChanged;

    private final FirebaseSync firebaseSync = new FirebaseSync();

    /**
     * FirebaseApp.getInstance throws IllegalStateException when no app has that name, so null here
     * tells useDefaultInstance to create one.
     */
    protected static FirebaseApp getFirebaseApp( String appName ) {
        try {
            return FirebaseApp.getInstance( appName );
        } catch( IllegalStateException ex ) {
            return null;
        }
    }

    public FirebaseConnectionInfo( Context context,
                                   String url,
                                   FirebaseAuthFactoryManager
                                           firebaseAuthFactoryManager,
                                   JSONObject values ) {
        super( context, values );

        // useDefaultInstance() parses it to build the database URL.
        this.url = Preconditions.checkNotNull( url );

        // Defaults to ""; if the factory has no handler for the type, the constructor throws
        // IllegalArgumentException naming it.
        String authType = values.optString( CI_AUTH_TYPE, "" );
        this.accountId = values.optString( CI_ACCOUNT_ID );

        authHandler = firebaseAuthFactoryManager.create( authType, values );

        if( authHandler == null ) {
            throw new IllegalArgumentException(
                    "Unknown Firebase auth module: " + authType );
        }
    }

    @Override
    public void saveConnectionInfo( JSONObject result ) {
        // Own keys are written first, then the handler adds its token; super.saveConnectionInfo
        // runs after the try, even when a put failed.
        try {
            result.put( CI_BASE_URL, url );
            result.put( CI_ACCOUNT_ID, accountId );
            result.put( CI_AUTH_TYPE, authHandler.getAuthTypeId() );

            authHandler.saveConnectionInfo( result );
        } catch( JSONException ex ) {
            logger.error().exception( ex )
                    .log( "Error saving CI" );
        }

        super.saveConnectionInfo( result );
    }

    @Override
    public boolean isValid() {
        // Missing display name or URL is only logged; the URL does not affect the result, while
        // accountId and displayName must both be non-empty.
        if( Strings.isEmpty( displayName ) ) {
            logger.error().log( "NO DISPLAY NAME");
        }

        if( Strings.isEmpty( url ) ) {
            logger.error().log( "NO URL" );
        }

        return super.isValid() &&
                !Strings.isEmpty( accountId ) &&
                !Strings.isEmpty( displayName );
    }

    @Override
    public boolean fixConnectionInfo() {
        // Only one correction per call: the handler's stored token is cleared first, and the
        // superclass is asked only when there was none.
        if( authHandler.fixConnectionInfo() ) {
            return true;
        }
        return super.fixConnectionInfo();
    }

    @Override
    protected void restoreConnectionInfo( JSONObject values ) {
        try {
            // url becomes null when the key is missing, which later makes firebaseLogin fail with
            // a login error. getString throws when the account ID is absent, leaving the earlier
            // accountId; super.restoreConnectionInfo still runs.
            url = values.optString( CI_BASE_URL, null );
            accountId = values.getString(CI_ACCOUNT_ID);
        } catch( JSONException ex ) {
            logger.verbose().exception( ex ).log( "Missing field" );
        }

        super.restoreConnectionInfo( values );
    }

    @Override
    public String getDebugInfo() {
        StringBuilder result = new StringBuilder( 1024 );

        result.append( super.getDebugInfo() );

        if( url == null ) {
            result.append( "No URL\n" );
        } else {
            result.append( "URL: " ).append( url ).append( "\n" );
        }

        // Static debug text from FirebaseSync, not tied to this instance.
        result.append( FirebaseSync.getDebugInfo() );

        return result.toString();
    }

    void useDefaultInstance( Context context ) {
        // Makes the method idempotent: the app and database are configured only once per object.
        if( firebaseApp != null ) {
            return;
        }

        Debug.notNull( url );

        Uri uri = Uri.parse( this.url );

        String correctDbPath =
                uri.getScheme() + "://" + uri.getAuthority() + "/";

        // API key, app ID, sender ID and bucket come from the app's default resources; only the
        // database URL is replaced.
        FirebaseOptions firebaseOptions =
                FirebaseOptions.fromResource( context );

        FirebaseOptions.Builder builder = new FirebaseOptions.Builder();

        builder.setApiKey( firebaseOptions.getApiKey() );
        builder.setApplicationId( firebaseOptions.getApplicationId() );
        builder.setDatabaseUrl( correctDbPath );
        builder.setGcmSenderId( firebaseOptions.getGcmSenderId() );
        builder.setStorageBucket( firebaseOptions.getStorageBucket() );

        // The Firebase app name is the instance ID prefixed with "EboFoodRater_".
        final String instanceName = "EboFoodRater_" + getInstanceId();

        // Try to get a reference to the instance. If it exists, we reuse it.
        firebaseApp = getFirebaseApp( instanceName );

        // Apps are looked up by name, so two objects with the same instance ID share one
        // FirebaseApp and database.
        if( firebaseApp == null ) {
            logger.info().log( "Creating new Firebase instance - %s",
                    instanceName );

            firebaseApp = FirebaseApp.initializeApp( context,
                    builder.build(), instanceName );

            // Firebase requires persistence to be set before the database is used in any other
            // way, which is why it is set only right after the app is created.
            database = FirebaseDatabase.getInstance( firebaseApp );

            // Persistence is enabled when the instance is first created.
            database.setPersistenceEnabled( true );
        } else {
            logger.info().log( "Reusing existing Firebase instance %s",
                    instanceName );

            database = FirebaseDatabase.getInstance( firebaseApp );
        }
    }

    @Override
    public void login( Context context,
                       FragmentActivity activity,
                       ActivityResultLauncher<Intent> resultLauncher,
                       boolean allowAutoLogin,
                       String instanceId ) {
        // Already logged in makes this a no-op; the instance ID and handler are left untouched.
        if( getLoginState().getValue().state() == LoginState.State.LOGGED_IN ) {
            return;
        }

        // The instance ID is set first because useDefaultInstance builds the app name from it, and
        // LOGGING_IN is set before the handler starts so onAuthDataChanged accepts its results.
        setInstanceId( instanceId );
        setLoginState( LoginState.create( LoginState.State.LOGGING_IN ) );

        useDefaultInstance( context );

        logger.verbose().log( "login..." );

        FirebaseAuthHandler.FirebaseLoginData firebaseLoginData = FirebaseAuthHandler.FirebaseLoginData.builder()
                .allowAutoLogin( allowAutoLogin )
                .activity( activity )
                .instanceId( instanceId )
                .firebaseApp( firebaseApp )
                .build();

        authHandler.login( context, activity, resultLauncher,
                firebaseLoginData );

        // LiveData delivers its current value to a newly added observer, so a result the handler
        // posted during login is still seen.
        authHandler.getAuthData().observeForever( authDataObserver );
    }

    @Override
    public void logout( Context context, FragmentActivity activity ) {
        logger.verbose().log( "Logging out of Firebase Google Connection" );

        if( activity == null ) {
            throw new RuntimeException(
                    "Google-based authentication requires a UI" );
        }

        // AutoValue rejects a null firebaseApp, so logout before any login fails here, before
        // reaching the handler.
        FirebaseAuthHandler.FirebaseLoginData firebaseLoginData = FirebaseAuthHandler.FirebaseLoginData.builder()
                .allowAutoLogin( false )
                .activity( activity )
                .instanceId( getInstanceId() )
                .firebaseApp( firebaseApp )
                .build();

        authHandler.logout( context, firebaseLoginData );
    }

    @Nullable
    @Override
    public ListenableFuture<Void> revokeAccess(
            Context context, FragmentActivity activity ) {
        // Signs out of this app's FirebaseAuth before the handler revokes access; callers always
        // get null instead of a future.
        FirebaseAuth.getInstance( firebaseApp ).signOut();

        authHandler.revokeAccess( activity );

        return null;
    }

    @Override
    public void useOffline() {
        // If we attempted to log in, we cancel it.
        authHandler.cancelLogin();
        if( database != null ) {
            database.goOffline();
        }
    }

    @Override
    public boolean onActivityResult(
            Context context, int requestCode,  int resultCode, Intent data ) {
        // The handler gets the first chance; the superclass sees the result only if the handler
        // returns false.
        if( authHandler.onActivityResult( context, requestCode,
                resultCode, data ) ) {
            return true;
        }

        return super.onActivityResult( context, requestCode, resultCode, data );
    }

    @Override
    public boolean onActivityResult( ActivityResult data ) {
        return authHandler.onActivityResult( data );
    }

    /**
     * Called when the authentication data has changed. This usually happens
     * when a user logs in to Firebase with an authentication provider.
     */
    private void onAuthDataChanged( FirebaseAuthData authData ) {
        // Results are ignored unless a login is in progress, so later handler updates after
        // LOGGED_IN change nothing here.
        if( getLoginState().getValue().state() !=
                LoginState.State.LOGGING_IN ) {
            return;
        }

        switch( authData.state() ) {
            case AUTHENTICATION_ERROR:
                setLoginResultError( authData.exception() );
                break;

            case AUTHENTICATED:
                firebaseLogin( authData );
                break;

            case OFFLINE_ONLY:
                // database is non-null here because login ran useDefaultInstance before observing;
                // the offline path then connects like a normal sign-in.
                database.goOffline();
                firebaseLogin( authData );
                break;

            // NOT_AUTHENTICATED and any other state leave the login state at LOGGING_IN.
            default:
                // We do nothing else.
        }
    }

    /**
     * Called after authentication succeeded or offline-only use was chosen;
     * connects the storage to the account.
     */
    protected void firebaseLogin( FirebaseAuthData authData ) {
        // Throws NullPointerException if the handler reported no account ID or display name.
        Preconditions.checkNotNull( authData.accountId()  );
        Preconditions.checkNotNull( authData.displayName() );

        logger.info()
                .log( "Connecting storage to authenticated account" );

        // The profile is copied before the URL check, so a missing URL still leaves these fields
        // updated while the login ends in error.
        displayName = authData.displayName();
        emailAddress = authData.emailAddress();
        userImage = authData.userImage();
        accountId = authData.accountId();

        logger.verbose().log( "Setting up Firebase, id=%s",
                authData.accountId() );

        if( url == null ) {
            logger.error().log( "Missing URL" );

            setLoginResultError(
                    new LoginErrorException( "" ) );
            return;
        }

        connectToStorage( authData.accountId(), displayName );

        // Storage is installed before LOGGED_IN is published, so observers of the login state find
        // it ready.
        setStorageInterface( createStorage() );

        setLoginState( LoginState.create( LoginState.State.LOGGED_IN ) );
    }

    @SuppressWarnings("SameParameterValue")
    private void connectToStorage( String userId, String name ) {
        Debug.verify( userId != null );
        // Times only the synchronous part of FirebaseSync.login.
        long startTime = System.currentTimeMillis();

        logger.verbose().log("Logging in as %s", name );

        firebaseSync.login( userId, this );

        long elapsedTime = System.currentTimeMillis() - startTime;

        logger.verbose().log( "Init successful, %dms", elapsedTime );
    }

    /**
     * A FirebaseNetworkException becomes LoginNetworkErrorException and is logged at info level;
     * any other failure becomes LoginConnectionErrorException and is logged as an error.
     */
    protected void handleLoginError( Throwable throwable ) {
        EboLogger logger = EboLogger.get( this );

        if( throwable instanceof FirebaseNetworkException ) {
            logger.info().exception( throwable ).log( "Authentication " +
                    "network error" );

            setLoginResultError(
                    new LoginNetworkErrorException(
                            throwable.getMessage() ) );
            return;
        }

        logger.error().exception( throwable ).log( "Authentication error" );

        setLoginResultError(
                new LoginConnectionErrorException(
                        throwable.getMessage() ) );
    }

    @Override
    public void close() {
        super.close();

        if( database != null ) {
            // Queued writes are discarded before going offline, so nothing pending is sent later.
            database.purgeOutstandingWrites();
            database.goOffline();
            database = null;
        }

        // Throws IllegalStateException if the handler still has auth and is marked busy.
        authHandler.close();

        // Only the reference is dropped; the FirebaseApp stays registered under its name, so a
        // later useDefaultInstance finds and reuses it.
        if( firebaseApp != null ) {
            firebaseApp = null;
        }
    }

    public String getUrl() {
        return url;
    }

    @Override
    public ListenableFuture<java.lang.Void> wipe() {
        // Same call as deleteAll: both return FirebaseSync.deleteAll's future.
        return firebaseSync.deleteAll();
    }


    @Override
    public boolean isConnected() {
        return firebaseSync.isConnected();
    }

    @Override
    public BlobStore getBlobStore() {
        return firebaseSync.getBlobStore();
    }

    @Override
    public boolean isThisUser(String id) {
        return firebaseSync.isThisUser( id );
    }

    @Override
    public void deleteUser(String id) {
        firebaseSync.deleteUser( id );
    }

    @Override
    public String getUserId() {
        return firebaseSync.getUserId();
    }

    @Override
    public ListenableFuture<java.lang.Void> deleteAll() {
        return firebaseSync.deleteAll();
    }

    public FirebaseSync getFirebaseSync() {
        return firebaseSync;
    }

    @Override
    public String getConnectionTypeName() {
        return "Firebase";
    }

    @Override
    public boolean isRemote() {
        return true;
    }

    public FirebaseDatabase getDatabase() {
        return database;
    }

}
