/*
 * Copies birthday entries and event types between the logged-in USER store and a second TEMPORARY
 * store, then makes the TEMPORARY connection the USER one. The constructor checks that both
 * sub-domains are logged in, points the destination provider at the TEMPORARY store and observes
 * readiness on both providers. Once both are ready, it either merges at once or publishes
 * CONFIRM_MERGE so the UI can call merge() or overwrite(). The inner Migrator snapshots both sides
 * and may wipe the destination. It plans which types and entries to write on the background
 * executor, applies the plan on the main thread, swaps stores, and reports DONE or ERROR through
 * getMigrationStatus().
 */
package com.galnorio.ebobirthday.activity;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.galnorio.ebobirthday.BirthdayHelper;
import com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.BirthdayStore;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.DataProviderFactory;
import com.galnorio.ebobirthday.model.EventType;
import com.galnorio.ebobirthday.model.SimpleDate;
import com.galnorio.ebobirthday.storage.BirthdayDomain;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.async.Async;
import com.galnorio.ebologger.EboLogger;
import com.galnorio.ebologger.LogArgs;
import com.galnorio.storage.domain.ConnectionInfo;
import com.galnorio.storage.domain.Domain;
import com.galnorio.storage.domain.LoginState;
import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * ViewModel for migration of data when switching to online.
 */
public class MigrateOnlineViewModel extends AndroidViewModel {
    /**
     * Immutable snapshot of migration state published through the status LiveData. status has no
     * default, so build() needs it set; builder() starts both progress counters at 0.
     */
    @AutoValue
    public abstract static class MigrationStatus {
        /**
         * IN_PROGRESS covers both waiting for the databases and running the Migrator.
         * CONFIRM_MERGE means both sides are ready and the view model waits for merge() or
         * overwrite(). DONE and ERROR are set at the end of the Migrator chain.
         */
        public enum Status { IN_PROGRESS, DONE, ERROR, CONFIRM_MERGE }

        public abstract Status status();
        public abstract int currentProgress();
        public abstract int maxProgress();

        @AutoValue.Builder
        public abstract static class Builder {
            public abstract Builder status(Status status);
            public abstract Builder currentProgress(int progress);
            public abstract Builder maxProgress(int max);
            public abstract MigrationStatus build();
        }

        public static Builder builder() {
            return new AutoValue_MigrateOnlineViewModel_MigrationStatus.Builder()
                    .currentProgress(0)
                    .maxProgress(0);
        }
    }

    private final EboLogger logger = EboLogger.get(this);

    private final Application application;
    private final ListeningExecutorService executorService;
    private final BirthdayDomain domain;
    private final DataProvider sourceDataProvider;
    private final DataProvider destDataProvider;
    /**
     * Starts at IN_PROGRESS so an observer attached before either database is ready sees the
     * waiting state. Later updates use setValue on the main thread, except the failure path, which
     * uses postValue.
     */
    private final MutableLiveData<MigrationStatus> statusLiveData =
            new MutableLiveData<>(MigrationStatus.builder()
                    .status(MigrationStatus.Status.IN_PROGRESS)
                    .build());
    /**
     * One observer instance is registered on both providers' readiness. It is kept as a field so
     * the same reference can be removed in onDatabaseReadyChanged and in onCleared.
     */
    private final Observer<Boolean> databaseReadyObserver =
            this::onDatabaseReadyChanged;

    /**
     * Set once by performMigration and never cleared, so only the first of merge(), overwrite() or
     * the automatic merge starts a Migrator. It also makes onDatabaseReadyChanged return without
     * publishing CONFIRM_MERGE once migration has begun.
     */
    private boolean migrationActiveOrDone;

