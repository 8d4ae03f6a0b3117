/*
 * Keeps in-memory copies of the birthday entries and event types held by a BirthdayStore, and
 * answers queries and edits from those copies. setStore registers a listener for storage events
 * and starts two asynchronous loads, one for entries and one for event types. Each load finishes
 * on the main executor, sets its flag and calls checkIfDatabaseReady. When both flags are set,
 * that method works out which type IDs mean birthday and anniversary, then marks databaseReady.
 * Reads that go through verifyHasData throw until then. Writes go to the store first and then to
 * the caches, and storage events keep the caches in step with changes made elsewhere.
 */
package com.galnorio.ebobirthday.model;

import android.app.Application;
import android.content.Context;
import android.text.format.Time;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.galnorio.ebobirthday.BirthdayHelper;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.async.Async;
import com.galnorio.ebocore.broadcast.BroadcastServer;
import com.galnorio.ebocore.time.Clock;
import com.galnorio.ebologger.EboLogger;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class DataProvider {
  private final EboLogger logger = EboLogger.get(this);
  private final DateFormatter dateFormatter;
  private final Application application;
  private final Clock clock;
  private final ContactsInterface contactsInterface;
  private final ListeningExecutorService queryExecutor;
  /**
   * Not final because setStore swaps it; null means no store is attached, and verifyHasStore
   * throws in that state.
   */
  private BirthdayStore store;

  /**
   * Republished as a fresh copy of the map's values after every change to eventTypes, so observers
   * never hold the live map.
   */
  private final MutableLiveData<ImmutableList<EventType>> eventTypesLiveData = new MutableLiveData<>();
  /**
   * Keyed by event type ID; HashMap, so iteration order, and with it the order of getEventTypes,
   * is unspecified.
   */
  private final Map<Integer, EventType> eventTypes = new HashMap<>();

  /**
   * Starts false and is reset to false by setStore; the future below can complete only once and is
   * never reset.
   */
  private final MutableLiveData<Boolean> databaseReady = new MutableLiveData<>(false);
  private final SettableFuture<Void> databaseReadyFuture = SettableFuture.create();

  // Both flags must be set before the database counts as ready
  private boolean eventTypesLoaded;
  private boolean eventsLoaded;

  private final EntriesCache entriesCache = new EntriesCache();

  /**
   * Kept at least one above the highest personGroup seen in any loaded, stored or broadcast entry.
   * It starts at 1 because updateEntry treats group 0 as "no group yet". For example, groups 3 and
   * 7 in the store give 8.
   */
  private int nextGroupId = 1;
  /**
   * Both cached IDs use 0 for "not known"; they are filled by cacheEventTypeSemantics or
   * createDefaultEventTypes.
   */
  private int cachedBirthdayEventType;
  private int cachedAnniversaryEventType;

  /**
   * Held in a field so that the same instance passed to addListener can later be passed to
   * removeListener.
   */
  private final BroadcastServer.BroadcastListener<StorageEvent> storageEventListener = this::onStorageEvent;

  /**
   * Only stores the dependencies; nothing is loaded until setStore is called with a non-null
   * store.
   */
  @Inject
  public DataProvider(Application application,
                      Clock clock,
                      ContactsInterface contactsInterface,
                      @ThreadingAnnotations.BackgroundExecutor ListeningExecutorService queryExecutor,
                      DateFormatter dateFormatter) {
    this.application = Preconditions.checkNotNull(application);
    this.clock = Preconditions.checkNotNull(clock);
    this.contactsInterface = Preconditions.checkNotNull(contactsInterface);
    this.queryExecutor = Preconditions.checkNotNull(queryExecutor);
    this.dateFormatter = Preconditions.checkNotNull(dateFormatter);
  }

  static private int compareName(BirthdayEntry lhs, BirthdayEntry rhs) {
    return lhs.personName().compareToIgnoreCase(rhs.personName());
  }

  /**
   * Both dates are turned into RelativeDate values against the same now and daysBefore, and the
   * one with the smaller getDayDiff sorts first, so every comparison in one sort shares a single
   * reference time.
   */
  static private int compareDate(SimpleDate lhs, SimpleDate rhs, Time now, int daysBefore) {
    RelativeDate lhsRelative = new RelativeDate(
        lhs.toTime(),
        now,
        daysBefore);
    RelativeDate rhsRelative = new RelativeDate(
        rhs.toTime(),
        now,
        daysBefore);

    return Integer.compare(lhsRelative.getDayDiff(), rhsRelative.getDayDiff());
  }

  /**
   * Linear scan that returns the first entry matching both the type and the name, ignoring case;
   * absent when none matches.
   */
  private static Optional<BirthdayEntry> getEntryByPersonName(ImmutableList<BirthdayEntry> allEntries,
                                                              String personName,
                                                              int eventType) {
    return Optional.fromNullable(
        allEntries.stream()
            .filter(e -> e.eventTypeId() == eventType)
            .filter(e -> e.personName().equalsIgnoreCase(personName))
            .findFirst()
            .orElse(null));
  }

  /**
   * The three spellings are tried in order and the first hit wins. For nameFirst "A" and nameLast
   * "B" the lookups are "A B", then "B,A", then "B, A".
   */
  private static Optional<BirthdayEntry> getEntryByPersonName(ImmutableList<BirthdayEntry> allEntries,
                                                              String nameFirst,
                                                              String nameLast,
                                                              int eventType) {
    // We try assuming it's first and last name
    Optional<BirthdayEntry> entry = getEntryByPersonName(allEntries, nameFirst + " " + nameLast, eventType);

    if (entry.isPresent()) {
      return entry;
    }

    // We look for last name, first name
    entry = getEntryByPersonName(allEntries, nameLast + "," + nameFirst, eventType);

    if (entry.isPresent()) {
      return entry;
    }

    return getEntryByPersonName(allEntries, nameLast + ", " + nameFirst, eventType);
  }

  /**
   * Moving straight from one store to another fails the checkState below; callers must first set
   * null and then the new store. Passing the current store again does nothing.
   */
  public void setStore(Context context, BirthdayStore store) {
    if(this.store == store) {
      return;
    }

    Preconditions.checkState(this.store == null || store == null, "Overwriting existing store");

    if (this.store != null) {
      this.store.getStorageEventBroadcastServer().removeListener(storageEventListener);
    }

    // The counters and ready flags are reset before the new store is assigned, so verifyHasData
    // throws until both fresh loads finish.
    nextGroupId = 1;
    eventTypesLoaded = false;
    eventsLoaded = false;
    databaseReady.setValue(false);

    this.store = store;

    logger.verbose().log("Setting store to " + store);
    if (store == null) {
      return;
    }

    // The listener is registered before the loads start; both loads return at once and complete
    // later on the main thread.
    store.getStorageEventBroadcastServer().addListener(storageEventListener);

    updateEventsCache(context);
    updateEventTypeCache(context);
  }

  public BirthdayStore getStore() {
    return store;
  }

  @Deprecated
  public ImmutableList<EventType> getEventTypes() {
    return ImmutableList.copyOf(eventTypes.values());
  }

  public LiveData<ImmutableList<EventType>> getEventTypesLive() {
    return eventTypesLiveData;
  }

  /**
   * Throws before priming; afterwards returns null for an ID with no cached type.
   */
  public EventType getEventTypeById(Context context, int eventType) {
    verifyHasData();
    return eventTypes.get(eventType);
  }

  /**
   * Passes highest cached ID + 1 as the candidate ID, so with types 1 and 2 the store is offered
   * 3. A returned ID of 0 leaves the cache unchanged, but the semantic IDs are still recomputed.
   */
  public int updateEventType(Context context, EventType eventType) {
    verifyHasStore();

    int nextId = getHighestEventTypeId(context) + 1;
    int eventTypeId = store.updateEventType(context, nextId, eventType);

    if (eventTypeId != 0) {
      EventType newEventType = eventType.copyWithId(eventTypeId);
      eventTypes.put(eventTypeId, newEventType);
      eventTypesLiveData.setValue(getEventTypes());
    }

    // Forced so that a new or renamed type whose name matches a birthday or anniversary word takes
    // over the cached ID straight away.
    cacheEventTypeSemantics(context, true /* forceRecache */);

    return eventTypeId;
  }

  public int getBirthdayEventTypeId() {
    return cachedBirthdayEventType;
  }

  public int getAnniversaryEventTypeId() {
    return cachedAnniversaryEventType;
  }

  /**
   * Called when either load completes; only the call that finds both flags set goes past the
   * check. Later calls set the LiveData to true again, while the extra set on the
   * already-completed future has no effect.
   */
  private Void checkIfDatabaseReady() {
    if (eventTypesLoaded && eventsLoaded) {
      logger.verbose().log("Types and events loaded");
      cacheEventTypeSemantics(application, true /* forceRecache */);

      databaseReady.setValue(true);
      databaseReadyFuture.set(null);
    }
    return null;
  }

  /**
   * The success and failure handlers are both attached to the store's future. On failure the cache
   * keeps whatever it held, and the flag is still set, so a failed load does not block readiness.
   */
  private void updateEventsCache(Context context) {
    verifyHasStore();

    ListenableFuture<ImmutableList<BirthdayEntry>> allEntriesFuture = store.getAllEntries(context);

    Futures.transform(allEntriesFuture, allEntries -> {
      entriesCache.replace(allEntries);

      for (BirthdayEntry entry : allEntries) {
        // Example: entries in groups 2 and 5 with nextGroupId 1 leave it at 6.
        nextGroupId = Math.max(nextGroupId, entry.personGroup() + 1);
      }

      eventsLoaded = true;

      checkIfDatabaseReady();

      return null;
    }, ContextCompat.getMainExecutor(context));

    Futures.catching(allEntriesFuture,
        Exception.class,
        e -> {
          logger.error().exception(e).log("Error preloading all entries");
          eventsLoaded = true;
          checkIfDatabaseReady();
          return null;
        }, ContextCompat.getMainExecutor(context));
  }

  /**
   * Each type's name is compared, ignoring case, with the birthday and anniversary word lists. If
   * several types match, the last one reached in HashMap order wins. Without forceRecache, nothing
   * is done once a birthday ID is known.
   */
  private void cacheEventTypeSemantics(Context context, boolean forceRecache) {
    if (cachedBirthdayEventType == 0 || forceRecache) {
      // Worked out in locals: other threads (the contact event import) read the cached IDs, and
      // must not see them zeroed while they are recomputed.
      int cachedBirthdayEventType = 0;
      int cachedAnniversaryEventType = 0;

      for (EventType eventType : eventTypes.values()) {
        String eventTypeName = eventType.getName();
        int eventTypeId = eventType.getId();

        for (String birthdayWord : BirthdayHelper.BIRTHDAY_WORDS) {
          if (eventTypeName.equalsIgnoreCase(birthdayWord)) {
            cachedBirthdayEventType = eventTypeId;
            break;
          }
        }

        for (String anniversaryWord : BirthdayHelper.ANNIVERSARY_WORDS) {
          if (eventTypeName.equalsIgnoreCase(anniversaryWord)) {
            cachedAnniversaryEventType = eventTypeId;
            break;
          }
        }
      }

      // Fallback by lowest ID. Types {2, 3} with no matching names give birthday 2 and anniversary
      // 3. Types {1 "Birthday", 4, 5} give birthday 1; 1 is then skipped, so anniversary becomes
      // 4. A single type {2} gives birthday 2 and leaves anniversary at 0.
      if (((cachedBirthdayEventType == 0) || (cachedAnniversaryEventType == 0))
          && !eventTypes.isEmpty()) {
        // We don't know which event types are the anniversary and the birthday events,
        // so assume the lowest IDs are the default ones
        ArrayList<Integer> keys = new ArrayList<>(eventTypes.keySet());
        keys.sort(Integer::compareTo);

        if (cachedBirthdayEventType == 0) {
          cachedBirthdayEventType = keys.get(0);
          // remove(0) removes by index here, dropping the ID just taken for birthday.
          keys.remove(0);
        }

        if ((cachedAnniversaryEventType == 0) && !keys.isEmpty()) {
          // Needed when birthday was found by name and also holds the lowest ID; otherwise
          // anniversary would be given the same ID.
          if (keys.get(0) == cachedBirthdayEventType) {
            keys.remove(0);
          }

          if (!keys.isEmpty()) {
            cachedAnniversaryEventType = keys.get(0);
          }
        }
      }
      // Both fields are written only after the full computation, one after the other.
      this.cachedBirthdayEventType = cachedBirthdayEventType;
      this.cachedAnniversaryEventType = cachedAnniversaryEventType;
    }
  }

  /**
   * Loads all types from the store and replaces the map with them on the main executor. An empty
   * result seeds the defaults and reloads. A NoSuchElementException also seeds and reloads, and
   * any other failure is logged and marks the types as loaded.
   */
  private void updateEventTypeCache(Context context) {
    verifyHasStore();

    ListenableFuture<ImmutableList<EventType>> eventTypesFuture = store.getAllEventTypes();

    ListenableFuture<Void> postponedEventTypes = Futures.transform(eventTypesFuture,
        allEventTypes -> {
          // Cleared first so that types deleted from the store do not linger in the cache.
          eventTypes.clear();

          // An empty type table is seeded with the defaults and loaded again. eventTypesLoaded
          // stays false until a load returns at least one type or fails, so readiness waits for
          // that second pass.
          if ((allEventTypes == null) || allEventTypes.isEmpty()) {
            createDefaultEventTypes(context);
            // We recursively call ourselves to load the newly created defaults.
            updateEventTypeCache(context);
            return null;
          }

          if (allEventTypes != null) {
            for (EventType eventType : allEventTypes) {
              eventTypes.put(eventType.getId(), eventType);
            }
          }

          // The flag is set before the LiveData is published, so observers reacting to the new
          // list can pass verifyHasData once the entries have loaded as well.
          eventTypesLoaded = true;
          eventTypesLiveData.setValue(getEventTypes());
          checkIfDatabaseReady();

          return null;
        },
        ContextCompat.getMainExecutor(application));

    // If no data is found, set up the default event types and load again.
    Futures.catching(postponedEventTypes,
        NoSuchElementException.class,
        e -> {
          logger.warning().log("Data not found - setting up a new default setup");

          createDefaultEventTypes(context);
          updateEventTypeCache(context);

          return null;
        }, MoreExecutors.directExecutor());

    // Any other failure is logged and still counts as loaded, so the database can become ready.
    Futures.catching(postponedEventTypes,
        Exception.class,
        e -> {
          // Skips NoSuchElementException because the handler above already seeds defaults and
          // reloads for it; without this check both handlers would act.
          if (!(e instanceof NoSuchElementException)) {
            logger.error().exception(e).log("Error loading event types");
            eventTypesLoaded = true;
            eventTypesLiveData.setValue(getEventTypes());
            checkIfDatabaseReady();
          }
          return null;
        }, ContextCompat.getMainExecutor(application));
  }

  /**
   * Reads the cache without a priming check; an unknown ID yields an empty string, not null.
   */
  public String getEventTypeName(Context context, int eventTypeId) {
    EventType eventType = eventTypes.get(eventTypeId);
    return eventType == null ? "" : eventType.getName();
  }

  /**
   * The array is indexed by type ID and has length highest ID + 1. IDs 1 and 3 give a length of 4
   * with names at indexes 1 and 3 and nulls at 0 and 2.
   */
  public String[] getEventTypeNames(Context context) {
    String[] eventTypeNames = new String[getHighestEventTypeId(context) + 1];

    for (EventType eventType : eventTypes.values()) {
      eventTypeNames[eventType.getId()] = eventType.getName();
    }

    return eventTypeNames;
  }

  /**
   * Returns 0 for an empty cache, so the first new type is offered ID 1.
   */
  public int getHighestEventTypeId(Context context) {
    int highestId = 0;

    for (Integer key : eventTypes.keySet()) {
      highestId = Math.max(highestId, key);
    }

    return highestId;
  }

  /**
   * Ignores case, and returns the first match in HashMap order, or 0 when no type has that name.
   */
  public int findEventTypeByName(Context context, String name) {
    for (EventType eventType : eventTypes.values()) {
      if (eventType.getName().equalsIgnoreCase(name)) {
        return eventType.getId();
      }
    }

    return 0;
  }

  public BirthdayEntry getEntryById(Context context, long entryId) {
    verifyHasData();

    return entriesCache.get(entryId);
  }

  /**
   * If not ready yet, a permanent observer completes the returned future on the first true value
   * and then removes itself. LiveData.observeForever must be called on the main thread.
   */
  public ListenableFuture<Void> whenDatabaseReady() {
    SettableFuture<Void> result = SettableFuture.create();
    if (databaseReady.getValue() != null && databaseReady.getValue()) {
      result.set(null);
      return result;
    }

    Observer<Boolean> observer = new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean databaseReady) {
        if (databaseReady) {
          result.set(null);
          DataProvider.this.databaseReady.removeObserver(this);
        }
      }
    };

    databaseReady.observeForever(observer);

    return result;
  }

  /**
   * The entry list is taken on the calling thread and searched on queryExecutor, so the result
   * reflects the cache as it was when this was called.
   */
  public ListenableFuture<Optional<BirthdayEntry>> getEntryByPersonName(Context context,
                                                                        String personName,
                                                                        int eventType) {
    verifyHasData();

    ImmutableList<BirthdayEntry> allEntries = entriesCache.getAllEntries();

    return queryExecutor.submit(() ->
        getEntryByPersonName(allEntries, personName, eventType));
  }

  /**
   * Synchronous variant; getAllEntries throws before priming.
   */
  Optional<BirthdayEntry> getEntryByPersonName(Context context,
                                               String nameFirst,
                                               String nameLast,
                                               int eventType) {

    return getEntryByPersonName(getAllEntries(context), nameFirst, nameLast, eventType);
  }

  /**
   * Entries with no lookup key and group 0 take the next group ID first; with nextGroupId 8 the
   * entry gets group 8 and the counter moves to 9.
   */
  public BirthdayEntry updateEntry(Context context, BirthdayEntry entry) {
    if (Strings.isEmpty(entry.personName())) {
      throw new IllegalArgumentException("Missing name");
    }

    if (entry.date() == null) {
      throw new IllegalArgumentException("Missing date");
    }

    if (Strings.isEmpty(entry.personLookupKey()) && (entry.personGroup() == 0)) {
      entry = entry.toBuilder().personGroup(nextGroupId++).build();
    }

    return updateEntryInStorage(context, entry);
  }

  public ImmutableList<BirthdayEntry> getAllEntries(Context context) {
    verifyHasData();
    return entriesCache.getAllEntries();
  }

  /**
   * Returns a new mutable list holding the entries of that type, in cache order.
   */
  public List<BirthdayEntry> getAllEntriesForType(Context context, int eventTypeId) {
    verifyHasData();
    return entriesCache.getAllEntries().stream()
        .filter(e -> e.eventTypeId() == eventTypeId)
        .collect(Collectors.toList());
  }

  /**
   * Only the store is checked up front; the removal step later calls getAllEntriesForType, which
   * requires primed data.
   */
  public ListenableFuture<Void> deleteEventType(Context context, int eventTypeId) {
    verifyHasStore();

    ListenableFuture<Void> deleteEntries = store.deleteEventType(context, eventTypeId);
    // The cached type and its entries are removed only after the store deletion completes, on the
    // main thread.
    return Async.create(context, deleteEntries).thenBlockingOnMainThread(
        v -> {
          eventTypes.remove(eventTypeId);
          eventTypesLiveData.setValue(getEventTypes());
          getAllEntriesForType(context, eventTypeId).forEach(e -> entriesCache.removeEntry(e.id()));
          return null;
        }).run();
  }

  /**
   * The group counter goes back to 1 only after the store deletion succeeds, since no entries
   * remain to hold higher groups.
   */
  public ListenableFuture<Void> deleteAllEvents(Context context) {
    verifyHasData();

    ListenableFuture<Void> promise = store.deleteAllEvents(context);
    return Async.create(context, promise)
        .thenVoidOnMainThread(
            v -> {
              entriesCache.deleteAll();
              nextGroupId = 1;
            }).run();
  }

  /**
   * Clears the cached types and both semantic IDs; no defaults are seeded here.
   */
  public ListenableFuture<Void> deleteAllEventTypes(Context context) {
    verifyHasData();

    ListenableFuture<Void> promise = store.deleteAllEventTypes(context);
    return Async.create(context, promise)
        .thenVoidOnMainThread(
            v -> {
              eventTypes.clear();
              eventTypesLiveData.setValue(ImmutableList.of());
              cachedBirthdayEventType = 0;
              cachedAnniversaryEventType = 0;
            })
        .run();
  }

  /**
   * Exact, case-sensitive key match. A null key on an entry counts as empty, and an empty
   * lookupKey returns absent, so entries without keys are never matched.
   */
  public Optional<BirthdayEntry> getEntryByPersonLookupKey(Context context,
                                                           String lookupKey,
                                                           int eventType) {
    verifyHasData();

    if (Strings.isEmpty(lookupKey)) {
      return Optional.absent();
    }

    return Optional.fromNullable(
        entriesCache.getAllEntries().stream()
            .filter(be -> be.eventTypeId() == eventType)
            .filter(be -> Strings.toNotNull(be.personLookupKey()).equals(lookupKey))
            .findFirst()
            .orElse(null));
  }

  /**
   * Recovers an entry whose stored lookup key no longer matches. The old key is resolved to a
   * contact ID and the entry for that contact is found. That entry's own key must resolve to the
   * same contact, and a fresh key is then fetched. The result is a copy carrying the new key;
   * nothing is written to the store or cache here.
   */
  public ListenableFuture<Optional<BirthdayEntry>> findEntryByMutatedPersonLookupKey(
      Context context, String oldLookupKey, int eventType) {

    if (oldLookupKey == null) {
      return Futures.immediateFuture(Optional.absent());
    }

    // If the old lookup key still matches, use that
    Optional<BirthdayEntry> entry = getEntryByPersonLookupKey(context, oldLookupKey, eventType);
    if (entry.isPresent()) {
      return Futures.immediateFuture(entry);
    }

    // Look for the new, but corresponding, contact ID
    return Async.create(context, contactsInterface.getContactIdFromLookupKey(context, oldLookupKey))
        .then(contactId -> {
          long newContactId = contactId;
          Optional<BirthdayEntry> entry2 = getEntryByContactId(context, contactId, eventType);
          if (entry2.isPresent()) {
            // Make sure that the entry's own lookup key resolves to the same contact ID
            return Async.create(context, contactsInterface.getContactIdFromLookupKey(context, entry2.get().personLookupKey()))
                .then(newlyGeneratedContactId -> {
                  // A different contact means the entry's key points elsewhere, so the match is
                  // rejected rather than guessed.
                  if(newlyGeneratedContactId.longValue() != newContactId) {
                    return Futures.immediateFuture(Optional.absent());
                  }

                  // Get a new valid lookup key
                  return Async.create(context, contactsInterface.getLookupKeyFromContactId(context, newContactId))
                      .thenBlocking(lookupKey -> {
                        if (!lookupKey.isPresent()) {
                          // Couldn't get a key
                          return Optional.absent();
                        }

                        // Found a viable entry
                        return Optional.of(entry2.get().toBuilder().personLookupKey(lookupKey.get()).build());
                      }).run();
                }).run();
          }

          // No entry for that contact.
          return Futures.immediateFuture(Optional.absent());
        }).run();
  }

  /**
   * A contactId of 0 returns absent rather than matching entries that have no contact.
   */
  public Optional<BirthdayEntry> getEntryByContactId(Context context, long contactId, int eventType) {
    verifyHasData();

    if (contactId == 0) {
      return Optional.absent();
    }

    return Optional.fromNullable(
        entriesCache.getAllEntries().stream()
            .filter(be -> be.eventTypeId() == eventType)
            .filter(be -> be.personId() == contactId)
            .findFirst()
            .orElse(null));
  }

  /**
   * The LiveData is recomputed on queryExecutor from the cache's map. A null or empty searchTerm
   * keeps all entries; otherwise a case-insensitive substring match on the name is used. An
   * eventType of -1 keeps all types.
   */
  public LiveData<List<BirthdayEntry>> getSortedEntries(Context context,
                                                        int showStartingFrom,
                                                        String searchTerm,
                                                        int sortType,
                                                        int eventType) {
    verifyHasData();

    return entriesCache.createAsyncObservingLiveData(
        context,
        inputList -> {
          String searchTermLower = Strings.toNotNull(searchTerm).toLowerCase();

          // Built inside the function, so each recomputation sorts against the clock's time at
          // that moment.
          Time timeNow = new Time();
          timeNow.set(clock.getCurrentTime());

          // Sort type 0 sorts by date, anything else by name
          Comparator<BirthdayEntry> comparator = (sortType == BirthdayStore.SORT_DATE) ?
              (lhs, rhs) -> compareDate(lhs.date(), rhs.date(), timeNow, showStartingFrom) :
              DataProvider::compareName;

          return inputList.values().stream()
              .filter(e -> searchTermLower.isEmpty() ||
                  e.personName().toLowerCase().contains(searchTermLower))
              .filter(entry -> eventType == -1 || entry.eventTypeId() == eventType)
              .sorted(comparator).collect(Collectors.toList());
        },
        queryExecutor);
  }

  public LiveData<ImmutableMap<Long, BirthdayEntry>> getEntries() {
    return entriesCache.getLiveData();
  }

  /**
   * Uses the clock argument rather than the injected one and covers all event types. An entry is
   * kept when its day difference, with daysBefore 0, is at most daysInAdvance; with 7, a
   * difference of 3 is kept and 10 is not.
   */
  public ListenableFuture<List<BirthdayEntry>> getUpcomingBirthdays(Context context,
                                                                    Clock clock,
                                                                    int daysInAdvance) {
    verifyHasData();

    final Time timeNow = new Time();
    timeNow.set(clock.getCurrentTime());

    ImmutableList<BirthdayEntry> allEntries = entriesCache.getAllEntries();

    return queryExecutor.submit(() ->
        allEntries.stream()
            .filter(entry ->
                new RelativeDate(entry.date().toTime(), timeNow, 0).getDayDiff() <= daysInAdvance)
            .sorted((lhs, rhs) ->
                compareDate(lhs.date(), rhs.date(), timeNow, 0))
            .collect(Collectors.toList()));
  }

  /**
   * Returns the first entry in cache order with both the group and the type.
   */
  public Optional<BirthdayEntry> getEntryByPersonGroup(Context context, int personGroup, int eventTypeId) {
    verifyHasData();

    // TODO: doing a linear search, should keep an index
    for(BirthdayEntry entry : entriesCache.getAllEntries()) {
      if (entry.eventTypeId() == eventTypeId && entry.personGroup() == personGroup) {
        return Optional.of(entry);
      }
    }

    return Optional.absent();
  }

  public boolean isDatabaseEmpty(Context context) {
    verifyHasData();
    return (entriesCache.getEntriesForLookup().isEmpty());
  }

  /**
   * Only entries without a lookup key and with a non-empty name count; returns null when the group
   * has none.
   */
  public String getDisplayName(Context context, int groupId) {
    verifyHasData();

    for(BirthdayEntry entry : entriesCache.getAllEntries()) {
      if ((entry.personGroup() == groupId) &&
          Strings.isEmpty(entry.personLookupKey()) &&
          !Strings.isEmpty(entry.personName())) {
        return entry.personName();
      }
    }

    return null;
  }

  /**
   * The store call is synchronous and has no validation or store check here. A null result leaves
   * the cache and the group counter as they were.
   */
  public BirthdayEntry updateEntryInStorage(Context context, BirthdayEntry entry) {
    entry = store.updateEntryInStorage(context, entry);

    if (entry != null) {
      nextGroupId = Math.max(nextGroupId, entry.personGroup() + 1);

      entriesCache.upsertEntry(entry);
    }

    return entry;
  }

  public LiveData<Boolean> getDatabaseReady() {
    return databaseReady;
  }

  @Deprecated
  public ListenableFuture<Void> getDatabaseReadyFuture() {
    return databaseReadyFuture;
  }

  /**
   * Post-increment: with nextGroupId 8 this returns 8 and leaves 9.
   */
  public int allocateNewGroupId(Context context) {
    verifyHasData();
    return this.nextGroupId++;
  }

  /**
   * Returns the first non-null image found among the group's entries, or null.
   */
  public String getUserImage(Context context, int groupId) {
    verifyHasData();

    for(BirthdayEntry entry : entriesCache.getAllEntries()) {
      if ((entry.personGroup() == groupId) &&
          (entry.image() != null)) {
        return entry.image();
      }
    }

    return null;
  }

  /**
   * The cache entry is removed before the store call is made, and the store's Async is handed back
   * to the caller.
   */
  public Async<Void> deleteEntry(Context context, long entryId) {
    verifyHasData();

    entriesCache.removeEntry(entryId);
    return store.deleteEntry(context, entryId);
  }

  public boolean hasStore() {
    return store != null;
  }

  private void verifyHasStore() {
    if (store == null) {
      throw new IllegalStateException("Store not available yet");
    }
  }

  private void verifyHasData() {
    if (!eventsLoaded || !eventTypesLoaded) {
      throw new IllegalStateException("Data not primed yet");
    }
  }

  /**
   * Checked in order: a type add or modify, then an entry add or modify, then a delete by type ID
   * or entry ID. An event with a type and a DELETE operation falls through to the later checks,
   * and one with an entry and a DELETE returns without changing anything.
   */
  private void onStorageEvent(StorageEvent event) {
    if (event.eventType() != null) {
      EventType eventType = event.eventType();

      if ((event.operation() == StorageEvent.Operation.ADD) ||
          (event.operation() == StorageEvent.Operation.MODIFY)) {
        EventType existingEventType = eventTypes.get(eventType.getId());
        // equals guards against republishing the LiveData when an event only echoes a change
        // already in the cache.
        if (eventType.equals(existingEventType)) {
          // Same event type, so we can avoid spamming other listeners
          return;
        }

        eventTypes.put(eventType.getId(), eventType);
        eventTypesLiveData.setValue(getEventTypes());
        return;
      }
    }

    if (event.birthdayEntry() != null) {
      BirthdayEntry entry = event.birthdayEntry();

      if ((event.operation() == StorageEvent.Operation.ADD) ||
          (event.operation() == StorageEvent.Operation.MODIFY)) {
        if (entry.equals(entriesCache.get(entry.id()))) {
          // A change happened, but it's unchanged from our version, so nothing new happened
          return;
        }

        // Keeps the group counter ahead of groups created by other writers to the same store.
        nextGroupId = Math.max(nextGroupId, entry.personGroup() + 1);

        entriesCache.upsertEntry(entry);
      }

      return;
    }

    if (event.operation() == StorageEvent.Operation.DELETE) {
      if (event.eventTypeId() != null) {
        eventTypes.remove(event.eventTypeId());
        eventTypesLiveData.setValue(getEventTypes());
        return;
      }

      if (event.entryId() != null) {
        entriesCache.removeEntry(event.entryId());
      }
    }
  }

  /**
   * Writes the birthday type with ID highest + 1, then the anniversary type with ID one above the
   * ID the store returned for birthday. Both store calls are synchronous. The cached IDs set here
   * are replaced when checkIfDatabaseReady recomputes them after the reload.
   */
  private void createDefaultEventTypes(Context context) {
    final EventType birthdayEventType = EventType.builder()
        .setId(0)
        .setName(context.getString(R.string.birthday))
        .setCsvDateFormat(dateFormatter.getCachedSdfString())
        .setCsvKeyword(context.getString(R.string.birthday))
        .setContactKeyword(context.getString(R.string.birthday))
        .setContactDateFormat(dateFormatter.getCachedSdfString())
        .setSmsTemplate(context.getString(R.string.sms_template_birthday))
        .setMailSubjectTemplate(context.getString(R.string.mail_subject_template_birthday))
        .setMailBodyTemplate(context.getString(R.string.mail_body_template_birthday))
        .setIsNormallyHidden(false)
        .setEventTypeImage(EventTypeImage.fromStockImage(EventTypeImage.StockImage.BIRTHDAY))
        .build();

    cachedBirthdayEventType = store.updateEventType(context,
        getHighestEventTypeId(context) + 1,
        birthdayEventType);

    final EventType anniversaryEventType = EventType.builder()
        .setId(0)
        .setName(context.getString(R.string.anniversary))
        .setCsvDateFormat(dateFormatter.getCachedSdfString())
        .setCsvKeyword(context.getString(R.string.anniversary))
        .setContactKeyword(context.getString(R.string.anniversary))
        .setContactDateFormat(dateFormatter.getCachedSdfString())
        .setSmsTemplate(context.getString(R.string.sms_template_anniversary))
        .setMailSubjectTemplate(context.getString(R.string.mail_subject_template_anniversary))
        .setMailBodyTemplate(context.getString(R.string.mail_body_template_anniversary))
        .setIsNormallyHidden(false)
        .setEventTypeImage(EventTypeImage.fromStockImage(EventTypeImage.StockImage.ANNIVERSARY))
        .build();

    cachedAnniversaryEventType = store.updateEventType(context,
        cachedBirthdayEventType + 1,
        anniversaryEventType);
  }
}
