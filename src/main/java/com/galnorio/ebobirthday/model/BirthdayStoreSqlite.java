/*
 * Implements BirthdayStore on top of the Android ContentResolver, using the EboBirthdayProvider
 * content URIs for birthday rows and event-type rows. Reads and bulk deletes are submitted to a
 * listening wrapper around the injected read-only executor and come back as futures, while
 * updateEventType and updateEntryInStorage run synchronously on the caller's thread. Cursor rows
 * are mapped to BirthdayEntry or EventType through their builders; a birthday row with an
 * unparseable date or a builder failure is skipped, and builder failures are reported to
 * Crashlytics. Every write stamps LastModified with the injected Clock.
 */
package com.galnorio.ebobirthday.model;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import com.galnorio.ebobirthday.EboBirthdayProvider;
import com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.async.Async;
import com.galnorio.ebocore.broadcast.BroadcastServer;
import com.galnorio.ebocore.time.Clock;
import com.galnorio.ebologger.EboLogger;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class BirthdayStoreSqlite implements BirthdayStore {
  private final EboLogger logger = EboLogger.get(this);
  /**
   * Returns an array list of BirthdayEntries parsed from the cursor, and closes
   * the cursor.
   */
  private static List<BirthdayEntry> createListFromCursor(Cursor cursor) {
    // A query may return a null cursor; that yields an empty list and there is nothing to close.
    if (cursor == null) {
      return new ArrayList<BirthdayEntry>();
    }
    // Capacity is sized to the row count, but rows that fail to parse are left out, so the list
    // can be shorter than the cursor.
    List<BirthdayEntry> l = new ArrayList<BirthdayEntry>(cursor.getCount());
    while (cursor.moveToNext()) {
      BirthdayEntry bd = populateEntryFromCursor(cursor);
      if (bd != null) {
        l.add(bd);
      }
    }
    cursor.close();
    return l;
  }

  /**
   * Copies the key value to the values given if it's not null.
   * @param values The ContentValues object to put the value in.
   * @param key The key to use for the store.
   * @param value The value to store.
   */
  private static void putString(ContentValues values, String key, String value) {
    // Leaving the key out, instead of putting null, means an update keeps the column's stored
    // value rather than clearing it.
    if (value != null) {
      values.put(key, value);
    }
  }

  /**
   * Returns an URI for an entry.
   * @param id The database id.
   */
  private static Uri getEntryUri(long id) {
    // Appends the id as the last path segment, for example id 42 gives the birthdays CONTENT_URI
    // followed by /42.
    return ContentUris.withAppendedId(
        EboBirthdayProvider.Birthdays.CONTENT_URI, id);
  }

  /**
   * Parses the Cursor object and returns a BirthdayEntry. If no valid event was
   * found, returns null.
   */
  private static BirthdayEntry getEntryFromCursor(Cursor cursor) {
    // Positions on the first row; an empty cursor yields null. The cursor is not closed here, so
    // the caller still owns it.
    if (!cursor.moveToFirst()) {
      return null;
    }
    return populateEntryFromCursor(cursor);
  }

  /**
   * Parses the Cursor object at the given position and returns a BirthdayEntry,
   * or null if no valid event was found.
   */
  private static BirthdayEntry populateEntryFromCursor(Cursor cursor) {
    // The date is parsed before anything else so a row whose EventDate cannot be read as a SQL
    // date is rejected cheaply with null; a missing EventDate column still throws here, outside
    // the try.
    SimpleDate date = SimpleDate.fromSqlDate(
        cursor.getString(cursor.getColumnIndexOrThrow("EventDate")));
    if (date == null) {
      return null;
    }
    // Failures raised while reading columns or building the entry are recorded to Crashlytics and
    // turned into null so one bad row does not abort the whole list.
    try {
      return BirthdayEntry.builder()
          .id(cursor.getInt(cursor.getColumnIndexOrThrow("_id")))
          .eventTypeId(cursor.getInt(
          cursor.getColumnIndexOrThrow("EventType")))
          .image(cursor.getString(cursor.getColumnIndexOrThrow("Image")))
          .personName(cursor.getString(
              cursor.getColumnIndexOrThrow("PersonName")))
          .personGroup(cursor.getInt(
              cursor.getColumnIndexOrThrow("PersonGroup")))
          .lastModified(cursor.getLong(
              cursor.getColumnIndexOrThrow("LastModified")))
          .personId(cursor.getInt(cursor.getColumnIndexOrThrow("PersonId")))
          .personLookupKey(cursor.getString(
              cursor.getColumnIndexOrThrow("PersonLookupKey")))
          .date(date)
          .build();
    } catch (IllegalStateException | IllegalArgumentException ex) {
      FirebaseCrashlytics.getInstance().recordException(ex);
      return null;
    }
  }

  private static String getFilterString(int selectedEventTypeId) {
    String filterString;
    // -1 means no filter, and a null selection matches every row; any other id gives a selection
    // such as "EventType=3" for id 3.
    if (selectedEventTypeId == -1) {
      filterString = null;
    } else {
      filterString = "EventType=" + selectedEventTypeId;
    }
    return filterString;
  }

  @Override
  public ListenableFuture<Void> deleteAllEvents(Context context) {
    // A null selection deletes every birthday row; any exception from the delete surfaces through
    // the returned future.
    return queryExecutor.submit(() -> {
      context.getContentResolver().delete(
          EboBirthdayProvider.Birthdays.CONTENT_URI, null, null);
      return null;
    });
  }

  @Override
  public ListenableFuture<Void> deleteAllEventTypes(Context context) {
    return queryExecutor.submit(() -> {
      // Removes only the event-type rows; unlike deleteEventType, it leaves birthday rows that
      // reference those types in place.
      context.getContentResolver().delete(
          EboBirthdayProvider.EventTypes.CONTENT_URI, null, null);
      return null;
    });
  }

  @Override
  public int updateEventType(
      Context context, int databaseId, EventType eventType) {
    // Runs on the calling thread, not on queryExecutor.
    ContentValues values = new ContentValues();
    values.put("EventName", eventType.getName());
    values.put("ParseString", eventType.getContactKeyword());
    values.put("CsvColumn", eventType.getCsvKeyword());
    values.put("SmsTemplate", eventType.getSmsTemplate());
    values.put("MailSubjectTemplate", eventType.getMailSubjectTemplate());
    values.put("MailBodyTemplate", eventType.getMailBodyTemplate());
    values.put("ContactDateFormat", eventType.getContactDateFormat());
    values.put("CsvDateFormat", eventType.getCsvDateFormat());
    values.put(
        "ImageType", eventType.getEventTypeImage().getTypeValue());
    values.put("ImageData", eventType.getEventTypeImage().getData());
    // The boolean is stored as 1 or 0; getAllEventTypesBlocking reads it back as true for any
    // non-zero value.
    values.put("NormallyHidden", eventType.getIsNormallyHidden() ? 1 : 0);
    values.put("LastModified", clock.getCurrentTime());
    // Id 0 marks an unsaved type, so it is inserted; the new row id is parsed from the returned
    // URI, and 0 is returned when the insert yields no URI or the URI has no parsable id, so 0
    // doubles as the failure result.
    if (eventType.getId() == 0) {
      Uri uri = context.getContentResolver().insert(
          EboBirthdayProvider.EventTypes.CONTENT_URI, values);
      if (uri == null) {
        return 0;
      }
      try {
        return (int) ContentUris.parseId(uri);
      } catch (Exception ex) {
        FirebaseCrashlytics.getInstance().recordException(ex);
        return 0;
      }
    } else {
      // The updated-row count is not checked; the existing id is returned whatever the update
      // matched.
      context.getContentResolver().update(
          ContentUris.withAppendedId(
              EboBirthdayProvider.EventTypes.CONTENT_URI, eventType.getId()),
          values, null, null);
      return eventType.getId();
    }
  }

  /**
   * Wraps the injected executor so submit returns ListenableFuture; the wrapping is done once in
   * the constructor.
   */
  private final ListeningExecutorService queryExecutor;
  /**
   * Used only by getAllEventTypesBlocking; the other methods use the Context passed to them.
   */
  private final Context context;
  private final BroadcastServer<StorageEvent> storageEventBroadcastServer =
      new BroadcastServer<>();
  private final Clock clock;

  public BirthdayStoreSqlite(
      Context context, Clock clock,
      @ThreadingAnnotations.ReadOnlyExecutor ExecutorService queryExecutor) {
    this.context = context;
    this.clock = clock;
    this.queryExecutor = MoreExecutors.listeningDecorator(queryExecutor);
  }


  @Override
  public ListenableFuture<ImmutableList<EventType>> getAllEventTypes() {
    // Defers to the blocking reader on the executor, so the caller's thread never touches the
    // cursor.
    return queryExecutor.submit(this::getAllEventTypesBlocking);
  }

  /**
   * Blocking; meant to run on queryExecutor, and uses the stored context rather than a
   * caller-supplied one.
   */
  private ImmutableList<EventType> getAllEventTypesBlocking() {
    ContentResolver resolver = context.getContentResolver();
    ImmutableList.Builder<EventType> eventTypeBuilder =
        ImmutableList.builder();
    try {
      Cursor cursor = resolver.query(EboBirthdayProvider.EventTypes.CONTENT_URI,
          null, null, null, null);
      // A null cursor gives an empty list rather than an error.
      if (cursor == null) {
        return eventTypeBuilder.build();
      }
      // Column indexes are resolved once before the loop; a missing column throws
      // IllegalArgumentException, which the SQLException handler below does not catch, so it fails
      // the future directly.
      int eventNameColumn = cursor.getColumnIndexOrThrow("EventName");
      int eventTypeIdColumn = cursor.getColumnIndexOrThrow("_id");
      int smsTemplateColumn = cursor.getColumnIndexOrThrow("SmsTemplate");
      int mailSubjectTemplateColumn =
          cursor.getColumnIndexOrThrow("MailSubjectTemplate");
      int mailBodyTemplateColumn =
          cursor.getColumnIndexOrThrow("MailBodyTemplate");
      int csvColumnColumn = cursor.getColumnIndexOrThrow("CsvColumn");
      int csvDateFormatColumn = cursor.getColumnIndexOrThrow("CsvDateFormat");
      int imageTypeColumn = cursor.getColumnIndexOrThrow("ImageType");
      int imageDataColumn = cursor.getColumnIndexOrThrow("ImageData");
      int parseStringColumn = cursor.getColumnIndexOrThrow("ParseString");
      int contactDateFormatColumn =
          cursor.getColumnIndexOrThrow("ContactDateFormat");
      int normallyHiddenColumn =
          cursor.getColumnIndexOrThrow("NormallyHidden");
      while(cursor.moveToNext()) {
        int eventTypeId = cursor.getInt(eventTypeIdColumn);
        String eventName = cursor.getString(eventNameColumn);
        // Text columns that may be null are passed through Strings.toNotNull so the builder always
        // gets non-null strings; the image is rebuilt from its stored type value and data string.
        EventType eventType = EventType.builder()
            .setId(eventTypeId)
            .setName(Strings.toNotNull(eventName))
            .setSmsTemplate(Strings.toNotNull(cursor.getString(smsTemplateColumn)))
            .setMailSubjectTemplate(Strings.toNotNull(
                cursor.getString(mailSubjectTemplateColumn)))
            .setMailBodyTemplate(Strings.toNotNull(
                cursor.getString(mailBodyTemplateColumn)))
            .setCsvKeyword(Strings.toNotNull(cursor.getString(csvColumnColumn)))
            .setCsvDateFormat(Strings.toNotNull(cursor.getString(csvDateFormatColumn)))
            .setEventTypeImage(
                EventTypeImage.createFromDataString(
                    cursor.getInt(imageTypeColumn),
                    cursor.getString(imageDataColumn)))
            .setContactKeyword(Strings.toNotNull(cursor.getString(parseStringColumn)))
            .setContactDateFormat(Strings.toNotNull(
                cursor.getString(contactDateFormatColumn)))
            .setIsNormallyHidden(cursor.getInt(normallyHiddenColumn) != 0)
            .build();
        eventTypeBuilder.add(eventType);
      }
      cursor.close();
    } catch (SQLException ex) {
      // The error is recorded and then rethrown so the returned future fails instead of completing
      // with a partial list.
      FirebaseCrashlytics.getInstance().recordException(ex);
      throw ex;
    }
    return eventTypeBuilder.build();
  }

  @Override
  public ListenableFuture<ImmutableList<BirthdayEntry>> getAllEntries(Context context) {
    // Queries all birthday rows with the caller's context and copies the parsed list into an
    // ImmutableList on the executor thread.
    return queryExecutor.submit(() -> ImmutableList.copyOf(
        createListFromCursor(context.getContentResolver().query(
            EboBirthdayProvider.Birthdays.CONTENT_URI, null, null, null, null))));
  }

  @Override
  public ListenableFuture<Void> deleteEventType(Context context, int selectedEventTypeId) {
    return queryExecutor.submit(() -> {
          ContentResolver resolver = context.getContentResolver();
          // Birthdays of the type are deleted before the type row itself so no entry is left
          // pointing at a removed type; for id 5 the selection "EventType=?" gets the argument
          // "5".
          resolver.delete(EboBirthdayProvider.Birthdays.CONTENT_URI,
              "EventType=?", new String[]{Integer.toString(selectedEventTypeId)});
          resolver.delete(
              ContentUris.withAppendedId(
                  EboBirthdayProvider.EventTypes.CONTENT_URI, selectedEventTypeId),
              null, null);
          return null;
        });
  }

  @Override
  public Async<Void> deleteEntry(Context context, long entryId) {
    // The delete runs on queryExecutor and Async.create ties the resulting future to the given
    // context.
    return Async.create(context, queryExecutor.submit(() -> {
      context.getContentResolver().delete(getEntryUri(entryId), null, null);
      return null;
    }));
  }

  @Override
  public BirthdayEntry updateEntryInStorage(Context context, BirthdayEntry entry) {
    ContentValues values = new ContentValues();
    // One timestamp is taken so the stored LastModified and the one in the returned entry are
    // identical.
    long currentTime = clock.getCurrentTime();
    putString(values, "PersonLookupKey", entry.personLookupKey());
    values.put("PersonId", entry.personId());
    values.put("EventType", entry.eventTypeId());
    values.put("EventDate", entry.date().toSqlDate());
    values.put("LastModified", currentTime);
    values.put("PersonGroup", entry.personGroup());
    values.put("PersonName", entry.personName());
    putString(values, "Image", entry.image());
    // The returned entry is a copy of the input with the new LastModified; the input entry itself
    // is not changed.
    BirthdayEntry.Builder entryBuilder = entry.toBuilder().lastModified(currentTime);
    // A non-zero id means the row already exists and is updated in place; if no row matched, for
    // example because it was deleted meanwhile, null is returned.
    if (entry.id() != 0) {
      int updatedRows = context.getContentResolver()
          .update(getEntryUri(entry.id()), values, null, null);
      if (updatedRows == 0) {
        return null;
      }
      return entryBuilder.build();
    }

    // Id 0 means a new entry, so it is inserted; a null URI means the insert failed and gives
    // null, otherwise the new id comes from the URI's last segment, for example .../17 gives 17.
    Uri uri = context.getContentResolver()
        .insert(EboBirthdayProvider.Birthdays.CONTENT_URI, values);
    if (uri == null) {
      return null;
    }
    long newId = ContentUris.parseId(uri);
    return entryBuilder.id(newId).build();
  }

  @Override
  public BroadcastServer<StorageEvent> getStorageEventBroadcastServer() {
    // Returns the same BroadcastServer instance on every call, created with the store.
    return storageEventBroadcastServer;
  }
}
