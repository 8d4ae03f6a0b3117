/*
 * Reads and writes the device address book through the Android contacts provider, returning most
 * results as ListenableFuture or Async chains whose provider queries run on one shared executor.
 * Most per-contact work starts from a lookup key. getUriFromLookupKey resolves the key to a
 * contact Uri, checking and filling a synchronized cache. getContactIdFromLookupKey queries that
 * Uri for the contact id, and getRawContactId picks the first raw contact of that id. The note,
 * phone and email methods then filter the Data table by that raw contact id and a MIME type, and
 * in chains through getUriFromLookupKey a missing permission, empty key or unknown contact ends
 * early with absent or 0 instead of an exception.
 */
package com.galnorio.ebobirthday.model;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Contacts;

import androidx.core.content.ContextCompat;

import com.galnorio.core.Queries;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.async.Async;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Android-specific implementation of the contacts interface.
 */
@Singleton
public class ContactsInterfaceAndroid implements ContactsInterface {
    /**
     * Column order is _ID, DISPLAY_NAME, LOOKUP_KEY. The methods that use this projection find
     * indexes with getColumnIndexOrThrow, so reordering is harmless but dropping a column makes
     * them throw.
     */
    private static final String[] NAME_PROJECTION = new String[]{
            Contacts._ID,
            Contacts.DISPLAY_NAME,
            Contacts.LOOKUP_KEY
    };
    /**
     * Single note column, read at position 0 when getNote hands the cursor to
     * Queries.getStringAndClose.
     */
    private static final String[] NOTE_PROJECTION = new String[]{
            CommonDataKinds.Note.NOTE
    };
    /**
     * Single number column, read at position 0 when getMobileNumber hands the cursor to
     * Queries.getStringAndClose.
     */
    private static final String[] PHONE_PROJECTION = new String[]{
            CommonDataKinds.Phone.NUMBER
    };
    /**
     * Single address column, read at position 0 when getEmailAddress hands the cursor to
     * Queries.getStringAndClose.
     */
    private static final String[] EMAIL_PROJECTION = new String[]{
            CommonDataKinds.Email.DATA
    };
    /**
     * setNote reads these by position: the note at index 0 and the Data row _ID at index 1. It
     * uses that id to address the row it updates, so the order must not change.
     */
    private static final String[] NOTE_AND_ID_PROJECTION = new String[]{
            CommonDataKinds.Note.NOTE,
            ContactsContract.Data._ID
    };

    // Caches the contact Uri resolved from each lookup key so that the lookup doesn't need to
    // be performed over and over again.
    private final Map<String, Uri> lookupKeyUrlCache = new HashMap<>();

    /**
     * One pool of four threads serves every asynchronous query in this class. At most four
     * provider queries run at once, and further submissions wait in the fixed pool's queue.
     */
    private final ListeningExecutorService queryExecutor = MoreExecutors.listeningDecorator(
            Executors.newFixedThreadPool(4));

    /**
     * Used only by getMobileNumber to parse, validate and format stored numbers.
     */
    private final PhoneNumberUtil phoneNumberUtil;

    /**
     * PhoneNumberUtil needs a Context to load its metadata, so it is built once from the
     * Application and kept for the object's lifetime.
     */
    @Inject
    public ContactsInterfaceAndroid(Application application) {
        phoneNumberUtil = PhoneNumberUtil.createInstance(application);
    }

    private static Uri getAllContactsUri() {
        return ContactsContract.Contacts.CONTENT_URI;
    }

    private static Uri getAllRawContactsUri() {
        return ContactsContract.RawContacts.CONTENT_URI;
    }

    /**
     * Concatenation appends the key to CONTENT_LOOKUP_URI unchanged, giving a Uri that carries
     * only the lookup key.
     */
    private static Uri createLookupUri(String lookupKey) {
        final String urlString = ContactsContract.Contacts.CONTENT_LOOKUP_URI + "/" + lookupKey;
        return Uri.parse(urlString);
    }

