package com.galnorio.ebocore.cache;

import com.galnorio.ebocore.tasks.InputJob;
import com.galnorio.ebocore.tasks.Result;
import com.galnorio.ebologger.EboLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base class for a cache with common functionality such as deferring loads. This is an abstract
 * class with a {@code storeResult()} method that can be overriden to store a result in the cache,
 * but this base class assumes that items are never removed from the cache, and that the cache
 * doesn't need to be cleared either.
 * @param <KeyType> The type of the key used to look up a cache entry.
 * @param <T> The type of the value corresponding to a cache entry.
 */
public abstract class CacheBase<KeyType, T> implements EntryLoader<KeyType, T> {
    /* The loader used when the object isn't cached. */
    private final EntryLoader<KeyType, T> loader;
    private final EboLogger logger = EboLogger.get(this);

    /* Mutex used for storing the pending loads. */
    private final Object mutex = new Object();
    /* Pending loads for each entry. */
    private final HashMap<KeyType, PendingLoad<T>> pendingLoads = new HashMap<>();

    /**
     * Constructor.
     * @param loader The loader that will be used when the entry isn't in the cache.
     */
    CacheBase(EntryLoader<KeyType, T> loader) {
        this.loader = loader;
    }

    /**
     * Retrieve an entry from the cache.
     * @param key The key used to find the cache entry. This must have a hashCode() function.
     * @return The result that will receive the entry.
     */
    @Override
    public Result<T> get(final KeyType key) {
        logger.verbose().log("Load request for entry %s", key);
        // Lookup and insert happen under one lock, so only the first caller for a key starts
        // loadEntry. Concurrent callers join its PendingLoad.
        synchronized (mutex) {
            PendingLoad<T> load = pendingLoads.get(key);
            if (load != null) {
                // A joining caller gets its own Result, which is completed when the first load
                // finishes.
                Result<T> result = new Result<>();
                load.addResult(result);

                return result;
            }
            final PendingLoad<T> newLoad = new PendingLoad<>();
            pendingLoads.put(key, newLoad);
            final Result<T> result = loadEntry(key);
            // The entry is stored and removed from pendingLoads under the same lock. If
            // storeResult stores synchronously, a later get sees the key either as pending or as
            // stored.
            result.setSuccessCallback(value -> {
                synchronized (mutex) {
                    storeResult(key, value);
                    pendingLoads.remove(key);
                }
                // Waiters are completed after the lock is released, so their callbacks don't run
                // while holding mutex.
                newLoad.onSuccess(value);
            });
            result.setErrorCallback(t -> {
                synchronized (mutex) {
                    pendingLoads.remove(key);
                }
                newLoad.onError(t);
            });
            // The first caller gets the loading Result itself; it is not registered with
            // PendingLoad.
            return result;
        }
    }

    /**
     * Writes straight to the backing store and ignores any pending load for the key.
     */
    public void store(KeyType key, T value) {
        storeResult(key, value);
    }

    private Result<T> loadEntry(KeyType key) {
        Result<T> existing = getExisting(key);
        // getExisting yields null on a miss. Only then is the loader asked, and its outcome is
        // linked into this job.
        return existing.then(new InputJob<T, T>() {
            @Override
            protected void main() {
                if (getInput() != null) {
                    setResult(getInput());
                    return;
                }
                loader.get(key).linkResult(this);
            }
        });
    }

    /**
     * Retrieves an existing entry in the cache.
     * @param key The key to lookup the cache entry.
     * @return A result containing the entry, or null if the entry isn't in the cache.
     */
    protected abstract Result<T> getExisting(KeyType key);

    /**
     * Inserts an entry in the cache. This must be overriden to store the entry in the cache's
     * backing store.
     * @param key The key of the entry.
     * @param value The entry.
     */
    protected abstract void storeResult(KeyType key, T value);

    /**
     * Class containing information about a pending load for an entry in the cache. Cache classes
     * can use this to keep track of onSuccess() and onError() listeners that must be called when
     * an entry has been loaded.
     */
    private static class PendingLoad<T> {
        /* The unloaded jobs that are waiting for the entry. */
        private final List<Result<T>> jobs = new ArrayList<>();

        void addResult(Result<T> job) {
            synchronized (jobs) {
                jobs.add(job);
            }
        }

        public void onSuccess(T result) {
            // No job is added after the key leaves pendingLoads, because addResult is only reached
            // through a lookup under mutex.
            for (Result<T> listener : jobs) {
                listener.setResult(result);
            }
        }

        public void onError(Throwable t) {
            for (Result<T> listener : jobs) {
                listener.setException(t);
            }
        }
    }
}
