/*
 * Reads and writes the contacts provider's event rows and translates them to and from the app's
 * ContactEvent and SimpleDate values. Every query runs on a private one-thread executor, and each
 * delete is submitted to the same executor. The provider's row type decides which app event type a
 * row belongs to: birthday and anniversary come from fixed ids in the store, while custom rows are
 * matched by their label text. Writes first look up the existing row for a contact and event type
 * with getEventData, then either update that row's date or insert a new row tied to the contact's
 * raw contact id.
 */
package com.galnorio.ebobirthday.model;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import com.galnorio.core.Objects;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.async.Async;
import com.galnorio.ebocore.permissions.Permission;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Interface to read and write the contacts events table.
 */
@Singleton
public class BirthdayEventInterfaceAndroid implements BirthdayEventInterface {
    private static final String TAG = "BirthdayEventInterface";

    /**
     * A pool with one thread, so queries and deletes run one at a time, in the order they were
     * submitted.
     */
    private final ListeningExecutorService queryExecutor;
    private final DateFormatter dateFormatter;
    private final DataProvider store;
    private final PermissionHandler permissionHandler;

    @Inject
    public BirthdayEventInterfaceAndroid(final DateFormatter dateFormatter,
                                         @StorageModule.MainDatabase final DataProvider store,
                                         final PermissionHandler permissionHandler) {
        this.dateFormatter = Preconditions.checkNotNull(dateFormatter);
        this.store = Preconditions.checkNotNull(store);
        this.permissionHandler = Preconditions.checkNotNull(permissionHandler);

        queryExecutor = MoreExecutors.listeningDecorator(Executors.newFixedThreadPool(1));
    }

    /**
     * Chooses a format by inspecting the string and returns null when no branch fits or the parse
     * fails. "1990-03-15" has dashes at 4 and 7 and does not start with '-', so it uses "i-m-d".
     * "--03-15" starts with '-', so it uses "-m-d". A string with no second dash but with a comma
     * uses "m-d-Y". A string with one dash and no comma is only logged.
     */
    private SimpleDate parseEventDate(final String eventDateString) {
        SimpleDate date = null;
        final int firstDash = eventDateString.indexOf('-');
        final int lastDash = eventDateString.lastIndexOf('-');
        // Requires at least two distinct dashes; a single dash makes both indexes equal.
        if ((firstDash != -1) && (lastDash != firstDash)) {
            final String formatString;
            if (eventDateString.charAt(0) == '-') {
                formatString = "-m-d";
            } else {
                formatString = "i-m-d";
            }

            date = dateFormatter.parseDate(eventDateString, formatString);
        } else if (eventDateString.indexOf(',') != -1) {
            // TODO: handle other formats?
            final String formatString = "m-d-Y";
            date = dateFormatter.parseDate(eventDateString, formatString);
        } else {
            Log.w(TAG, "Exception parsing parse date string " + eventDateString);
        }
        return date;
    }

    /**
     * Maps an app event type id to the provider's TYPE column. Any id that is neither the stored
     * birthday id nor the anniversary id becomes TYPE_CUSTOM.
     */
    private int getContactEventType(int eventTypeId) {
        if (store.getBirthdayEventTypeId() == eventTypeId) {
            return ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY;
        }

        if (store.getAnniversaryEventTypeId() == eventTypeId) {
            return ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY;
        }

        return ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM;
    }

