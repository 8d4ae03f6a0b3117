package com.galnorio.storage.firebase;

import com.galnorio.ebologger.EboLogger;
import com.galnorio.storage.DataChildReadResult;
import com.galnorio.storage.Listener;

/** Local cache of a Firebase map query, kept up to date through a provider. */
public class FirebaseLocalCache<Type> implements DataChildReadResult<String, Type> {

    private final EboLogger logger = EboLogger.get(this);

    /** Provider of storage for current observed type. */
    public interface LocalCacheProvider<Type> {
        /** Put item into the local cache. */
        void putItem(String key, Type item);

        /** Remove an item from the local cache. */
        void removeItem(String key);
    }

    private final FirebaseSync firebase;

    private final FirebaseMapQuery<String, Type> firebaseQuery;

    private final LocalCacheProvider<Type> provider;

    /**
     * Created in the constructor and released only by close().
     */
    private final Listener listener;

    public FirebaseLocalCache(FirebaseSync firebase,
                              FirebaseMapQuery<String, Type> firebaseQuery,
                              LocalCacheProvider<Type> provider) {
        this.firebase = firebase;
        this.firebaseQuery = firebaseQuery;
        this.provider = provider;
        // Assigned last. readMap receives this, so provider must already be set when a callback
        // arrives.
        this.listener = firebase.readMap(firebaseQuery, this);
    }

    /**
     * Stops updates. Items already put into the provider stay there.
     */
    public void close() {
        listener.close();
    }

    @Override
    public void onChildAdded(String key, Type item) {
        provider.putItem(key, item);
    }

    @Override
    public void onChildRemoved(String key) {
        provider.removeItem(key);
    }

    @Override
    public void onError(String error) {
        // Errors are only logged. The provider keeps its last contents.
        logger.error().log("Error reading data for local cache: %s", error);
    }
}
