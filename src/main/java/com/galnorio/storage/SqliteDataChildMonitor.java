package com.galnorio.storage;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that notifies all its listeners on child events
 * @param <KeyType> The type of key
 * @param <Type> The type of object
 */
public class SqliteDataChildMonitor<KeyType, Type> {
    /**
     * Listeners are called in registration order. A listener added twice is called twice, and each
     * remove drops one occurrence.
     */
    private final List<DataChildReadResult<KeyType, Type>> listeners = new ArrayList<>();

    public void addListener(DataChildReadResult<KeyType, Type> listener) {
        listeners.add(listener);
    }

    public void removeListener(DataChildReadResult<KeyType, Type> listener) {
        listeners.remove(listener);
    }

    public void onChildAdded(KeyType key, Type value) {
        // A listener that adds or removes listeners during this loop can cause
        // ConcurrentModificationException.
        for (var listener: listeners) {
            listener.onChildAdded(key, value);
        }
    }

    public void onChildRemoved(KeyType key) {
        for (var listener: listeners) {
            listener.onChildRemoved(key);
        }
    }
}
