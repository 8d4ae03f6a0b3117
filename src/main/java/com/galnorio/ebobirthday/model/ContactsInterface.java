package com.galnorio.ebobirthday.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galnorio.ebocore.async.Async;
import com.google.auto.value.AutoValue;
import com.google.common.base.Optional;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.Map;

/**
 * Interface to communicate with the contacts program in the OS, to e.g. lookup
 * contacts.
 */
public interface ContactsInterface {
    /**
     * Async results, unlike ListenableFuture ones, are started by calling run(), as the callers in
     * this package do.
     */
    Uri getUriFromPersonLookupKey(Context context, String lookupKey);

    ListenableFuture<Optional<Intent>> createViewContactIntent(
            Context context, String lookupKey, boolean blocking);

    Intent createAddContactIntent(Context context);

    ListenableFuture<Optional<String>> getNote(
            Context context, String lookupKey);

    ListenableFuture<Void> setNote(Context context, String lookupKey, String note);


    /**
     * Gets a contact by it's lookup key.
     */
    default ListenableFuture<Optional<ContactEntry>> getContactByLookupKey(
            Context context, String lookupKey) {
        // Convenience form that always passes a contact id of 0L to the three-argument overload.
        return getContactByLookupKey(context, lookupKey, 0L);
    }

    /**
     * Gets a contact by it's lookup key, if the lookup key exists.
     */
    ListenableFuture<Optional<ContactEntry>> getContactByLookupKey(
            Context context, String lookupKey, long contactId);

    ListenableFuture<Optional<String>> getDisplayName(
            Context context, String lookupKey);

    @Deprecated
    String getNameFromContactId(Context context, long id);

    Async<Long> getContactIdFromLookupKey(
            Context context, String personLookupKey);

    ListenableFuture<Optional<String>> getLookupKeyFromContactId(
            Context context, long contactId);

    Async<Optional<PersonBasics>> getBasicsFromLookupKey(
            Context context, String personLookupKey);

    ListenableFuture<Map<String, String>> getAllContactNames(Context context);

    List<ContactEntry> getAllContacts(Context context, String partialName);

    Async<Optional<String>> getMobileNumber(
            Context context, String personLookupKey);

    Async<Optional<String>> getEmailAddress(
            Context context, String personLookupKey);

    /**
     * Gets the URI from a person look-up key.
     *
     * @param personLookupKey  The person look up key, as retrieved by
     *                         getPersonLookupKey().
     * @return The URI for the person, or absent if there is none.
     */
    Async<Optional<Uri>> getUriFromLookupKey(
            Context context, String personLookupKey, boolean blocking);

    /**
     * Finds a contact by its full name.
     */
    Async<Optional<PersonBasics>> findContactByName(
            Context context, String name);

    Async<Long> getRawContactId(Context context, String personLookupKey);

    /**
     * A bundle which contains the basic information of a person.
     */
    @AutoValue
    abstract class PersonBasics {
        /**
         * AutoValue builder. build() fails if contactId, lookupKey or displayName was never set.
         * Passing null for either String setter throws NullPointerException.
         */
        public static Builder builder() {
            return new AutoValue_ContactsInterface_PersonBasics.Builder();
        }

        /**
         * Copies every field, so a single value can be changed and rebuilt.
         */
        public abstract Builder toBuilder();

        public abstract long contactId();

        public abstract String lookupKey();

        public abstract String displayName();

        @AutoValue.Builder
        public abstract static class Builder {
            public abstract Builder contactId(long value);

            public abstract Builder lookupKey(String value);

            public abstract Builder displayName(String value);

            public abstract PersonBasics build();
        }
    }
}
