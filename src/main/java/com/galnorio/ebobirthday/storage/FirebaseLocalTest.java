/*
 * Provides a second Firebase-backed birthday connection for the local server. The nested Factory
 * either seeds a JSON bundle with an auth type or passes a stored bundle through, and either way
 * hands that bundle and the auth factory manager to FirebaseConnectionInfo. createStorage then
 * wraps the base class's synchronous Firebase handle and the Clock in a BirthdayStoreFirebase.
 * Unlike FirebaseGoogle's Factory, this Factory asks for an unqualified DataProvider rather than
 * the MainDatabase one.
 */
package com.galnorio.ebobirthday.storage;

import android.app.Application;
import android.content.Context;

import com.galnorio.ebobirthday.model.BirthdayStore;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.firebase.BirthdayStoreFirebase;
import com.galnorio.ebocore.time.Clock;
import com.galnorio.ebologger.EboLogger;
import com.galnorio.storage.domain.ConnectionInfoFactory;
import com.galnorio.storage.domain.FirebaseAuthFactoryManager;
import com.galnorio.storage.domain.FirebaseConnectionInfo;
import com.google.common.base.Preconditions;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Firebase connection built like FirebaseGoogle, with the same store class, on the local server's
 * URL. Its default instance uses the "FirebaseLocalAuth" auth type.
 */
public class FirebaseLocalTest extends FirebaseConnectionInfo<BirthdayStore> {
    /**
     * The connection identifier.
     */
    static final String IDENTIFIER = "FirebaseLocalTest";

    private final Context context;
    private final Clock clock;

    private final DataProvider dataProvider;

    /**
     * Singleton-scoped holder of the dependencies every connection shares; its constructor throws
     * NullPointerException for any null argument.
     */
    @Singleton
    public static class Factory implements ConnectionInfoFactory {
        private final EboLogger logger = EboLogger.get(this);

        private final Context context;
        private final Clock clock;
        private final DataProvider dataProvider;
        private final FirebaseAuthFactoryManager authFactoryManager;

        @Inject
        public Factory(final Application context,
                       final Clock clock,
                       final DataProvider dataProvider,
                       final FirebaseAuthFactoryManager authFactoryManager) {
            this.context = Preconditions.checkNotNull(context);
            this.clock = Preconditions.checkNotNull(clock);
            this.dataProvider = Preconditions.checkNotNull(dataProvider);
            this.authFactoryManager = Preconditions.checkNotNull(authFactoryManager);
        }

        @Override
        public FirebaseLocalTest createDefaultInstance() {
            final JSONObject connectionInfo = new JSONObject();
            // If put throws JSONException, the error is only logged and the connection is built
            // from an empty bundle, leaving the auth type unset.
            try {
                connectionInfo.put("ci_firebase_auth_type", "FirebaseLocalAuth");
            } catch (JSONException e) {
                logger.error().exception(e).log("Error creating default bundle");
            }
            return new FirebaseLocalTest(context,
                                         clock,
                                         dataProvider,
                                         authFactoryManager,
                                         connectionInfo);
        }

        @Override
        public FirebaseLocalTest createFromJson(final JSONObject connectionInfo) {
            return new FirebaseLocalTest(context,
                                         clock,
                                         dataProvider,
                                         authFactoryManager,
                                         connectionInfo);
        }

        @Override
        public String getIdentifier() {
            return FirebaseLocalTest.IDENTIFIER;
        }
    }

    /**
     * Package-private, so code outside this package gets instances through Factory. The URL is
     * FirebaseEnvironment's local server URL.
     */
    FirebaseLocalTest(Context context,
                      Clock clock,
                      DataProvider dataProvider,
                      FirebaseAuthFactoryManager authFactoryManager,
                      JSONObject connectionInfo) {
        super(context,
              FirebaseEnvironment.getFirebaseLocalUrl(),
              authFactoryManager,
              connectionInfo);
        // The Factory already checks these values, but the constructor can also be called directly
        // from within the package, so it checks them again.
        this.context = Preconditions.checkNotNull(context);
        this.clock = Preconditions.checkNotNull(clock);
        this.dataProvider = Preconditions.checkNotNull(dataProvider);
    }

    @Override
    public BirthdayStore createStorage() {
        return new BirthdayStoreFirebase(getFirebaseSync(), clock);
    }
}
