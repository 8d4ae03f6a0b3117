/*
 * Coordinates changes to stored birthday entries with their copies elsewhere: calendar entries,
 * contact notes and contact events. updateEntry writes to the store first and then starts each
 * follow-up step that both the caller's flags and the user's preferences allow, joining them into
 * one Async. removeEntry reads the stored entry before deleting it, because the lookup key and
 * event type it needs come from that entry. shouldUpdate decides whether an incoming entry differs
 * enough from the stored one to be written at all.
 */
package com.galnorio.ebobirthday.model;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.galnorio.ebobirthday.BirthdayHelper;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.async.Async;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;

import javax.annotation.CheckReturnValue;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BirthdayManager {
    private static final String TAG = "EboBirthdayMan";

    // These flags can be passed into updateEntry() below to control its behaviour.

    // Don't update the calendar.
    public static final int UPDATE_SKIP_CALENDAR = 0x1;

    // Don't update the contact event.
    public static final int UPDATE_SKIP_EVENT = 0x2;

    // Don't update contact notes.
    public static final int UPDATE_SKIP_NOTES = 0x4;

    /**
     * These fields are set by member injection after construction, so they are still null inside
     * the constructor.
     */
    @Inject
    @StorageModule.MainDatabase
    DataProvider birthdayStore;

    @Inject
    DateFormatter dateFormatter;

    @Inject
    ContactsBirthdayInterface contactsBirthdayInterface;

    @Inject
    CalendarInterface calendarInterface;

    @Inject
    BirthdayEventInterface eventInterface;

    @Inject
    ContactsInterface contactsInterface;

    @Inject
    PreferenceInterface preferenceInterface;

    @Inject
    CalendarManager calendarManager;

    @Inject
    ContactNotes contactNotes;

    @Inject
    public BirthdayManager(Application application) {
    }

    /**
     * Returns true when oldEntry is null or when the name, lookup key, group or image differ.
     * Otherwise the date decides, through BirthdayHelper.isDateUnchangedOrWorse. An oldEntry id of
     * 0 skips the id check, but any other id mismatch or any event type mismatch throws.
     * possiblyUpdateEntry must be non-null whenever oldEntry is.
     */
    public static boolean shouldUpdate(Context context,
                                       final BirthdayEntry oldEntry,
                                       final BirthdayEntry possiblyUpdateEntry) {
        if (oldEntry == null) {
            // We have to add the entry.
            return true;
        }

        if ((oldEntry.id() != 0L) &&
                possiblyUpdateEntry.id() != oldEntry.id()) {
            throw new IllegalArgumentException();
        }

        if (oldEntry.eventTypeId() != possiblyUpdateEntry.eventTypeId()) {
            throw new IllegalArgumentException();
        }

        if (!Strings.equals(oldEntry.personName(), possiblyUpdateEntry.personName())) {
            return true;
        }

        if (!Strings.equals(oldEntry.personLookupKey(),
                possiblyUpdateEntry.personLookupKey())) {
            return true;
        }

        if (oldEntry.personGroup() != possiblyUpdateEntry.personGroup()) {
            return true;
        }

        if (!Strings.equals(oldEntry.image(), possiblyUpdateEntry.image())) {
            return true;
        }

        return !BirthdayHelper.isDateUnchangedOrWorse(possiblyUpdateEntry.date(),
                oldEntry.date());
    }

    /**
     * Updates the given entry in the storage, and then propagates any updates to
     * the proper calendar events, contact notes and contact events.
     */
    public Async<BirthdayEntry> updateEntry(Context context,
                                            final BirthdayEntry entry) {
        return updateEntry(context, entry, 0);
    }

    /**
     * updateMode is a bit set of the UPDATE_SKIP flags; for example 0x5 skips both the calendar
     * and the notes, leaving only the contact event. If the store returns null, no follow-up is
     * queued and the result resolves to null.
     */
    public Async<BirthdayEntry> updateEntry(
            Context context,
            final BirthdayEntry entry,
            final int updateMode) {
        final ImmutableList.Builder<Async<Void>> asyncListBuilder = ImmutableList.builder();

        Log.v(TAG, "Updating entry, oldId=" + entry.id() + ", groupId=" + entry.personGroup());

        final BirthdayEntry postUpdateEntry = birthdayStore.updateEntry(context, entry);
        if (postUpdateEntry != null) {
            if (((updateMode & UPDATE_SKIP_CALENDAR) == 0) &&
                    preferenceInterface.getBoolean("AutoUpdateCalendar")) {
                asyncListBuilder.add(calendarManager.updateCalendarEntry(context,
                        birthdayStore,
                        postUpdateEntry.eventTypeId(),
                        postUpdateEntry.id(),
                        postUpdateEntry.personName(),
                        postUpdateEntry.date()).thenBlocking(ignore -> null));
            }

            final String lookupKey = postUpdateEntry.personLookupKey();
            // Notes and contact events are keyed by the contact lookup key, so entries without one
            // only reach the calendar.
            if (!Strings.isEmpty(lookupKey)) {
                if (((updateMode & UPDATE_SKIP_NOTES) == 0) &&
                        preferenceInterface.getBoolean("AutoUpdateNotes")) {
                    asyncListBuilder.add(Async.create(context, contactNotes.updateContactNote(
                            context, postUpdateEntry.personLookupKey(),
                            postUpdateEntry.eventTypeId(), postUpdateEntry.date()))
                            .thenBlocking(ignore -> null));
                }

                if (((updateMode & UPDATE_SKIP_EVENT) == 0) &&
                        preferenceInterface.getBoolean("AutoUpdateEvents",
                                true)) {
                    final ListenableFuture<Boolean> insertFuture =
                            eventInterface.insertOrUpdateEvent(context, contactsInterface,
                                    postUpdateEntry.personLookupKey(), postUpdateEntry.date(),
                                    postUpdateEntry.eventTypeId());

                    asyncListBuilder.add(Async.create(context, insertFuture)
                            .thenBlocking(ignore -> null));
                }
            }
        }

        // Resolves only after every queued step finishes, and each step's own result is discarded.
        return Async.createForMultiple(context, asyncListBuilder.build())
                .waitForAllThenBlocking(ignore -> postUpdateEntry);
    }

    /**
     * Delete the entry
     */
    @CheckReturnValue
    public Async<Void> removeEntry(
            Context context,
            final long removedId) {
        // Runs before the entry is fetched, so the calendar entry is removed even when the store
        // has no entry with this id.
        if (preferenceInterface.getBoolean("AutoUpdateCalendar")) {
            calendarInterface.removeCalendarEntry(context, removedId);
        }

        BirthdayEntry entry = birthdayStore.getEntryById(context, removedId);
        if (entry == null) {
            return Async.createImmediate(context, null);
        }

        final String lookupKey = entry.personLookupKey();

        if (!Strings.isEmpty(lookupKey)) {
            if (preferenceInterface.getBoolean("AutoUpdateNotes")) {
                // Passing a null date is how the note for this event type is cleared.
                contactNotes.updateContactNote(context, lookupKey, entry.eventTypeId(), null);
            }
            if (preferenceInterface.getBoolean("AutoUpdateEvents", true)) {
                // The Async returned here is dropped, and the result below is already complete, so
                // callers don't wait for the note or event changes.
                eventInterface.deleteEvent(context, contactsInterface, lookupKey,
                        entry.eventTypeId());
            }
        }

        // The store row is deleted last because the lookup key and event type above were read from
        // it.
        birthdayStore.deleteEntry(context, removedId);

        return Async.createImmediate(context, null);
    }

    /**
     * Localize the given event type
     */
    public void localizeEventType(final Context context, String englishEventTypeName,
                                  final String localizedEventTypeName) {
        // Changes only the stored name of an existing type and does nothing if the English name
        // isn't found. Labels already written on contact events are not touched here;
        // updateEventNames does that.
        final int eventTypeId = birthdayStore.findEventTypeByName(context, englishEventTypeName);
        // 0 means no event type with that name exists.
        if (eventTypeId == 0) {
            return;
        }

        EventType currentEventType = birthdayStore.getEventTypeById(context, eventTypeId);
        if (currentEventType != null) {
            EventType updatedEventType =
                    currentEventType.toBuilder().setName(localizedEventTypeName).build();
            birthdayStore.updateEventType(context, updatedEventType);
        }
    }
}
