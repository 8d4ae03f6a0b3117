package com.galnorio.ebocore.cache;

import com.galnorio.ebocore.tasks.ImmediateResult;
import com.galnorio.ebocore.tasks.Result;

import java.util.HashMap;
import java.util.Map;

/**
 * An in-memory cache backed by a map.
 */
public class MemoryCache<KeyType, T> extends CacheBase<KeyType, T> {
    public interface EntryReleaser<KeyType, T> {
        /**
         * Called to delete an entry from the cache.
         */
        void onDeleteEntry(KeyType key, T entry);
    }

    /* Map acting as a cache. */
    private final Map<KeyType, T> cacheMap = new HashMap<>();

    /**
     * Constructor.
     * @param loader Loader for the cache.
     */
    public MemoryCache(EntryLoader<KeyType, T> loader) {
        super(loader);
    }

    /**
     * Returns the entry corresponding to a key.
     * @param key The key to lookup.
     * @return Existing entry or null.
     */
    @Override
    protected Result<T> getExisting(KeyType key) {
        // The result is already complete. A missing key and a stored null both yield null, so both
        // fall through to the loader.
        return new ImmediateResult<>(cacheMap.get(key));
    }

    /**
     * Stores an entry in the cache.
     * @param key The key of the entry.
     * @param result The entry.
     */
    @Override
    protected void storeResult(KeyType key, T result) {
        // Called from CacheBase.get while its mutex is held.
        cacheMap.put(key, result);
    }
}
