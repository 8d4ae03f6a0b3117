/*
 * Registry that maps a type identifier to the factory for that connection-info type. It writes the
 * identifier under ci_type_id when storing, and reads it back to pick a factory when restoring.
 * Factories must be registered before any restore; store and createFromBundle together make a JSON
 * round trip.
 */
package com.galnorio.storage.domain;

import com.galnorio.ebologger.EboLogger;
import com.google.common.base.Preconditions;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

// T: internal storage object associated with the connection info.
@Singleton
public class ConnectionInfoFactoryManager<T> {
    private static final String CI_TYPE_ID = "ci_type_id";

    private final EboLogger logger = EboLogger.get(this);
    /**
     * A plain HashMap with no synchronization, so registering factories and restoring from JSON
     * must not run concurrently.
     */
    private final HashMap<String, ConnectionInfoFactory<T>> factoryMap = new HashMap<>();

    @Inject
    public ConnectionInfoFactoryManager() {
    }

    public void registerFactory(ConnectionInfoFactory<T> factory) {
        // A second factory with the same identifier throws rather than replacing the first.
        if (factoryMap.containsKey(factory.getIdentifier())) {
            throw new IllegalStateException("Factory registered twice: " + factory.getIdentifier());
        }
        factoryMap.put(factory.getIdentifier(), factory);
    }

    public ConnectionInfo<T> createFromBundle(JSONObject bundle) {
        String type;
        try {
            // Parsed before the map check, so a bundle without a type returns null even when no
            // factories are registered.
            type = bundle.getString(CI_TYPE_ID);
        } catch (JSONException e) {
            // If we can't parse it, we can't instantiate it.
            return null;
        }
        Preconditions.checkState(!factoryMap.isEmpty(), "Connection factory map uninitialized");
        ConnectionInfoFactory<T> factory = factoryMap.get(type);
        if (factory == null) {
            logger.warning().log("Unknown connection info factory: %s", type);
            return null;
        }

        // Only IllegalArgumentException from the factory becomes null; any other exception
        // propagates to the caller.
        try {
            return factory.createFromJson(bundle);
        } catch (IllegalArgumentException e) {
            logger.warning().exception(e).log("Error instantiating connection from bundle");
            return null;
        }
    }

    public JSONObject store(ConnectionInfo<T> connectionInfo) {
        JSONObject bundle = new JSONObject();
        try {
            bundle.put(CI_TYPE_ID, connectionInfo.getIdentifier());
        } catch (JSONException e) {
            // This should never happen, we should have a string.
            throw new RuntimeException("Wtf", e);
        }

        // Runs after the type id is written, so both share one object that createFromBundle can
        // later route by type.
        connectionInfo.saveConnectionInfo(bundle);

        return bundle;
    }
}
