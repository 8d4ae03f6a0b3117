/*
 * Declares the operations the app uses to read and write birthday, anniversary and custom events
 * stored on contacts. Reads come back as futures, a name change returns nothing, and deletion
 * returns an Async that the caller drives.
 */
package com.galnorio.ebobirthday.model;

import android.content.Context;

import com.galnorio.ebocore.async.Async;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Interface to read/write the contacts events table.
 */
public interface BirthdayEventInterface {
    /**
     * Resolves to every event row the app recognizes, mapped to the app's event type ids.
     */
    ListenableFuture<ImmutableList<ContactEvent>> getAllEvents(final Context context);

    /**
     * Renames the label on custom events, which is how custom event types are tied to contacts.
     */
    void updateEventNames(final Context context, final String oldName, final String newName);

    /**
     * Resolves to whether a write was issued for this contact and event type.
     */
    ListenableFuture<Boolean> insertOrUpdateEvent(final Context context,
                                                  final ContactsInterface contactsInterface,
                                                  final String personLookupKey,
                                                  final SimpleDate newDate,
                                                  final int eventTypeId);

    Async<Void> deleteEvent(final Context context,
                            final ContactsInterface contactsInterface,
                            final String lookupKey,
                            final int eventTypeId);
}
