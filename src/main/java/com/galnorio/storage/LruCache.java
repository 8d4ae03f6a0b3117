package com.galnorio.storage;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A trivial cache. As the name states, could be an LRU cache, but it doesn't yet
 * have any implementation.
 *
 * This is not thread-safe, so please add locking when needed.
 *
 * @param <KeyType> The type of key
 * @param <Type> The type of the cached objects
 */
public class LruCache<KeyType, Type> {
    /**
     * There is no eviction, so entries stay until remove() or clear(). Size grows with every
     * distinct key.
     */
    private final Map<KeyType, Type> cache = new HashMap<>();

    public Type get(KeyType key) {
        return cache.get(key);
    }

    public void put(KeyType key, Type type) {
        cache.put(key, type);
    }

    // Not thread-safe, so don't change the map passed.
    public void putAll(Map<KeyType, Type> values) {
        cache.putAll(values);
    }

    /**
     * values() and keySet() return live views of the map, so removing through them removes cache
     * entries.
     */
    public Collection<Type> values() {
        return cache.values();
    }

    public Collection<KeyType> keySet() {
        return cache.keySet();
    }

    public void remove(KeyType key) {
        cache.remove(key);
    }

    public void clear() {
        cache.clear();
    }
}
