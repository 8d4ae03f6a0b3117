/*
 * Debounces changes to the main database's birthday entries and runs the periodic updater once
 * they settle. start subscribes to database readiness, and each time the database becomes ready
 * the monitor subscribes to the current entries LiveData. Each entry change records a timestamp
 * and schedules at most one delayed check on a main-looper handler. The check keeps re-posting
 * itself until a full second passes without changes, so a burst of edits leads to a single
 * runAndSchedule call.
 */
package com.galnorio.ebobirthday.services;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.time.Clock;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DataChangeMonitor {
    private final static long UPDATE_DELAY_MS = 1000;

    private final Application application;
    private final Clock clock;
    private final DataProvider dataProvider;
    private final PeriodicUpdater periodicUpdater;

    private boolean isStarted;
    private final Handler handler;
    private final Observer<ImmutableMap<Long, BirthdayEntry>> entriesObserver = this::onEntriesChanged;
    private LiveData<ImmutableMap<Long, BirthdayEntry>> previousLiveData;

    private long lastChange;
    private boolean isUpdateScheduled;

    @Inject
    public DataChangeMonitor(Application application, Clock clock,
                             @StorageModule.MainDatabase DataProvider dataProvider,
                             PeriodicUpdater periodicUpdater) {
        this.application = Preconditions.checkNotNull(application);
        this.clock = Preconditions.checkNotNull(clock);
        this.dataProvider = Preconditions.checkNotNull(dataProvider);
        this.periodicUpdater = Preconditions.checkNotNull(periodicUpdater);
        handler = new Handler(Looper.getMainLooper());
    }

    // Must be called on the main thread
    public void start() {
        // Repeated calls do nothing, so the readiness observer is registered only once.
        if (isStarted) return;
        isStarted = true;

        dataProvider.getDatabaseReady().observeForever(this::onDatabaseReadyChanged);
    }

    /**
     * It detaches from the old entries LiveData first. Then a switch to not-ready stops updates,
     * and a switch back to ready never leaves observers on both the old and the new data.
     */
    private void onDatabaseReadyChanged(boolean ready) {
        if (previousLiveData != null) {
            previousLiveData.removeObserver(entriesObserver);
            previousLiveData = null;
        }

        if (!ready) return;

        previousLiveData = dataProvider.getEntries();
        previousLiveData.observeForever(entriesObserver);
    }

    private void onEntriesChanged(Map<Long, BirthdayEntry> newMap) {
        // Every change moves the quiet period forward, even one that arrives while a check is
        // already pending.
        lastChange = clock.getCurrentTime();

        if (isUpdateScheduled) return;
        isUpdateScheduled = true;

        handler.postDelayed(this::maybePerformUpdates, UPDATE_DELAY_MS);
    }

    /**
     * Example: a change at 1000 ms schedules a check for 2000 ms. Another change at 1700 ms means
     * that check sees only 300 ms of quiet, so it re-posts for the remaining 700 ms and the update
     * runs at 2700 ms.
     */
    private void maybePerformUpdates() {
        final long currentTime = clock.getCurrentTime();
        if (currentTime - lastChange < UPDATE_DELAY_MS) {
            handler.postDelayed(this::maybePerformUpdates, UPDATE_DELAY_MS - (currentTime - lastChange));
            return;
        }

        // The flag is cleared before the updater runs, so any change after this point schedules a
        // new check.
        isUpdateScheduled = false;
        periodicUpdater.runAndSchedule();
    }

}
