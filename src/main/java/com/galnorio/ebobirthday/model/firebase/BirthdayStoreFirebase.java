/*
 * Implements BirthdayStore on the Firebase Realtime Database through FirebaseSync. Event types are
 * stored under "event_types" with keys "ET<id>", and entries under "birthdays" with keys "BE<id>".
 * Reads are one-shot futures, while writes call firebaseSync.update and return at once. Child
 * additions and removals seen by the live listeners become StorageEvents on the broadcast server.
 * The event-type listener starts in the constructor, but the entry listener starts only after
 * getAllEntries finishes its first read, successful or not. nextEntryId is the shared counter that
 * gives ids to new entries and is raised by every entry id seen.
 */
package com.galnorio.ebobirthday.model.firebase;

import android.content.Context;
import android.text.format.Time;

import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.BirthdayStore;
import com.galnorio.ebobirthday.model.EventType;
import com.galnorio.ebobirthday.model.RelativeDate;
import com.galnorio.ebobirthday.model.SimpleDate;
import com.galnorio.ebobirthday.model.StorageEvent;
import com.galnorio.ebocore.async.Async;
import com.galnorio.ebocore.broadcast.BroadcastServer;
import com.galnorio.ebocore.tasks.InputJob;
import com.galnorio.ebocore.tasks.Result;
import com.galnorio.ebocore.time.Clock;
import com.galnorio.ebologger.EboLogger;
import com.galnorio.storage.DataChildReadResult;
import com.galnorio.storage.firebase.FirebaseMapQuery;
import com.galnorio.storage.firebase.FirebaseSync;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.database.GenericTypeIndicator;

import java.util.Locale;
import java.util.Map;

public class BirthdayStoreFirebase implements BirthdayStore {
    /**
     * These type tokens let Firebase deserialize a whole path into a map from key to Firebase
     * object.
     */
    private static final GenericTypeIndicator<Map<String, EventTypeFirebase>> EVENT_TYPE_INDICATOR =
            new GenericTypeIndicator<Map<String, EventTypeFirebase >>() { };
    private static final GenericTypeIndicator<Map<String, BirthdayEntryFirebase>> ENTRY_INDICATOR =
            new GenericTypeIndicator<Map<String, BirthdayEntryFirebase>>() { };
    private static final String EVENT_TYPE_PATH = "event_types";
    private static final String BIRTHDAY_ENTRY_PATH = "birthdays";

    private final EboLogger logger = EboLogger.get(this);

    private final FirebaseSync firebaseSync;
    private final Clock clock;

    private final BroadcastServer<StorageEvent> storageEventBroadcastServer =
            new BroadcastServer<>();

    private final FirebaseMapQuery<String, EventTypeFirebase> eventTypeQuery;
    private final FirebaseMapQuery<String, BirthdayEntryFirebase> entryQuery;

    /**
     * Kept above the largest entry id this store has seen, so locally created entries do not reuse
     * an id. It starts at 1 because id 0 marks an entry that has no id yet.
     */
    private long nextEntryId = 1;

    public BirthdayStoreFirebase(FirebaseSync firebaseSync, Clock clock) {
        this.firebaseSync = Preconditions.checkNotNull(firebaseSync);
        this.clock = Preconditions.checkNotNull(clock);

        this.eventTypeQuery =
                firebaseSync.queryUserDataMap(EVENT_TYPE_PATH,
                        EventTypeFirebase.class, String.class);
        this.entryQuery =
                firebaseSync.queryUserDataMap(BIRTHDAY_ENTRY_PATH,
                        BirthdayEntryFirebase.class,  String.class);

        monitorEventTypes();

        // Keeps the whole user subtree cached and synced locally, not just the two queried paths.
        firebaseSync.getUserRoot().keepSynced(true);
    }

    private static int compareDate(
            SimpleDate first,
            SimpleDate second,
            Time currentDate,
            int importantDays) {
        RelativeDate relativeDate1 = new RelativeDate(first.toTime(), currentDate, importantDays);
        RelativeDate relativeDate2 = new RelativeDate(second.toTime(), currentDate, importantDays);

        return Integer.compare(relativeDate1.getDayDiff(), relativeDate2.getDayDiff());
    }

    private static String toFirebaseEventTypeKey(long id) {
        return String.format(Locale.US, "ET%d", id);
    }