    @Inject
    MigrateOnlineViewModel(@NonNull Application application,
            BirthdayDomain domain,
            DataProviderFactory dataProviderFactory,
            @ThreadingAnnotations.BackgroundExecutor ListeningExecutorService executorService,
            @StorageModule.MainDatabase DataProvider dataProvider) {
        super(application);
        this.application = Preconditions.checkNotNull(application);
        this.domain = Preconditions.checkNotNull(domain);
        this.executorService = Preconditions.checkNotNull(executorService);
        this.sourceDataProvider = Preconditions.checkNotNull(dataProvider);
        // The destination is a fresh provider from the factory with no store until startMigration
        // hands it the TEMPORARY storage interface. The source is the injected main-database
        // provider.
        this.destDataProvider = dataProviderFactory.create();
        // Runs inside the constructor, so creating this view model throws IllegalStateException if
        // either sub-domain is not LOGGED_IN.
        startMigration();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Observers added with observeForever are not tied to a lifecycle. If the screen goes away
        // before both databases are ready, they must be removed here or the providers keep calling
        // into a cleared view model. Removing an observer that is already gone does nothing.
        sourceDataProvider.getDatabaseReady().removeObserver(databaseReadyObserver);
        destDataProvider.getDatabaseReady().removeObserver(databaseReadyObserver);
    }

    public LiveData<MigrationStatus> getMigrationStatus() {
        return statusLiveData;
    }

    /**
     * The destination name comes from the TEMPORARY sub-domain and the source name from USER. Both
     * read the email from the connection info current at call time.
     */
    public String getDestDisplayName() {
        return domain.getSubDomain(Domain.IdDomain.TEMPORARY)
                .getConnectionInfoLiveData().getValue().getUserEmailAddress();
    }

    public String getSourceDisplayName() {
        return domain.getSubDomain(Domain.IdDomain.USER)
                .getConnectionInfoLiveData().getValue().getUserEmailAddress();
    }

    private void startMigration() {
        // Both sub-domains must be LOGGED_IN before anything is touched; otherwise checkState
        // throws.
        Preconditions.checkState(domain.getSubDomain(Domain.IdDomain.USER).getState().getValue()
                .state() == LoginState.State.LOGGED_IN);
        Preconditions.checkState(domain.getSubDomain(Domain.IdDomain.TEMPORARY).getState().getValue()
                .state() == LoginState.State.LOGGED_IN);

        // Binds the destination provider to the TEMPORARY connection's storage. Only after this
        // can its readiness become true.
        destDataProvider.setStore(application,
                domain.getSubDomain(Domain.IdDomain.TEMPORARY).getConnectionInfoLiveData()
                        .getValue().getStorageInterface());

        // observeForever delivers the current value right away if one is set, so if both databases
        // are already ready, onDatabaseReadyChanged can run during the constructor.
        sourceDataProvider.getDatabaseReady().observeForever(databaseReadyObserver);
        destDataProvider.getDatabaseReady().observeForever(databaseReadyObserver);
    }

    /**
     * The same observer fires for either provider, so the argument reflects only one of them. The
     * method reads both current values and waits until both are true. Example: the source turns
     * ready first and the call returns at the destination check; when the destination turns ready
     * later, both checks pass.
     */
    private void onDatabaseReadyChanged(boolean isReady) {
        if (!sourceDataProvider.getDatabaseReady().getValue()) {
            logger.verbose().log("Source database not ready yet");
            return;
        }
        if (!destDataProvider.getDatabaseReady().getValue()) {
            logger.verbose().log("Destination database not ready yet");
            return;
        }

        // Both observers are removed as soon as both databases are ready, so later readiness
        // changes, such as those during the store switch, do not re-enter this method.
        sourceDataProvider.getDatabaseReady().removeObserver(databaseReadyObserver);
        destDataProvider.getDatabaseReady().removeObserver(databaseReadyObserver);

        if (migrationActiveOrDone) {
            return;
        }

        // Example: going online with 0 destination entries and 40 source entries merges with no
        // prompt. With 40 entries on each side, or on any migration back offline, CONFIRM_MERGE is
        // published instead.
        if (isMigratingToOnline() && (destDataProvider.getEntries().getValue().isEmpty() ||
                sourceDataProvider.getEntries().getValue().isEmpty())) {
            // Migrating online with one side empty: nothing to confirm, just merge.
            performMigration(true);
            return;
        }

        statusLiveData.setValue(MigrationStatus.builder()
                .status(MigrationStatus.Status.CONFIRM_MERGE)
                .build());
    }