    @SuppressWarnings("SameParameterValue")
    private static Uri createLookupUri(String lookupKey, long contactId) {
        // A contact id of 0 means no id is known, so the key-only form is used. Otherwise key
        // "abc" with id 42 gives CONTENT_LOOKUP_URI + "/abc/42", which carries the id as well.
        if (contactId == 0) return createLookupUri(lookupKey);

        final String urlString =
                ContactsContract.Contacts.CONTENT_LOOKUP_URI + "/" + lookupKey +
                        "/" + contactId;
        return Uri.parse(urlString);
    }

    /**
     * Runs the provider lookup on the calling thread. Only getUriFromLookupKey calls it, either
     * inline when blocking or inside a task on queryExecutor.
     */
    private static Optional<Uri> getUriFromLookupKeyBlocking(Context context, String lookupKey) {
        try {
            final Uri rootUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI,
                    lookupKey);

            final ContentResolver cr = context.getContentResolver();
            final Uri out = ContactsContract.Contacts.lookupContact(cr, rootUri);
            // A null or empty result means no contact matches the key, and both become absent.
            if (out == null || out.toString().isEmpty()) {
                return Optional.absent();
            }

            return Optional.of(out);
        } catch (IllegalArgumentException e) {
            return Optional.absent();
        }
    }

    /**
     * Ownership of the returned cursor passes to the caller, who must close it. Each absent path
     * closes any non-null cursor it opened before returning.
     */
    private ListenableFuture<Optional<Cursor>> findPossibleContactsByName(Context context,
                                                                          String displayName) {
        // Search the raw contacts by primary or alternative display name, then return a cursor
        // with the lookup key of the contact that owns the first matching raw contact.

        return queryExecutor.submit(() -> {
            // displayName is bound as the LIKE pattern with no % added, so only whole names match
            // unless the caller supplies wildcards. SQLite's LIKE ignores ASCII case.
            final Cursor cursor = context.getContentResolver().query(
                    getAllRawContactsUri(),
                    new String[]{ContactsContract.RawContacts.CONTACT_ID},
                    ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY + " LIKE ? OR " +
                            ContactsContract.RawContacts.DISPLAY_NAME_ALTERNATIVE + " LIKE ?",
                    new String[]{displayName, displayName},
                    null);
            if (cursor == null) {
                return Optional.absent();
            }
            if (!cursor.moveToFirst()) {
                cursor.close();
                return Optional.absent();
            }

            // Only the first matching raw contact is used, and further matches are ignored.
            final long contactId = cursor.getLong(0);
            cursor.close();

            final Cursor contactCursor = context.getContentResolver().query(
                    ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId),
                    new String[]{Contacts.LOOKUP_KEY},
                    null,
                    null,
                    null);
            if (contactCursor == null) {
                return Optional.absent();
            }

            // getCount does not move the cursor, so the cursor returned below is still before its
            // first row. That is why findContactByName can walk it with moveToNext from the start.
            if (contactCursor.getCount() == 0) {
                contactCursor.close();
                return Optional.absent();
            }

            return Optional.of(contactCursor);
        });
    }

    /**
     * Maps each lookup key to its display name over every contact row, with no visibility or
     * empty-name filter. If a lookup key repeats, the name from the last row read is kept.
     */
    @Override
    public ListenableFuture<Map<String, String>> getAllContactNames(Context context) {
        // Each call gets its own map, filled on an executor thread, so calls never share a map.
        final HashMap<String, String> nameList = new HashMap<>();

        final Uri contactUri = getAllContactsUri();
        return queryExecutor.submit(() -> {
            final Cursor cursor = context.getContentResolver().query(
                    contactUri,
                    NAME_PROJECTION,
                    null,
                    null,
                    null);

            // A null cursor yields an empty map rather than a failed future.
            if (cursor != null) {
                final int lookupKeyIndex = cursor.getColumnIndexOrThrow(
                        ContactsContract.Contacts.LOOKUP_KEY);
                final int displayNameIndex = cursor.getColumnIndexOrThrow(
                        ContactsContract.Contacts.DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    nameList.put(
                            cursor.getString(lookupKeyIndex),
                            cursor.getString(displayNameIndex));

                }

                cursor.close();
            }

            return nameList;
        });
    }

    /**
     * Queries on the caller's thread and returns visible contacts with non-empty names, sorted by
     * display name case-insensitively.
     */
    @Override
    public List<ContactEntry> getAllContacts(Context context, String partialName) {
        final String[] args;
        final String constraint;

        // For partialName "ann" the selection gains " AND display_name LIKE ?" with argument
        // "%ann%", which is a substring match. A null or empty partialName drops the clause and
        // passes null arguments.
        if (!Strings.isEmpty(partialName)) {
            args = new String[]{"%" + partialName + "%"};
            constraint = " AND " + Contacts.DISPLAY_NAME + " LIKE ?";
        } else {
            args = null;
            constraint = "";
        }

        final Cursor cursor = context.getContentResolver().query(
                getAllContactsUri(),
                NAME_PROJECTION,
                Contacts.DISPLAY_NAME + "!='' AND " + Contacts.IN_VISIBLE_GROUP + " != 0" +
                        constraint,
                args,
                Contacts.DISPLAY_NAME + " COLLATE NOCASE ASC");

        // Without a cursor the result is an empty list, not null.
        if (cursor == null)
            return new ArrayList<>();

        // getCount sizes the list to the row count before the rows are read.
        final List<ContactEntry> personList = new ArrayList<>(cursor.getCount());

        final int idIndex = cursor.getColumnIndexOrThrow(Contacts._ID);
        final int displayNameIndex = cursor.getColumnIndexOrThrow(Contacts.DISPLAY_NAME);
        final int lookupIndex = cursor.getColumnIndexOrThrow(Contacts.LOOKUP_KEY);

        while (cursor.moveToNext()) {
            final long id = cursor.getLong(idIndex);
            final String displayName = cursor.getString(displayNameIndex);
            final String lookupKey = cursor.getString(lookupIndex);

            personList.add(new ContactEntry(
                    displayName,
                    lookupKey,
                    id));
        }

        cursor.close();

        return personList;
    }

    @Override
    public ListenableFuture<Optional<ContactEntry>> getContactByLookupKey(Context context,
                                                                          String lookupKey) {
        return getContactByLookupKey(context, lookupKey, 0);
    }

    /**
     * Reads at most the first row of the lookup Uri. The zero-id overload above passes 0, which
     * selects the key-only Uri.
     */
    @Override
    public ListenableFuture<Optional<ContactEntry>> getContactByLookupKey(Context context,
                                                                          String lookupKey,
                                                                          long contactId) {
        return queryExecutor.submit(() -> {
            Cursor cursor = context.getContentResolver().query(
                    createLookupUri(lookupKey, contactId),
                    NAME_PROJECTION,
                    null,
                    null,
                    null);

            if (cursor == null) {
                return Optional.absent();
            }

            final int idIndex = cursor.getColumnIndexOrThrow(Contacts._ID);
            final int displayNameIndex = cursor.getColumnIndexOrThrow(Contacts.DISPLAY_NAME);
            final int lookupIndex = cursor.getColumnIndexOrThrow(Contacts.LOOKUP_KEY);

            ContactEntry contactEntry = null;
            if (cursor.moveToNext()) {
                final long id = cursor.getLong(idIndex);
                final String displayName = cursor.getString(displayNameIndex);
                final String rawLookupKey = cursor.getString(lookupIndex);

                // A row whose display name or lookup key is null is treated as no contact, so the
                // Optional is absent.
                if (displayName != null && rawLookupKey != null) {
                    contactEntry = new ContactEntry(
                            displayName,
                            rawLookupKey,
                            id);
                }
            }

            cursor.close();

            return Optional.fromNullable(contactEntry);
        });
    }

    /**
     * Maps a contact id back to its lookup key. An id with no row, or a row whose key is null,
     * gives absent.
     */
    @Override
    public ListenableFuture<Optional<String>> getLookupKeyFromContactId(Context context,
                                                                        long contactId) {

        return queryExecutor.submit(() -> {
            try {
                final Cursor contactCursor = context.getContentResolver().query(
                        ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId),
                        new String[]{Contacts.LOOKUP_KEY},
                        null,
                        null,
                        null);
                if (contactCursor == null) {
                    return Optional.absent();
                }
                String lookupKey = null;
                if (contactCursor.moveToNext()) {
                    lookupKey = contactCursor.getString(0);
                }
                contactCursor.close();

                return Optional.fromNullable(lookupKey);
            } catch (SecurityException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                return Optional.absent();
            }
        });
    }

    /**
     * Chains the name search into lookup-key resolution. Each non-empty LOOKUP_KEY on the cursor
     * from findPossibleContactsByName is resolved through getBasicsFromLookupKey, and the first
     * present result in cursor order wins.
     */
    @Override
    public Async<Optional<PersonBasics>> findContactByName(Context context, String displayName) {
        return Async.create(context, findPossibleContactsByName(context, displayName))
                .thenOnMainThread(optionalCursor -> {
                    if (!optionalCursor.isPresent()) {
                        return Futures.immediateFuture(Optional.absent());
                    }

                    final ImmutableList.Builder<ListenableFuture<Optional<PersonBasics>>>
                            futureBuilder = ImmutableList.builder();
                    while (optionalCursor.get().moveToNext()) {
                        final String lookupKey = optionalCursor.get().getString(0);
                        // Empty keys get no future, so when every key is empty the list passed on
                        // below is empty.
                        if (Strings.isEmpty(lookupKey)) continue;

                        futureBuilder.add(getBasicsFromLookupKey(context, lookupKey).run());
                    }

                    final ImmutableList<ListenableFuture<Optional<PersonBasics>>> futures =
                            futureBuilder.build();
                    // Return the first contact that could be resolved.
                    return Async.createForMultipleFutures(context, futures)
                            .waitForAllThenBlocking(personBasics -> {
                                // The cursor is closed in the callback given to
                                // waitForAllThenBlocking, after all keys were read above. The
                                // future that run returns becomes this step's result.
                                optionalCursor.get().close();
                                for (Optional<PersonBasics> person : personBasics) {
                                    if (person.isPresent()) {
                                        return person;
                                    }
                                }
                                return Optional.absent();
                            })
                            .run();
                });
    }

    /**
     * Resolves the key to a Uri in non-blocking mode, so either from the cache or on the executor.
     * It then queries that Uri for lookup key, primary display name, visibility and id.
     */
    @Override
    public Async<Optional<PersonBasics>> getBasicsFromLookupKey(Context context,
                                                                String lookupKey) {
        return Async.create(context, getUriFromLookupKey(context, lookupKey, false))
                .thenOnMainThread(uri -> {
                    if (!uri.isPresent()) return Futures.immediateFuture(Optional.absent());
                    return queryExecutor.submit(() -> {
                        final Cursor cursor = context.getContentResolver().query(
                                uri.get(),
                                new String[]{Contacts.LOOKUP_KEY, Contacts.DISPLAY_NAME_PRIMARY,
                                        Contacts.IN_VISIBLE_GROUP, Contacts._ID},
                                null, null, null);
                        if (cursor == null) {
                            return Optional.absent();
                        }

                        if (!cursor.moveToFirst()) {
                            cursor.close();
                            return Optional.absent();
                        }

                        // A contact with no primary display name is treated as not found, and its
                        // cursor is closed before returning.
                        if (cursor.getString(1) == null) {
                            cursor.close();
                            return Optional.absent();
                        }

                        // Positions follow the projection above: 0 is the lookup key, 1 the
                        // display name and 3 the id.
                        final PersonBasics basics = PersonBasics.builder()
                                .lookupKey(cursor.getString(0))
                                .displayName(cursor.getString(1))
                                .contactId(cursor.getLong(3))
                                .build();

                        cursor.close();

                        return Optional.of(basics);
                    });
                });
    }

    /**
     * Queries on the caller's thread. Returns null when there is no cursor, no row for the id, or
     * a null stored name.
     */
    @Override
    public String getNameFromContactId(Context context, long contactId) {
        final Cursor contactCursor = context.getContentResolver().query(
                ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId),
                new String[]{Contacts.DISPLAY_NAME},
                null,
                null,
                null);
        if (contactCursor == null) {
            return null;
        }

        String name = null;
        if (contactCursor.moveToNext()) {
            name = contactCursor.getString(0);
        }

        contactCursor.close();
        return name;
    }

    /**
     * Resolution order: an empty key or a missing READ_CONTACTS permission gives absent at once.
     * Next comes the cache, then a provider lookup, either inline when blocking or on the
     * executor. Only successful lookups reach the cache.
     */
    @Override
    public Async<Optional<Uri>> getUriFromLookupKey(Context context,
                                                    String lookupKey, boolean blocking) {
        if (Strings.isEmpty(lookupKey)) {
            return Async.createImmediate(context, Optional.absent());
        }

        // The permission is checked before the cache, so once it is revoked, cached Uris are no
        // longer returned.
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS") !=
                PackageManager.PERMISSION_GRANTED) {
            return Async.createImmediate(context, Optional.absent());
        }

        // Try the cache first.
        Uri out;
        // The HashMap is reached both from callers and from executor threads, so every read and
        // write holds its monitor.
        synchronized (lookupKeyUrlCache) {
            out = lookupKeyUrlCache.get(lookupKey);
        }

        if (out != null) {
            return Async.createImmediate(context, Optional.of(out));
        }

        // With blocking set, the provider query runs on the caller's thread and the returned Async
        // is already complete.
        if (blocking) {
            final Optional<Uri> optional = getUriFromLookupKeyBlocking(context, lookupKey);
            return Async.createImmediate(context, storeUriInCache(lookupKey, optional));
        }

        // Not cached and not blocking: resolve it on the query executor.
        return Async.create(context, queryExecutor.submit(
                () -> getUriFromLookupKeyBlocking(context, lookupKey)))
                .thenBlocking(out2 -> storeUriInCache(lookupKey, out2));
    }

    /**
     * Caches a Uri rebuilt by Contacts.getLookupUri from the parsed contact id and the key, but
     * returns the resolved Uri unchanged. The first call therefore yields the provider's Uri and
     * later cache hits yield the rebuilt form. Absent results are not stored, so an unknown key is
     * looked up again on each call.
     */
    private Optional<Uri> storeUriInCache(String lookupKey, Optional<Uri> out2) {
        if (out2.isPresent()) {
            synchronized (lookupKeyUrlCache) {
                lookupKeyUrlCache.put(lookupKey, Contacts.getLookupUri(
                        ContentUris.parseId(out2.get()), lookupKey));
            }
        }
        return out2;
    }

    /**
     * Builds the lookup Uri directly, with no permission check, cache or provider query, so
     * nothing confirms that the contact exists.
     */
    @Override
    public Uri getUriFromPersonLookupKey(Context context, String lookupKey) {
        return Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey);
    }

    /**
     * Resolves the key through getUriFromLookupKey, then reads DISPLAY_NAME from the first row. An
     * unresolved key, no cursor or no row all give absent.
     */
    @Override
    public ListenableFuture<Optional<String>> getDisplayName(Context context, String lookupKey) {
        return Async.create(context, getUriFromLookupKey(context, lookupKey, false))
                .then(uriOptional -> {
                    if (!uriOptional.isPresent()) {
                        return Futures.immediateFuture(Optional.absent());
                    }

                    return queryExecutor.submit(() -> {
                        String displayName = null;
                        Cursor cursor = context.getContentResolver().query(
                                uriOptional.get(),
                                new String[]{Contacts.DISPLAY_NAME},
                                null,
                                null,
                                null);
                        if (cursor != null) {
                            if (cursor.moveToNext()) {
                                displayName = cursor.getString(0);
                            }
                            cursor.close();
                        }
                        return Optional.fromNullable(displayName);
                    });
                }).run();
    }

    /**
     * Goes from key to raw contact id, then to the first Data row of that raw contact with the
     * phone MIME type and TYPE_MOBILE. Other phone types and other raw contacts of the same
     * contact are not searched.
     */
    @Override
    public Async<Optional<String>> getMobileNumber(Context context, String lookupKey) {
        return Async.create(context, getRawContactId(context, lookupKey))
                .then(rawContactId -> {
                    // A raw contact id of 0 is getRawContactId's not-found value, so this path
                    // returns absent without querying.
                    if (rawContactId != null && rawContactId != 0) {
                        return queryExecutor.submit(() -> {
                            final ContentResolver cr = context.getContentResolver();
                            final String[] args = {Long.toString(rawContactId),
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                                    Integer.toString(ContactsContract.CommonDataKinds.Phone
                                            .TYPE_MOBILE)};
                            final String phoneNumber = Queries.getStringAndClose(
                                    cr.query(ContactsContract.Data.CONTENT_URI,
                                            PHONE_PROJECTION,
                                            ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID +
                                                    " =? AND " +
                                                    ContactsContract.Data.MIMETYPE + " =? AND " +
                                                    ContactsContract.CommonDataKinds.Phone.TYPE +
                                                    " =?",
                                            args,
                                            null));

                            // A missing or empty stored number gives absent.
                            if (Strings.isEmpty(phoneNumber)) {
                                return Optional.absent();
                            }

                            // Parse the number using the locale's country (defaulting to US)
                            // and, if it is valid, convert it to the international format.

                            String country = context.getResources().getConfiguration().locale.getCountry();
                            // A locale with no country code falls back to "US" as the region for
                            // numbers stored without a country prefix.
                            if (Strings.isEmpty(country)) {
                                country = "US";
                            }

                            Phonenumber.PhoneNumber number;
                            try {
                                // Text the library cannot parse gives absent rather than the
                                // stored string.
                                number = phoneNumberUtil.parse(phoneNumber, country);
                            } catch (NumberParseException e) {
                                return Optional.absent();
                            }

                            String formattedNumber = phoneNumber;
                            // Only numbers the library judges valid are rewritten in international
                            // format. Any other number keeps its stored text and is only stripped
                            // below.
                            if (phoneNumberUtil.isValidNumber(number)) {
                                formattedNumber = phoneNumberUtil.format(number,
                                        PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                            }

                            // Keep only digits and the plus sign for the final result.
                            StringBuilder normalizedString = new StringBuilder();
                            // For example, "+1 (650) 555-0100" reduces to "+16505550100". Spaces,
                            // dashes, brackets and letters are all dropped.
                            for (int i = 0, len = formattedNumber.length(); i < len; i++) {
                                char c = formattedNumber.charAt(i);
                                if ((c >= '0' && c <= '9') || c == '+') {
                                    normalizedString.append(c);
                                }
                            }

                            return Optional.of(normalizedString.toString());
                        });
                    } else {
                        return Futures.immediateFuture(Optional.absent());
                    }
                });
    }

    /**
     * Follows the same key-to-raw-contact path as getMobileNumber, but returns the first email
     * Data row's address as stored, with no type filter or formatting.
     */
    @Override
    public Async<Optional<String>> getEmailAddress(Context context, String lookupKey) {
        return Async.create(context, getRawContactId(context, lookupKey))
                .then(rawContactId -> {
                    // A null or zero raw contact id means the contact was not found, so the query
                    // is skipped.
                    if (rawContactId != null && rawContactId != 0) {
                        return queryExecutor.submit(() -> {
                            final ContentResolver cr = context.getContentResolver();

                            final String[] args = {Long.toString(rawContactId),
                                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE};
                            return Optional.fromNullable(Queries.getStringAndClose(
                                    cr.query(ContactsContract.Data.CONTENT_URI,
                                            EMAIL_PROJECTION,
                                            ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID +
                                                    " = ? AND " +
                                                    ContactsContract.Data.MIMETYPE +
                                                    " =?",
                                            args,
                                            null)));
                        });
                    } else {
                        return Futures.immediateFuture(Optional.absent());
                    }
                });
    }

    /**
     * Retrieves the note.
     *
     * @param context The context.
     * @param lookupKey The lookup key of the contact.
     * @return The contact's note, if there is one.
     */
    @Override
    public ListenableFuture<Optional<String>> getNote(Context context, String lookupKey) {
        // The note is read from the first Note Data row of the contact's first raw contact, as
        // chosen by getRawContactId.
        return Async.create(context, getRawContactId(context, lookupKey))
                .then(rawContactId -> {
                    // 0 signals an unresolved key, which gives absent without a query.
                    if (rawContactId == 0) {
                        return Futures.immediateFuture(Optional.absent());
                    }
                    return queryExecutor.submit(() -> {
                        final ContentResolver cr = context.getContentResolver();
                        final String args[] = {Long.toString(rawContactId),
                                CommonDataKinds.Note.CONTENT_ITEM_TYPE};
                        final String queryResult = Queries.getStringAndClose(
                                cr.query(android.provider.ContactsContract.Data.CONTENT_URI,
                                        NOTE_PROJECTION,
                                        android.provider.ContactsContract.Data.RAW_CONTACT_ID +
                                                " = ? AND " +
                                                android.provider.ContactsContract.Data.MIMETYPE +
                                                " = ?",
                                        args,
                                        null));

                        return Optional.fromNullable(queryResult);
                    });
                }).run();
    }

    /**
     * Sets the note on this particular contact.
     *
     * @param context The context.
     * @param lookupKey The lookup key of the contact.
     * @param note The note to set.
     */
    @Override
    public ListenableFuture<Void> setNote(Context context, String lookupKey, String note) {
        // Updates the existing Note row of the contact's first raw contact when the text differs,
        // and otherwise inserts a new Note row. The future completes with null after any write.
        return Async.create(context, getRawContactId(context, lookupKey))
                .then(rawContactId -> {
                    // With no raw contact nothing is written, and the future completes at once.
                    if (rawContactId == 0) {
                        return Futures.immediateFuture(null);
                    }
                    return queryExecutor.submit(() -> {
                        final ContentResolver cr = context.getContentResolver();
                        final ContentValues cv = new ContentValues();

                        // The same ContentValues serve the update and the insert. The insert path
                        // adds MIMETYPE and RAW_CONTACT_ID further down.
                        cv.put(CommonDataKinds.Note.NOTE, note);

                        long dataId = 0;
                        String oldNote = null;
                        final String args[] = {Long.toString(rawContactId),
                                CommonDataKinds.Note.CONTENT_ITEM_TYPE};
                        final Cursor cursor = cr.query(android.provider.ContactsContract.
                                        Data.CONTENT_URI,
                                NOTE_AND_ID_PROJECTION,
                                android.provider.ContactsContract.Data.RAW_CONTACT_ID + " = ? AND " +
                                        android.provider.ContactsContract.Data.MIMETYPE + " = ?",
                                args,
                                null);

                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                oldNote = cursor.getString(0);
                                // This Data row _ID selects the single row that the update below
                                // targets.
                                dataId = cursor.getLong(1);
                                cursor.close();

                                // Only if we have a different note are we updating. Also check
                                // for null string vs empty.
                                oldNote = Strings.toNotNull(oldNote);
                                // An equal note leaves the row untouched, and the return below
                                // also skips the insert path.
                                if (!oldNote.equals(note)) {
                                    cr.update(ContentUris.withAppendedId(android.provider.ContactsContract.
                                                    Data.CONTENT_URI, dataId),
                                            cv,
                                            null,
                                            null);
                                }
                                return null;
                            } else {
                                cursor.close();
                            }
                        }

                        // need to insert a new note
                        final Uri dataUri = android.provider.ContactsContract.Data.CONTENT_URI;

                        // Reached when there is no cursor or no Note row. A new Data row needs its
                        // MIME type and owning raw contact id to belong to the contact.
                        cv.put(android.provider.ContactsContract.Data.MIMETYPE,
                                CommonDataKinds.Note.CONTENT_ITEM_TYPE);
                        cv.put(android.provider.ContactsContract.Data.RAW_CONTACT_ID,
                                rawContactId);
                        cr.insert(dataUri, cv);
                        return null;
                    });
                }).run();
    }

    /**
     * Builds an insert intent on the contacts Uri. Building it needs no provider access or
     * permission.
     */
    @Override
    public Intent createAddContactIntent(Context context) {
        return new Intent(Intent.ACTION_INSERT, getAllContactsUri());
    }

    /**
     * Wraps the resolved contact Uri in an ACTION_VIEW intent. blocking is passed to
     * getUriFromLookupKey, so true resolves an uncached key on the caller's thread.
     */
    @Override
    public ListenableFuture<Optional<Intent>> createViewContactIntent(Context context,
                                                                      String lookupKey,
                                                                      boolean blocking) {
        return Async.create(context, getUriFromLookupKey(context, lookupKey, blocking))
                .thenBlocking(optionalUri -> {
                    if (!optionalUri.isPresent()) {
                        return Optional.absent();
                    } else {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, optionalUri.get());
                        return Optional.of(intent);
                    }
                }).run();
    }

    /**
     * Returns the _ID of the first raw contact row for the contact. No sort order is given, so
     * that is the provider's order. 0 stands for not found at every step.
     */
    @Override
    public Async<Long> getRawContactId(Context context, String lookupKey) {
        return Async.create(context, getContactIdFromLookupKey(context, lookupKey))
                .then(contactId -> {
                    if (contactId == 0) {
                        return Futures.immediateFuture(0L);
                    }
                    return queryExecutor.submit(() -> {
                        final ContentResolver cr = context.getContentResolver();
                        final Cursor cursor = cr.query(ContactsContract.RawContacts.CONTENT_URI,
                                new String[]{ContactsContract.RawContacts._ID},
                                ContactsContract.RawContacts.CONTACT_ID + "=?",
                                new String[]{Long.toString(contactId)},
                                null
                        );

                        // Stays 0 when there is no cursor or no raw contact row.
                        long out = 0;
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                out = cursor.getLong(0);
                            }
                            cursor.close();
                        }
                        return out;
                    });
                });
    }

    /**
     * Chains getUriFromLookupKey into a query for the contact's _ID. An empty key, unresolved Uri,
     * no cursor or no row all give 0, which the raw-id, note, phone and email methods treat as not
     * found.
     */
    @Override
    public Async<Long> getContactIdFromLookupKey(Context context, String lookupKey) {
        // Resolves the contact Uri from the lookup key first, then queries its id.
        if (Strings.isEmpty(lookupKey)) {
            return Async.createImmediate(context, 0L);
        }

        return Async.create(context, getUriFromLookupKey(context, lookupKey, false))
                .then(uri -> {
                    if (!uri.isPresent()) {
                        return Futures.immediateFuture(0L);
                    }
                    return queryExecutor.submit(() -> {
                        final Cursor cursor = context.getContentResolver().query(
                                uri.get(),
                                new String[]{Contacts._ID},
                                null,
                                null,
                                null
                        );
                        long out = 0;
                        if (cursor != null) {
                            if (cursor.moveToNext()) {
                                out = cursor.getLong(0);
                            }
                            cursor.close();
                        }
                        return out;
                    });
                });
    }
}