    /**
     * Finds the first provider row for this lookup key and app event type. It resolves to absent
     * if the permission is missing, the query returns no cursor, or no row matches. A matched row
     * whose date is null or can't be parsed is still returned, with a null date, so callers can
     * update or delete it.
     */
    private ListenableFuture<Optional<ContactEvent>> getEventData(final Context context,
                                                                  final String lookupKey,
                                                                  final int eventTypeId) {
        if (!permissionHandler.hasPermission(context, Permission.CONTACTS)) {
            return Futures.immediateFuture(Optional.<ContactEvent>absent());
        }

        return queryExecutor.submit(() -> {

            final int contactEventType = getContactEventType(eventTypeId);

            final String dataCols[] = new String[]{
                    ContactsContract.Data._ID, // 0
                    ContactsContract.CommonDataKinds.Event.TYPE, // 1
                    ContactsContract.CommonDataKinds.Event.START_DATE, // 2
                    ContactsContract.CommonDataKinds.Event.LABEL, // 3
            };

            final Cursor cursor;

            // Only custom rows also compare LABEL, using the type name from the store, because all
            // custom types share one TYPE value.
            if (contactEventType == ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM) {
                // Custom events are matched by their label as well.
                final String eventTypeName = store.getEventTypeName(context, eventTypeId);
                cursor =
                        context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                                dataCols,
                                ContactsContract.CommonDataKinds.Event.MIMETYPE + "=? AND " +
                                        ContactsContract.CommonDataKinds.Event.TYPE + "=? AND " +
                                        ContactsContract.CommonDataKinds.Event.LABEL + "=? AND " +
                                        ContactsContract.Data.LOOKUP_KEY + "=?",
                                new String[]{
                                        ContactsContract.CommonDataKinds.Event
                                                .CONTENT_ITEM_TYPE,
                                        Integer.toString(contactEventType),
                                        eventTypeName,
                                        lookupKey
                                },
                                null);
            } else {
                cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                        dataCols,
                        ContactsContract.CommonDataKinds.Event.MIMETYPE + "=? AND " +
                                ContactsContract.CommonDataKinds.Event.TYPE + "=? AND " +
                                ContactsContract.Data.LOOKUP_KEY + "=?",
                        new String[]{
                                ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE,
                                Integer.toString(contactEventType),
                                lookupKey
                        },
                        null);
            }
            if (cursor == null) {
                return Optional.absent();
            }

            try {
                // Returns on the first row, so any further matches are ignored; the finally block
                // still closes the cursor.
                while (cursor.moveToNext()) {
                    final int keyIndex = cursor.getColumnIndexOrThrow(ContactsContract.Data._ID);
                    final int dateIndex = cursor
                            .getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Event
                                    .START_DATE);

                    final String eventDateString = cursor.getString(dateIndex);

                    SimpleDate date = (eventDateString == null) ? null
                            : parseEventDate(eventDateString);

                    ContactEvent event =
                            new ContactEvent(cursor.getLong(keyIndex), eventTypeId, lookupKey, date);

                    return Optional.of(event);
                }
            } finally {
                cursor.close();
            }
            return Optional.absent();
        });
    }

    /**
     * Without the contacts permission this resolves at once to an empty list and the provider is
     * never queried.
     */
    @Override
    public ListenableFuture<ImmutableList<ContactEvent>> getAllEvents(final Context context) {
        if (!permissionHandler.hasPermission(context, Permission.CONTACTS)) {
            return Futures.immediateFuture(ImmutableList.of());
        }

        return queryExecutor.submit(() -> getAllEventsBlocking(context));
    }

    /**
     * Runs on the query executor. It reads every event-mimetype row for all contacts, maps each
     * row's type and label to an app event type id, and keeps only rows whose type is known and
     * whose date parses.
     */
    private ImmutableList<ContactEvent> getAllEventsBlocking(final Context context) {
        final String dataCols[] = new String[]{
                ContactsContract.Data._ID,
                ContactsContract.Data.LOOKUP_KEY, // Returns a lookup key from table
                ContactsContract.CommonDataKinds.Event.START_DATE, // Returns the date
                ContactsContract.CommonDataKinds.Event.TYPE, // Returns a int that is a type of the event.
                ContactsContract.CommonDataKinds.Event.LABEL,
                ContactsContract.Data.RAW_CONTACT_ID,
                ContactsContract.Data.CONTACT_ID,
        };

        final Cursor cursor = context.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI,
                dataCols,
                ContactsContract.CommonDataKinds.Event.MIMETYPE + "=?",
                new String[]{
                        ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE,
                },
                null // Unordered
        );

        if (cursor == null) {
            return ImmutableList.of();
        }

        // The row count is only a capacity hint; skipped rows make the list shorter.
        ImmutableList.Builder<ContactEvent> returnBuilder =
                ImmutableList.builderWithExpectedSize(cursor.getCount());

        // Column indexes are resolved once before the loop instead of once per row.
        final int keyIndex = cursor.getColumnIndexOrThrow(ContactsContract.Data._ID);
        final int lookupKeyIndex = cursor.getColumnIndexOrThrow(ContactsContract.Data.LOOKUP_KEY);
        final int dateIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Event
                .START_DATE);
        final int typeIndex =
                cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Event.TYPE);
        final int labelIndex =
                cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Event.LABEL);

        while (cursor.moveToNext()) {
            final long key = cursor.getLong(keyIndex);

            final String lookupKey = cursor.getString(lookupKeyIndex);

            final int type = cursor.getInt(typeIndex);
            final String label = cursor.getString(labelIndex);

            // Custom and other rows resolve through their label; a label with no matching type
            // yields 0 and the row is dropped.
            final int eventType = getEventTypeFromContactEventType(context, type, label);

            // 0 means the event type is unknown.
            if (eventType == 0) {
                Log.v(TAG, "Unknown event type in contacts: " + type);
                continue;
            }

            final String eventDateString = cursor.getString(dateIndex);
            // Rows without a date are skipped silently, while unparsable dates are logged below.
            if (eventDateString == null) {
                continue;
            }

            SimpleDate date = parseEventDate(eventDateString);

            if (date != null) {
                ContactEvent event = new ContactEvent(key, eventType, lookupKey, date);
                returnBuilder.add(event);
            } else {
                Log.v(TAG, "Unable to parse date " + eventDateString);
            }
        }

        cursor.close();

        return returnBuilder.build();
    }

    /**
     * Rewrites LABEL on every custom event of every contact whose label equals oldName, keeping
     * those rows tied to a renamed type. This runs on the caller's thread rather than the query
     * executor, and the count of changed rows is not returned.
     */
    @Override
    public void updateEventNames(final Context context, final String oldName, final String newName) {
        ContentValues newValues = new ContentValues();

        newValues.put(ContactsContract.CommonDataKinds.Event.LABEL, newName);

        context.getContentResolver().update(ContactsContract.Data.CONTENT_URI,
                newValues,
                ContactsContract.CommonDataKinds.Event.MIMETYPE + "=? AND " +
                        ContactsContract.CommonDataKinds.Event.TYPE + "=? AND " +
                        ContactsContract.CommonDataKinds.Event.LABEL + "=?",
                new String[]{
                        ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE,
                        Integer.toString(ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM),
                        oldName
                });
    }

    /**
     * Resolves the contact's raw contact id, then looks up the existing row for this key and type,
     * and then writes on a blocking step. The result is false when the stored date already equals
     * newDate, and true after an update or insert has been issued.
     */
    @Override
    public ListenableFuture<Boolean> insertOrUpdateEvent(final Context context,
                                                         final ContactsInterface contactsInterface,
                                                         final String personLookupKey,
                                                         final SimpleDate newDate,
                                                         final int eventTypeId) {
        return Async.create(context, contactsInterface.getRawContactId(context, personLookupKey))
                .then(rawContactId -> {
                    // Formatted once and used by both the update path and the insert path.
                    final String sqlDate = DateFormatter.dateToSqlEvent(newDate);

                    return Async.create(context, getEventData(context, personLookupKey, eventTypeId))
                            .thenBlocking(event -> {
                                if (event.isPresent()) {
                                    final ContactEvent currentEvent = event.get();

                                    // A stored row whose date was unparsable has a null date,
                                    // which differs from any non-null newDate, so its date is
                                    // rewritten.
                                    if (Objects.equals(currentEvent.getDate(), newDate)) {
                                        // No change.
                                        return false;
                                    }

                                    ContentValues updateValues = new ContentValues();
                                    updateValues.put(ContactsContract.CommonDataKinds.Event
                                            .START_DATE, sqlDate);

                                    // The row is addressed by its _ID appended to the URI, so no
                                    // selection is needed and only START_DATE changes.
                                    context.getContentResolver().update(
                                            ContentUris.withAppendedId(ContactsContract.Data
                                                    .CONTENT_URI, event.get().getId()),
                                            updateValues, null, null);

                                    return true;
                                }

                                ContentValues insertValues = new ContentValues();

                                int contactEventType = getContactEventType(eventTypeId);

                                insertValues.put(ContactsContract.CommonDataKinds.Event.START_DATE,
                                        sqlDate);
                                insertValues.put(ContactsContract.CommonDataKinds.Event.TYPE,
                                        contactEventType);

                                // Custom rows need a LABEL, or getEventData and
                                // getAllEventsBlocking could not match them back to this type.
                                if ((contactEventType ==
                                        ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM) ||
                                        (contactEventType ==
                                                ContactsContract.CommonDataKinds.Event
                                                        .TYPE_OTHER)) {
                                    final String eventTypeName =
                                            store.getEventTypeName(context, eventTypeId);
                                    insertValues.put(ContactsContract.CommonDataKinds.Event.LABEL,
                                            eventTypeName);
                                }

                                insertValues.put(ContactsContract.Data.MIMETYPE,
                                        ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);

                                // A new data row must belong to a raw contact; the lookup key
                                // alone cannot be stored here.
                                insertValues.put(ContactsContract.Data.RAW_CONTACT_ID,
                                        rawContactId);

                                Log.v(TAG, "Creating new event for " + rawContactId + ": " +
                                        sqlDate);

                                context.getContentResolver().insert(ContactsContract.Data
                                        .CONTENT_URI, insertValues);
                                return true;
                            })
                            .run();
                })
                .run();
    }

    /**
     * Looks up the row the same way as the insert path and deletes it by id on the query executor.
     * When no row matches, it completes without touching the provider. Only the first matching row
     * is removed.
     */
    @Override
    public Async<Void> deleteEvent(final Context context,
                                   final ContactsInterface contactsInterface,
                                   final String lookupKey,
                                   final int eventTypeId) {

        return Async.create(context, getEventData(context, lookupKey, eventTypeId)
        ).then(event -> {
            if (!event.isPresent()) {
                return Futures.immediateVoidFuture();
            }

            return queryExecutor.submit(() -> {
                context.getContentResolver().delete(
                        ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI,
                                event.get().getId()), null, null);
                return null;
            });
        });
    }

    /**
     * Inverse of getContactEventType. Birthday and anniversary map to the stored ids, custom and
     * other look up a type by the row's label, and any other provider type returns 0, which
     * callers treat as unknown.
     */
    private int getEventTypeFromContactEventType(final Context context, int type, String label) {
        switch (type) {
            case ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY:
                return store.getBirthdayEventTypeId();
            case ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY:
                return store.getAnniversaryEventTypeId();
            case ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM:
            case ContactsContract.CommonDataKinds.Event.TYPE_OTHER:
                return store.findEventTypeByName(context, label);
            default:
                return 0;
        }
    }
}