    /**
     * @return True if we're migrating from offline to online, false if the other way around.
     */
    public boolean isMigratingToOnline() {
        // TEMPORARY is the destination, so a remote destination means moving online. A missing
        // connection info is also treated as online.
        ConnectionInfo<BirthdayStore> connectionInfo =
                domain.getSubDomain(Domain.IdDomain.TEMPORARY).getConnectionInfoLiveData().getValue();
        //noinspection ConstantConditions
        return connectionInfo == null || connectionInfo.isRemote();
    }

    /**
     * Migrates the data, merging it with the destination data. This is asynchronous.
     */
    public void merge() {
        performMigration(/* merge= */ true);
    }

    /**
     * Migrates the data, replacing the destination data. This is asynchronous.
     */
    public void overwrite() {
        performMigration(/* merge= */ false);
    }

    private void performMigration(boolean merge) {
        if (migrationActiveOrDone) {
            return;
        }

        // Set before any work starts, so a second call returns at once even while the first
        // Migrator is still running.
        migrationActiveOrDone = true;
        logger.verbose().log("Starting migration");
        logger.verbose().log("Source: %s", sourceDataProvider.getStore());
        logger.verbose().log("Destination: %s", destDataProvider.getStore());
        logger.verbose().log("Source events: %d", sourceDataProvider.getEventTypesLive().getValue().asList().size());
        logger.verbose().log("Source entries: %d", sourceDataProvider.getEntries().getValue().size());
        logger.verbose().log("Dest events: %d", destDataProvider.getEventTypesLive().getValue().asList().size());
        logger.verbose().log("Dest entries: %d", destDataProvider.getEntries().getValue().size());

        // Replaces CONFIRM_MERGE with IN_PROGRESS so the UI leaves the prompt while the Migrator
        // runs.
        statusLiveData.setValue(MigrationStatus.builder()
                .status(MigrationStatus.Status.IN_PROGRESS)
                .build());

        new Migrator(merge).migrate();
    }

    public DataProvider getDestDataProvider() {
        return destDataProvider;
    }

    /**
     * Helper class implementing migration.
     */
    private class Migrator {
        private final boolean merge;
        private final ConnectionInfo<BirthdayStore> sourceConnectionInfo;
        private final ImmutableList<EventType> sourceEventTypes;
        private final ImmutableMap<Long, BirthdayEntry> sourceEntries;

        // These will only be valid once the DB is ready.
        private ImmutableList<EventType> destEventTypes;
        /**
         * These fields are not final because deleteAllIfApplicable replaces them with empty
         * collections in overwrite mode.
         */
        private ImmutableMap<Long, BirthdayEntry> destEntries;

        // After we get the migration plan, the following will be updated.
        // This is a map between the event type ID on the source event
        // type, and the updated event type ID on the destination.
        private final Map<Integer, Integer> eventTypeSourceToDestMap = new HashMap<>();
        private final ImmutableList.Builder<EventType> updatedEventTypes = ImmutableList.builder();
        private final ImmutableList.Builder<BirthdayEntry> updatedEntries = ImmutableList.builder();

        /**
         * Completed by onNewDatabaseReadyChanged. waitForDatabase returns it, so the chain reaches
         * setToDone only after the source provider reports ready on its new store.
         */
        private final SettableFuture<Void> newDatabaseReady = SettableFuture.create();
        private final Observer<Boolean> newDatabaseReadyObserver = this::onNewDatabaseReadyChanged;

        /**
         * Snapshots are taken when performMigration runs, after both databases were ready.
         * sourceConnectionInfo is read here, before switchPrimaryStore replaces USER's connection,
         * so disconnectTemporaryStore later revokes the previous source connection.
         */
        Migrator(boolean merge) {
            this.merge = merge;
            sourceConnectionInfo = domain.getSubDomain(Domain.IdDomain.USER)
                    .getConnectionInfoLiveData().getValue();
            sourceEventTypes = sourceDataProvider.getEventTypesLive().getValue();
            sourceEntries = ImmutableMap.copyOf(sourceDataProvider.getEntries().getValue());

            destEventTypes = destDataProvider.getEventTypesLive().getValue();
            destEntries = ImmutableMap.copyOf(destDataProvider.getEntries().getValue());
        }

