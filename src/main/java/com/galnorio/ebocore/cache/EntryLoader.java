package com.galnorio.ebocore.cache;

import com.galnorio.ebocore.tasks.Result;

/**
 * Entry loader.
 */
public interface EntryLoader<KeyType, T> {
    /**
     * Loads an entry into the cache.
     * @param key The key to reference the entry on.
     * @return The result containing the entry when the entry is loaded.
     */
    Result<T> get(KeyType key);
}