    private static long fromFirebaseEventTypeKey(String key ) {
        // Turns "ET42" into 42. A key without the prefix, or with a non-numeric rest such as
        // "ET4x", yields 0 instead of throwing.
        if (!key.startsWith("ET")) {
            return 0L;
        }

        try {
           return Long.parseLong(key.substring(2));
        } catch (NumberFormatException nfe) {
            return 0L;
        }
    }

    private static String toFirebaseBirthdayKey(long id) {
        return String.format(Locale.US, "BE%d", id);
    }

    private static long fromFirebaseBirthdayKey(String key ) {
        // Same as fromFirebaseEventTypeKey but with the "BE" prefix, so "BE7" gives 7 and a bad
        // key gives 0.
        if (!key.startsWith("BE")) {
            return 0L;
        }

        try {
            return Long.parseLong(key.substring(2));
        } catch (NumberFormatException nfe) {
            return 0L;
        }
    }

    @Override
    public ListenableFuture<ImmutableList<EventType>> getAllEventTypes() {
        return
                firebaseSync
                        .readMapOnce(eventTypeQuery, EVENT_TYPE_INDICATOR)
                        .then(new InputJob<Map<String, EventTypeFirebase>, ImmutableList<EventType>>() {
                            @Override
                            protected void main() {
                                Map<String, EventTypeFirebase> input = getInput();
                                ImmutableList.Builder<EventType> eventTypeBuilder =
                                        ImmutableList.builder();
                                // A null input yields an empty list. Otherwise the list order
                                // follows the map's iteration.
                                if (input != null) {
                                    for (EventTypeFirebase eventTypeFirebase : input.values()) {
                                        eventTypeBuilder.add(eventTypeFirebase.toModel());
                                    }
                                }

                                setResult(eventTypeBuilder.build());
                            }
                        })
                        .toFuture();
    }

    @Override
    public int updateEventType(Context context, int eventTypeId, EventType eventType) {
        // When the model's id is 0, the argument supplies it; otherwise the model's own id wins.
        // For example, eventTypeId 5 with a model of id 3 writes key "ET3" and returns 3.
        Preconditions.checkArgument(eventTypeId > 0);

        EventType updatedEventType = eventType;
        if (eventType.getId() == 0) {
            updatedEventType = eventType.toBuilder().setId(eventTypeId).build();
        }

        // The result of update is not used, so the method returns without waiting for the write.
        firebaseSync.update(
                eventTypeQuery,
                toFirebaseEventTypeKey(updatedEventType.getId()),
                EventTypeFirebase.fromModel(updatedEventType));

        return updatedEventType.getId();
    }

    @Override
    public ListenableFuture<ImmutableList<BirthdayEntry>> getAllEntries(final Context context) {
        Result<Map<String, BirthdayEntryFirebase>> primeFuture =
                firebaseSync.readMapOnce(entryQuery, ENTRY_INDICATOR);

        SettableFuture<ImmutableList<BirthdayEntry>> allEntriesFuture = SettableFuture.create();

        primeFuture.addListener((Result.SuccessCallback<Map<String, BirthdayEntryFirebase>>)
                birthdayEntryFirebaseMap -> {
            ImmutableList.Builder<BirthdayEntry> birthdayEntriesBuilder = ImmutableList.builder();

            for (BirthdayEntryFirebase entryFirebase : birthdayEntryFirebaseMap.values()) {
                birthdayEntriesBuilder.add(entryFirebase.toModel());
                // With stored ids 3 and 7 and the counter at 1, the counter ends at 8.
                nextEntryId = Math.max(entryFirebase.id + 1, nextEntryId);
            }

            allEntriesFuture.set(birthdayEntriesBuilder.build());

            // Entry monitoring starts only after the first read has filled the list, and the error
            // path starts it too, so change events still arrive after a failed read.
            monitorEntries();
        });

        primeFuture.addErrorHandler(throwable -> {
            logger.warning().exception(throwable).log("Unable to prime entries cache");

            // A failed read completes the future with an empty list rather than an error, so
            // callers cannot tell a failure from having no entries.
            allEntriesFuture.set(ImmutableList.of());

            monitorEntries();
        });

        return allEntriesFuture;
    }