        public void migrate() {
            // The chain lists the steps in the order they depend on: optional wipe, planning on
            // the background executor, applying the plan, optional source wipe, store switch,
            // temporary disconnect, waiting for the new database, then DONE. switchPrimaryStore
            // must precede disconnectTemporaryStore because it reads the TEMPORARY connection info
            // that the latter clears.
            ListenableFuture<?> migration = Async.create(application, deleteAllIfApplicable())
                    .then(x -> executorService.submit(this::createMigrationPlan))
                    .thenBlockingOnMainThread(migrationPlan -> performUpdates())
                    .thenOnMainThread(x -> maybeDeleteAllOnSource())
                    .thenBlockingOnMainThread(x -> switchPrimaryStore())
                    .thenBlockingOnMainThread(x -> disconnectTemporaryStore())
                    .then(x -> waitForDatabase())
                    .thenBlockingOnMainThread(x -> setToDone())
                    .run();
            // Success needs no action because the last step, setToDone, already published DONE. A
            // failure in any step lands here and publishes ERROR with postValue, since with
            // directExecutor the callback runs on whichever thread completed the future.
            Futures.addCallback(migration, new FutureCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onFailure(@NonNull Throwable t) {
                    logger.error().log("Migration failed: %s", t);
                    statusLiveData.postValue(MigrationStatus.builder()
                            .status(MigrationStatus.Status.ERROR)
                            .build());
                }
            }, MoreExecutors.directExecutor());
        }

        // Step 1 of the migration.
        private ListenableFuture<Void> deleteAllIfApplicable() {
            // In merge mode the destination keeps its data.
            if (merge) {
                return Futures.immediateVoidFuture();
            }

            // After deleting, the snapshot fields are emptied so planning sees an empty
            // destination. Every source type then lacks a name match, and every source entry is
            // queued as new with ID 0.
            logger.verbose().log("Deleting all events");
            return Async.create(application,
                        destDataProvider.deleteAllEvents(application))
                    .thenOnMainThread(a ->
                            destDataProvider.deleteAllEventTypes(application))
                    .thenVoidOnMainThread(x -> {
                        logger.verbose().log("Done deleting. type count=%d",
                                destDataProvider.getEventTypes().size());
                        logger.verbose().log("Done deleting. event count=%d",
                                destDataProvider.getAllEntries(application).size());
                        // Update our destination collections now that we've deleted them.
                        destEventTypes = ImmutableList.of();
                        destEntries = ImmutableMap.of();
                    }).run();
        }

        // When migrating offline, delete all data from the source.
        private ListenableFuture<Void> maybeDeleteAllOnSource() {
            // Moving online keeps the source data. Moving offline empties the source, and this
            // runs before switchPrimaryStore while sourceDataProvider still points at the old
            // store.
            if (isMigratingToOnline()) {
                return Futures.immediateVoidFuture();
            }

            logger.verbose().log("Deleting all on source");
            return Async.create(application,
                            sourceDataProvider.deleteAllEvents(application))
                    .thenOnMainThread(x ->
                            sourceDataProvider.deleteAllEventTypes(application))
                    .run();
        }

        // After we're done we want to disconnect our backend.
        private ListenableFuture<Void> disconnectTemporaryStore() {
            // Disconnect this source database.
            sourceConnectionInfo.revokeAccess(application,
                    /* consumer= */ null);

            // sourceDataProvider now uses the destination's store after switchPrimaryStore, so the
            // destination provider lets go of it here. The revoke above acts on the previous USER
            // connection captured in the constructor.
            destDataProvider.setStore(application, /* store= */ null);

            // Disconnect the temporary domain. The store should already have been cleared.
            domain.getSubDomain(Domain.IdDomain.TEMPORARY).setConnectionInfo(null);

            return Futures.immediateVoidFuture();
        }

