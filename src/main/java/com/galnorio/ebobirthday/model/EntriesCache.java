/*
 * Keeps the entries in an insertion-ordered map guarded by this object's monitor; each mutating
 * method is synchronized and ends in publish(). publish() copies the map into an immutable
 * snapshot that the read methods return without locking, and it delivers that snapshot to the
 * LiveData on the main thread. createAsyncObservingLiveData runs a query on each delivered
 * snapshot using an executor, so observers get derived lists without computing them on the main
 * thread.
 */
package com.galnorio.ebobirthday.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

/**
 * DataProvider's in-memory copy of all entries, keyed by entry id. Every change publishes a new
 * immutable snapshot through getLiveData().
 */
public class EntriesCache {
    /**
     * Only touched inside the synchronized methods and publish(), which those methods call. An
     * upsert of an existing id keeps that id's original position, and the snapshot copy preserves
     * this order.
     */
    private final Map<Long, BirthdayEntry> entries = new LinkedHashMap<>();
    /**
     * Volatile so that readers on any thread see the latest snapshot without taking the lock.
     */
    private volatile ImmutableMap<Long, BirthdayEntry> snapshot = ImmutableMap.of();
    private final MutableLiveData<ImmutableMap<Long, BirthdayEntry>> liveData =
            new MutableLiveData<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Incremented under the lock on each publish. A posted delivery whose version is no longer
     * current is skipped, so an older snapshot never overwrites a newer one.
     */
    private volatile int publishVersion;

    public ImmutableList<BirthdayEntry> getAllEntries() {
        return snapshot.values().asList();
    }

    public ImmutableMap<Long, BirthdayEntry> getEntriesForLookup() {
        return snapshot;
    }

    public BirthdayEntry get(long id) {
        // Returns null for an id that is not cached.
        return snapshot.get(id);
    }

    public synchronized void upsertEntry(BirthdayEntry entry) {
        entries.put(entry.id(), entry);
        publish();
    }

    public synchronized void removeEntry(long id) {
        // Removing an unknown id publishes nothing, so observers are not woken for a no-op.
        if (entries.remove(id) != null) {
            publish();
        }
    }

    public synchronized void replace(ImmutableList<BirthdayEntry> allEntries) {
        entries.clear();
        for (BirthdayEntry entry : allEntries) {
            entries.put(entry.id(), entry);
        }
        publish();
    }

    public synchronized void deleteAll() {
        entries.clear();
        publish();
    }

    /**
     * Holds no value until the entries are first loaded.
     */
    public LiveData<ImmutableMap<Long, BirthdayEntry>> getLiveData() {
        return liveData;
    }

    /**
     * Runs query on the executor for each new snapshot and publishes its result on the main
     * thread. A result whose snapshot was superseded meanwhile is dropped.
     */
    public LiveData<List<BirthdayEntry>> createAsyncObservingLiveData(
            Context context,
            Function<ImmutableMap<Long, BirthdayEntry>, List<BirthdayEntry>> query,
            ListeningExecutorService executor) {
        MediatorLiveData<List<BirthdayEntry>> result = new MediatorLiveData<>();
        // Each returned LiveData has its own counter. Every new snapshot increments it before its
        // query is submitted, so only the newest query's outcome is kept. For example, snapshots A
        // and B get 1 and 2; if A's query finishes after B arrived, 2 ≠ 1 and A's list is dropped.
        AtomicInteger generation = new AtomicInteger();
        result.addSource(liveData, map -> {
            int current = generation.incrementAndGet();
            ListenableFuture<List<BirthdayEntry>> future =
                    executor.submit(() -> query.apply(map));
            Futures.addCallback(future, new FutureCallback<List<BirthdayEntry>>() {
                @Override
                public void onSuccess(List<BirthdayEntry> entries) {
                    if (generation.get() == current) {
                        result.setValue(entries);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (generation.get() == current) {
                        // A failed query publishes null, so observers of this LiveData must accept
                        // a null list.
                        result.setValue(null);
                    }
                }
            }, ContextCompat.getMainExecutor(context));
        });
        return result;
    }

    private void publish() {
        snapshot = ImmutableMap.copyOf(entries);
        ImmutableMap<Long, BirthdayEntry> value = snapshot;
        int current = ++publishVersion;
        // setValue must run on the main thread, so a snapshot published from another thread is
        // posted there instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(value);
        } else {
            mainHandler.post(() -> {
                if (publishVersion == current) {
                    liveData.setValue(value);
                }
            });
        }
    }
}