    @Override
    public ListenableFuture<Void> deleteEventType(Context context, int eventTypeId) {
        return firebaseSync.delete(eventTypeQuery.getEntry(toFirebaseEventTypeKey(eventTypeId)));
    }

    @Override
    public Async<Void> deleteEntry(Context context, long birthdayEntryId) {
        return
                Async.create(
                        context,
                        firebaseSync.delete(
                                entryQuery.getEntry(toFirebaseBirthdayKey(birthdayEntryId))));
    }

    @Override
    public ListenableFuture<Void> deleteAllEvents(Context context) {
        // Removes the whole birthdays path in one delete instead of entry by entry.
        return firebaseSync.delete(firebaseSync.queryUserDataEntry(BIRTHDAY_ENTRY_PATH, Object.class));
    }

    @Override
    public ListenableFuture<Void> deleteAllEventTypes(Context context) {
        return firebaseSync.delete(firebaseSync.queryUserDataEntry(EVENT_TYPE_PATH, Object.class));
    }

    @Override
    public BirthdayEntry updateEntryInStorage(Context context, BirthdayEntry birthdayEntry) {
        BirthdayEntry updatedBirthdayEntry = birthdayEntry;
        // Id 0 marks a new entry: with the counter at 8, the entry gets id 8 and the counter moves
        // to 9. An existing id of 12 only raises the counter to 13.
        if (updatedBirthdayEntry.id() == 0) {
            updatedBirthdayEntry = updatedBirthdayEntry.toBuilder().id(nextEntryId++).build();
        } else {
            nextEntryId = Math.max(updatedBirthdayEntry.id() + 1, nextEntryId);
        }

        // Stored under "BE<id>", with the person name and lookup key encrypted by
        // BirthdayEntryFirebase.fromModel.
        firebaseSync.update(
                entryQuery,
                toFirebaseBirthdayKey(updatedBirthdayEntry.id()),
                BirthdayEntryFirebase.fromModel(updatedBirthdayEntry));

        return updatedBirthdayEntry;
    }

    @Override
    public BroadcastServer<StorageEvent> getStorageEventBroadcastServer() {
        return storageEventBroadcastServer;
    }

    private void monitorEventTypes() {
        firebaseSync.readMap(eventTypeQuery, new DataChildReadResult<String, EventTypeFirebase>() {
            @Override
            public void onChildAdded(String key, EventTypeFirebase eventTypeFirebase) {
                // Each added child is converted with toModel and broadcast as an ADD carrying the
                // full EventType.
                storageEventBroadcastServer.broadcast(StorageEvent.addEventType(eventTypeFirebase.toModel()));
            }

            @Override
            public void onChildRemoved(String key) {
                try {
                    // An unparsable key yields 0, which is then broadcast as the deleted id.
                    long eventTypeId = fromFirebaseEventTypeKey(key);
                    storageEventBroadcastServer.broadcast(StorageEvent.deleteEventType(eventTypeId));
                } catch (NumberFormatException nfe) {
                    logger.warning().exception(nfe).log("Detected invalid key: %s", key);
                }
            }

            @Override
            public void onError(String key) {
                // Errors are only logged, and no StorageEvent is sent.
                logger.error().log("Error updating event type: %s", key);
            }
        });
    }

    private void monitorEntries() {
        firebaseSync.readMap(entryQuery, new DataChildReadResult<String, BirthdayEntryFirebase>() {
            @Override
            public void onChildAdded(String key, BirthdayEntryFirebase birthdayEntryFirebase) {
                BirthdayEntry birthdayEntry = birthdayEntryFirebase.toModel();

                // Every added child raises the counter, so ids written elsewhere are not handed
                // out again by updateEntryInStorage.
                nextEntryId = Math.max(birthdayEntryFirebase.id + 1, nextEntryId);

                storageEventBroadcastServer.broadcast(StorageEvent.addEntry(birthdayEntry));
            }

            @Override
            public void onChildRemoved(String key) {
                // A removal carries only the id parsed from the key, or 0 if the key is malformed.
                storageEventBroadcastServer.broadcast(StorageEvent.deleteEntry(fromFirebaseBirthdayKey(key)));
            }

            @Override
            public void onError(String key) {
                logger.error().log("Error updating entry: %s", key);
            }
        });
    }
}