        // Waits for the database of the source data provider to be ready again.
        private ListenableFuture<Void> waitForDatabase() {
            logger.verbose().log("Waiting for database to be online");
            // observeForever delivers the current value right away if one is set, so if the source
            // is already ready on its new store, the future completes immediately.
            sourceDataProvider.getDatabaseReady().observeForever(newDatabaseReadyObserver);
            return newDatabaseReady;
        }

        // Observer for the database becoming ready after switching stores.
        private void onNewDatabaseReadyChanged(boolean isReady) {
            // Callbacks with false are ignored. The first true removes the observer and completes
            // the future, so the future is set at most once.
            if (!isReady) {
                logger.verbose().log("New database not ready yet");
                return;
            }

            logger.verbose().log("New database is ready, setting signal");
            sourceDataProvider.getDatabaseReady().removeObserver(newDatabaseReadyObserver);
            newDatabaseReady.set(/* newValue= */ null);
        }


        // This will tell the domain that we have a new source of live data.
        private Void switchPrimaryStore() {
            logger.verbose().log("Switching to new database");

            // The source provider is first detached and then pointed at the destination's store,
            // so the main-database provider now reads the migrated data.
            sourceDataProvider.setStore(getApplication(), /* store= */ null);
            sourceDataProvider.setStore(
                    getApplication(),
                    destDataProvider.getStore());

            // USER takes over TEMPORARY's connection info, and saveConnectionInfo persists it.
            // This must read TEMPORARY before disconnectTemporaryStore clears it.
            domain.getSubDomain(Domain.IdDomain.USER).setConnectionInfo(
                    domain.getSubDomain(Domain.IdDomain.TEMPORARY).getConnectionInfoLiveData().getValue());
            domain.saveConnectionInfo();

            return null;
        }

        private Void setToDone() {
            logger.verbose().log("Migration complete");
            // Runs as a main-thread step of the chain, as setValue requires.
            statusLiveData.setValue(MigrationStatus.builder()
                    .status(MigrationStatus.Status.DONE)
                    .build());
            return null;
        }


        // This is run on the main thread.
        private Void performUpdates() {
            logger.verbose().log("Performing updates");

            // First thing, event types.
            for (EventType source : updatedEventTypes.build()) {
                int sourceId = source.getId();

                Integer destinationId = eventTypeSourceToDestMap.get(sourceId);
                if (destinationId == null) {
                    // create new event type.
                    destinationId = 0;
                }

                EventType dest = source.toBuilder().setId(destinationId).build();

                eventTypeSourceToDestMap.put(sourceId,
                        destDataProvider.updateEventType(application, dest));
                logger.verbose().log("Type %d mapped to %d", sourceId, eventTypeSourceToDestMap.get(sourceId));
            }

            // Second updated entries. We may have had to update the event type ID.
            for (BirthdayEntry source : updatedEntries.build()) {
                // Entries still carry source type IDs, and the map now covers both matched and
                // newly written types. Example: an entry planned with ID 0 for type 4 is written
                // with type 12. A missing mapping is logged and the source ID kept.
                Integer destEventTypeId = eventTypeSourceToDestMap.get(source.eventTypeId());
                if (destEventTypeId == null) {
                    logger.error().log("No matching event type ID for %d", source.eventTypeId());
                } else {
                    source = source.toBuilder().eventTypeId(destEventTypeId).build();
                }

                logger.verbose().log("Updating entry %d, event type %d", source.id(), source.eventTypeId());
                // Entries with ID 0 are the unmatched ones from maybeAddUpdateEntry; the others
                // carry their matched destination entry's ID.
                destDataProvider.updateEntry(application, source);
            }

            logger.verbose().log("Update plan executed");

            return null;
        }

        // This is run on the associated executor.
        private void createMigrationPlan() {
            logger.verbose().log("Creating migration plan");

            // Types are planned first because maybeAddUpdateEntry reads the name-match mappings
            // that migrateTypes adds. This runs on the background executor, and performUpdates
            // later reads the same map on the main thread.
            migrateTypes();
            migrateEvents();
        }

