/*
 * Describes a storage connection whose birthday data lives in the Firebase database at
 * FirebaseEnvironment's main URL, and builds the store for it. Callers get instances through the
 * nested Factory, which holds the shared dependencies. Its createDefaultInstance seeds a JSON
 * bundle with the FirebaseGoogleAuth auth type, while createFromJson passes a stored bundle
 * through. Either way the bundle and the auth factory manager go to FirebaseConnectionInfo.
 * createStorage later wraps that base class's synchronous Firebase handle, with the injected
 * Clock, in a BirthdayStoreFirebase. The Factory and its connections return the same IDENTIFIER
 * from getIdentifier.
 */
package com.galnorio.ebobirthday.storage;

import android.app.Application;
import android.content.Context;

import com.galnorio.ebobirthday.model.BirthdayStore;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.firebase.BirthdayStoreFirebase;
import com.galnorio.ebocore.time.Clock;
import com.galnorio.ebologger.EboLogger;
import com.galnorio.storage.domain.ConnectionInfo;
import com.galnorio.storage.domain.ConnectionInfoFactory;
import com.galnorio.storage.domain.FirebaseAuthFactoryManager;
import com.galnorio.storage.domain.FirebaseConnectionInfo;
import com.google.common.base.Preconditions;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseGoogle extends FirebaseConnectionInfo<BirthdayStore> {
    /**
     * The connection identifier.
     */
    static final String IDENTIFIER = "FirebaseGoogle";

    private final Context context;
    private final Clock clock;

    /**
     * Client id for Firebase.
     */
    private static final String CLIENT_ID =
            FirebaseEnvironment.isStaging()
            ? "YOUR_STAGING_CLIENT_ID.apps.googleusercontent.com"
            : "YOUR_PRODUCTION_CLIENT_ID.apps.googleusercontent.com";

    private final DataProvider dataProvider;

    /**
     * Singleton-scoped, so a graph with that scope keeps one Factory, and every connection it
     * creates shares its Context, Clock, DataProvider and auth factory manager.
     */
    @Singleton
    public static class Factory implements ConnectionInfoFactory {
        private final EboLogger logger = EboLogger.get(this);

        private final Context context;
        private final Clock clock;
        private final DataProvider dataProvider;
        private final FirebaseAuthFactoryManager authFactoryManager;

        /**
         * Takes the Application as the Context and the DataProvider bound under the MainDatabase
         * qualifier; checkNotNull throws NullPointerException here for any null argument rather
         * than later, when a connection is used.
         */
        @Inject
        public Factory(final Application context,
                       final Clock clock,
                       @StorageModule.MainDatabase final DataProvider dataProvider,
                       final FirebaseAuthFactoryManager authFactoryManager) {
            this.context = Preconditions.checkNotNull(context);
            this.clock = Preconditions.checkNotNull(clock);
            this.dataProvider = Preconditions.checkNotNull(dataProvider);
            this.authFactoryManager = Preconditions.checkNotNull(authFactoryManager);
        }

        @Override
        public ConnectionInfo<BirthdayStore> createDefaultInstance() {
            final JSONObject connectionInfo = new JSONObject();
            // If put throws, the error is only logged and the connection is still built, from an
            // empty bundle with no auth type.
            try {
                connectionInfo.put("ci_firebase_auth_type",
                                   "FirebaseGoogleAuth");
            } catch (JSONException e) {
                logger.error().exception(e).log("Error creating default bundle");
            }
            return new FirebaseGoogle(context,
                                      clock,
                                      dataProvider,
                                      authFactoryManager,
                                      connectionInfo);
        }

        @Override
        public FirebaseGoogle createFromJson(final JSONObject connectionInfo) {
            return new FirebaseGoogle(context,
                                      clock,
                                      dataProvider,
                                      authFactoryManager,
                                      connectionInfo);
        }

        @Override
        public String getIdentifier() {
            return FirebaseGoogle.IDENTIFIER;
        }
    }

    /**
     * Package-private, so code outside this package goes through Factory; the database URL always
     * comes from FirebaseEnvironment.getFirebaseUrl(), never from the JSON bundle.
     */
    FirebaseGoogle(Context context,
                   Clock clock,
                   @StorageModule.MainDatabase DataProvider dataProvider,
                   FirebaseAuthFactoryManager authFactoryManager,
                   JSONObject connectionInfo) {
        super(context,
              FirebaseEnvironment.getFirebaseUrl(),
              authFactoryManager,
              connectionInfo);
        this.context = Preconditions.checkNotNull(context);
        this.clock = Preconditions.checkNotNull(clock);
        this.dataProvider = Preconditions.checkNotNull(dataProvider);
    }

    @Override
    public String getIdentifier() {
        return IDENTIFIER;
    }

    @Override
    public BirthdayStore createStorage() {
        return new BirthdayStoreFirebase(getFirebaseSync(), clock);
    }
}
