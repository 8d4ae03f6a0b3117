package com.galnorio.ebobirthday.model;

import android.content.Context;

import com.galnorio.ebocore.async.Async;
import com.galnorio.ebocore.broadcast.BroadcastServer;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Interface for all Birthday store.
 */
public interface BirthdayStore {
  // Sort orders.
  public static final int SORT_DATE = 0;
  /**
   * Sort orders are plain ints, so a stored value other than 0 or 1 matches neither constant.
   */
  public static final int SORT_NAME = 1;

  public BroadcastServer<StorageEvent> getStorageEventBroadcastServer();

  /**
   * Returns a list of all the stored events in the storage.
   * @return A list of BirthdayEntry objects.
   */
  public ListenableFuture<ImmutableList<BirthdayEntry>> getAllEntries(Context context);
  public ListenableFuture<Void> deleteAllEvents(Context context);

  /**
   * Deletes an entry from the birthday store.
   * @param context The context.
   * @param id The database id of the entry to delete.
   */
  public Async<Void> deleteEntry(Context context, long id);

  /**
   * Adds or updates an entry in the database.
   * @param context The context.
   * @param entry The entry to update.
   */
  public BirthdayEntry updateEntryInStorage(
      Context context, BirthdayEntry entry);

  /**
   * Returns a list of all existing event types.
   */
  public ListenableFuture<ImmutableList<EventType>> getAllEventTypes();
  public ListenableFuture<Void> deleteEventType(Context context, int id);
  public ListenableFuture<Void> deleteAllEventTypes(Context context);
  /**
   * Unlike most methods here, this returns its result directly instead of a future, so the work
   * happens on the caller's thread.
   */
  public int updateEventType(Context context, int id, EventType eventType);
}