        // Adds event types which don't exist on the destination.
        private void migrateTypes() {
            // Names compare case-insensitively, and the first destination match wins. Example:
            // source "birthday" (ID 3) and destination "Birthday" (ID 9) map 3→9 and nothing is
            // queued. An unmatched source type is queued whole with its source ID.
            for (EventType source : sourceEventTypes) {
                boolean hasMatch = false;
                for (EventType dest: destEventTypes) {
                    if (source.getName().equalsIgnoreCase(dest.getName())) {
                        logger.verbose().log("Already had an event type match for %d: %s", source.getId(), source.getName());
                        // We already have an event type by this name.
                        // Map it.
                        eventTypeSourceToDestMap.put(source.getId(), dest.getId());
                        hasMatch = true;
                        break;
                    }
                }

                if (!hasMatch) {
                    logger.verbose().log("Updating type %d:%s", source.getId(), source.getName());
                    updatedEventTypes.add(source);
                }
            }
        }

        // Adds the BirthdayEntry objects which don't exist on the destination.
        private void migrateEvents() {
            for (BirthdayEntry sourceEntry : sourceEntries.values()) {
                maybeAddUpdateEntry(sourceEntry);
            }
        }

        /**
         * Types that are created later have no mapping yet during planning. Their entries match no
         * destination entry and are added as new ones.
         */
        private void maybeAddUpdateEntry(BirthdayEntry sourceEntry) {
            // At this point only types matched by name are in the map.
            Integer destinationEventTypeId =
                    eventTypeSourceToDestMap.get(sourceEntry.eventTypeId());

            if (destinationEventTypeId == null) {
                logger.error().log("Source entry %d has type ID %d that doesn't exist", sourceEntry.id(), sourceEntry.eventTypeId());
                // The type is not online yet, so no destination entry has it; 0 matches none.
                destinationEventTypeId = 0;
            }

            // Only destination entries of the mapped type are candidates. Each candidate is tried
            // by lookup key, then by name, in map order, so a name match on an earlier candidate
            // wins over a key match on a later one. Example: source type 3 mapped to 9 is compared
            // against destination entries of type 9 only.
            for (BirthdayEntry destEntry: destEntries.values()) {
                if (destEntry.eventTypeId() != destinationEventTypeId) {
                    continue;
                }

                // Match by lookup key first.
                if (sourceEntry.personLookupKey() != null
                        && sourceEntry.personLookupKey().equals(destEntry.personLookupKey())) {
                    logger.verbose().log("Found match by person lookup key: %s", LogArgs.pii(sourceEntry.toString()));
                    updateEntryIfDifferent(sourceEntry, destEntry);
                    return;
                }

                // If lookup key didn't match, try person name.
                if (sourceEntry.personName() != null
                        && sourceEntry.personName().equals(destEntry.personName())) {
                    logger.verbose().log("Found match by person name: %s", LogArgs.pii(sourceEntry.toString()));
                    updateEntryIfDifferent(sourceEntry, destEntry);
                    return;
                }
            }

            // No match, add it as a new entry.
            logger.verbose().log("No match for %s", LogArgs.pii(sourceEntry.toString()));
            // The entry keeps its source type ID here; performUpdates remaps it.
            updatedEntries.add(
                    sourceEntry.toBuilder().id(0L).build());
        }

        // Queues an update of the destination entry if the source entry differs.
        private void updateEntryIfDifferent(BirthdayEntry sourceEntry, BirthdayEntry destEntry) {
            // An entry equal to its match needs no write.
            if (sourceEntry.equals(destEntry)) {
                return;
            }

            // Maybe the date changed.
            SimpleDate sourceDate = sourceEntry.date();
            SimpleDate destDate = destEntry.date();
            // Only the date may be taken from the destination; every other field comes from the
            // source.
            if (!sourceDate.equals(destDate) && BirthdayHelper.isDateUnchangedOrWorse(sourceDate, destDate)) {
                // Date is different, and it's better to keep our current destination date.
                sourceEntry = sourceEntry.toBuilder().date(destDate).build();
            }

            // The queued entry carries the matched destination entry's ID, so performUpdates
            // writes it under that ID rather than adding a new one.
            updatedEntries.add(
                    sourceEntry.toBuilder().id(destEntry.id()).build());
        }
    }
}
