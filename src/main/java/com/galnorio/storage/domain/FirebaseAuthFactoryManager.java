/*
 * A single registry that maps handler names to factories, each of which builds a
 * FirebaseAuthHandler from JSON parameters. The constructor registers two factories, under
 * "FirebaseGoogleAuth" and "FirebaseLocalAuth". After that, create looks up a name and passes the
 * parameters to the factory it finds.
 */
package com.galnorio.storage.domain;

import com.galnorio.ebologger.EboLogger;
import com.google.common.base.Preconditions;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

@Singleton
public class FirebaseAuthFactoryManager {
    private final EboLogger logger = EboLogger.get(this);

    public interface FirebaseAuthFactory {
        FirebaseAuthHandler create(JSONObject parms);
    }

    private final HashMap<String, FirebaseAuthFactory> factories =
            new HashMap<>();

    @Inject
    public FirebaseAuthFactoryManager(
            FirebaseGoogleAuthHandler.Factory googleAuthFactory,
            FirebaseLocalAuthHandlerFactory localAuthFactory) {
        Preconditions.checkNotNull(googleAuthFactory);
        registerFactory("FirebaseGoogleAuth", googleAuthFactory);
        // The method reference adapts localAuthFactory.create to the FirebaseAuthFactory
        // interface. If localAuthFactory were null, evaluating the reference would throw a
        // NullPointerException.
        registerFactory("FirebaseLocalAuth", localAuthFactory::create);
    }

    public void registerFactory(final String firebaseAuthClassName,
            final FirebaseAuthFactory factory) {
        // Registering a name a second time throws instead of replacing the old entry. This means
        // the two names registered in the constructor cannot be overridden later.
        if (this.factories.containsKey(firebaseAuthClassName)) {
            throw new IllegalArgumentException("Factory registered twice: " +
                    firebaseAuthClassName);
        }
        factories.put(firebaseAuthClassName, factory);
    }

    public FirebaseAuthHandler create(
            final String destinationClassName,
            final JSONObject parms) {
        FirebaseAuthFactory factory = factories.get(destinationClassName);
        // An unknown name yields null rather than an exception.
        if (factory == null) {
            return null;
        }

        // Only an IllegalArgumentException from the factory is logged and turned into null. Any
        // other exception reaches the caller.
        try {
            return factory.create(parms);
        } catch (IllegalArgumentException e) {
            logger.warning().exception(e).log("Could not create factory %s",
                    destinationClassName);
            return null;
        }
    }
}
