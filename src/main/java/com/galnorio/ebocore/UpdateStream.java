/*
 * Broadcasts each pushed value to registered listeners. Registration and delivery share one lock,
 * so add, remove and push never interleave across threads.
 */
package com.galnorio.ebocore;

import com.galnorio.debug.Debug;

import java.util.ArrayList;
import java.util.List;

/**
 * Similar to LiveData but without the lifecycle.
 */
public class UpdateStream<T> {
    public interface UpdateListener<T> {
        void onNewUpdate(T t);
    }

    private final List<UpdateListener<T>> listeners =
            new ArrayList<>();

    public synchronized void addListener(UpdateListener<T> listener) {
        Debug.verify(!listeners.contains(listener));
        listeners.add(listener);
    }

    public synchronized void removeListener(UpdateListener<T> listener) {
        Debug.verify(listeners.contains(listener));
        listeners.remove(listener);
    }

    public synchronized void push(T t) {
        // Listeners run on the caller's thread, in registration order, while the lock is held. A
        // listener that adds or removes listeners during push breaks the iteration with
        // ConcurrentModificationException.
        for (UpdateListener<T> listener : listeners) {
            listener.onNewUpdate(t);
        }
    }
}
