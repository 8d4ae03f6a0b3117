/*
 * Keeps a tagged date line for one event type inside a contact's free-text notes. updateNotes does
 * the text work: it picks the ParseString for the event type, asks findIndexForType where an
 * existing tag and date sit, and then appends, replaces or cuts that line. Both updateContactNote
 * overloads run updateNotes on the current notes inside a ContactNoteUpdateQueue callback, and
 * return absent when the text is to stay as it is. The longer overload first looks up the display
 * name for its progress messages.
 */
package com.galnorio.ebobirthday.model;

import android.content.Context;
import android.util.Log;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.bgjobs.ContactNoteUpdateQueue;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.async.Async;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ContactNotes {
    private final ConcurrentHashMap<String, Object> noteUpdateMutex
            = new ConcurrentHashMap<>();

    private final ContactsBirthdayInterface contactsBirthdayInterface;
    private final ContactNoteUpdateQueue contactNoteUpdateQueue;
    private final ContactsInterface contactsInterface;
    private final DataProvider store;
    private final DateFormatter dateFormatter;

    @Inject
    public ContactNotes(final ContactsBirthdayInterface contactsBirthdayInterface,
                        final ContactsInterface contactsInterface,
                        final ContactNoteUpdateQueue contactNoteUpdateQueue,
                        final @StorageModule.MainDatabase DataProvider store,
                        final DateFormatter dateFormatter) {
        this.contactsBirthdayInterface = Preconditions.checkNotNull(contactsBirthdayInterface);
        this.contactNoteUpdateQueue = Preconditions.checkNotNull(contactNoteUpdateQueue);
        this.contactsInterface = Preconditions.checkNotNull(contactsInterface);
        this.store = Preconditions.checkNotNull(store);
        this.dateFormatter = Preconditions.checkNotNull(dateFormatter);
    }

    public ListenableFuture<Boolean> updateContactNote(
            final Context context, final String personLookupKey,
            final int eventTypeId, final SimpleDate date) {
        // The ParseStrings are loaded once here, before queuing, so the callback works from this
        // snapshot.
        final BirthdayDatabase.ParseString[] parseStrings =
                BirthdayDatabase.getParseStrings(context, store, true);

        return contactNoteUpdateQueue.scheduleUpdate(personLookupKey, notes -> {
            final String oldNotes = notes.or("");
            final String newNotes =
                    updateNotes(context, oldNotes, eventTypeId, date, parseStrings,
                            null, null, false);

            // Returns absent when the text is unchanged or when both texts are empty, so present
            // only ever carries text that differs from the old notes.
            if (Strings.isNullOrEmpty(newNotes) &&
                    Strings.isNullOrEmpty(oldNotes)) {
                return Optional.absent();
            } else if (newNotes.equals(oldNotes)) {
                return Optional.absent();
            } else {
                return Optional.of(newNotes);
            }
        });
    }

    /**
     * Returns the notes with the eventTypeId date line added, replaced or removed, where a null
     * date means removal. message, when given, collects progress text, and dontAdd stops a missing
     * tag from being appended.
     */
    public String updateNotes(
            final Context context,
            final String notes,
            final int eventTypeId,
            final SimpleDate date,
            final BirthdayDatabase.ParseString[] parseStrings,
            String displayName,
            final StringBuilder message,
            final boolean dontAdd) {
        if (displayName == null) {
            displayName = "";
        }

        // The first ParseString with a matching eventType wins; later ones for the same type are
        // ignored.
        BirthdayDatabase.ParseString foundParseString = null;
        for (final BirthdayDatabase.ParseString parseString : parseStrings) {
            if (parseString.eventType == eventTypeId) {
                foundParseString = parseString;
                break;
            }
        }

        // With no matching ParseString the notes come back unchanged.
        if (foundParseString == null) {
            Log.e(ContactsBirthdayInterface.TAG, "Cannot find parse string for type " + eventTypeId);
            return notes;
        }

        String newNote = null;

        // updateString stays null when date is null; every branch that appends it checks date
        // first.
        String updateString = null;
        if (date != null) {
            updateString = dateFormatter.dateToString(date, foundParseString.dateFormat);
        }

        // The search runs on a lowercased copy, and the index it returns is then used to cut the
        // original-case text.
        final ContactsBirthdayInterface.NoteIndex noteIndexBundle =
                contactsBirthdayInterface.findIndexForType(context,
                        notes.toLowerCase(), foundParseString);
        final int startIndex = noteIndexBundle.index();

        final int len = notes.length();
        // Either the tag is absent or it is present without a parseable date, so the only possible
        // edit is appending a new line at the end; existing text is never changed.
        if (noteIndexBundle.result() !=
                ContactsBirthdayInterface.NoteIndex.SearchResult.PARSED_CORRECTLY) {
            if (noteIndexBundle.result() ==
                    ContactsBirthdayInterface.NoteIndex.SearchResult.NO_DATE_FOUND &&
                    message != null) {
                message.append(context.getString(R.string.found_but_not_parseable,
                        foundParseString.oldParseStringLc, displayName));
            }

            if (date == null) {
                return notes;
            }

            if (dontAdd) {
                // This is still good - there's no date, but we are not adding
                // this to the note.
                return notes;
            }

            //
            // If the parse string is empty, then we are basically done - the
            // notes are already fully deleted.
            //
            if (Strings.isNullOrEmpty(foundParseString.parseString)) {
                return notes;
            }

            if (message != null) {
                message.append(context.getString(R.string.adding_date_to_notes,
                        foundParseString.parseString, displayName));
            }

            // Example: notes "Likes tea" do not end in a newline, so the result is "Likes tea", a
            // newline, then "Birthday: " and the formatted date; empty notes get no leading
            // newline because len is 0.
            newNote = notes;
            if (len > 0 && notes.charAt(len - 1) != '\n') {
                newNote += "\n";
            }
            return newNote + foundParseString.parseString + ": " + updateString;
        }

        // From here a tag with a parseable date sits at startIndex; the message only distinguishes
        // an empty parse string (removal text) from a non-empty one (replacement text).
        if (message != null) {
            if (foundParseString.parseString == null ||
                    foundParseString.parseString.length() == 0) {
                message.append(context.getString(R.string.removing_date_from_notes,
                        foundParseString.oldParseStringLc, displayName));
            } else {
                message.append(context.getString(R.string.replacing_date_in_notes,
                        foundParseString.oldParseStringLc, displayName));
            }
        }

        newNote = notes.substring(0, startIndex);

        // The new tag and date are written only when a date is given and the type has a non-empty
        // parse string; otherwise the old entry is just cut out.
        if (date != null && !Strings.isNullOrEmpty(foundParseString.parseString)) {
            newNote += foundParseString.parseString + ": " + updateString;
        }

        // The old entry runs from the tag to the next ';', '\n', '\r' or the end of the text, so
        // anything after the date on that line goes with it, while a ';' delimiter is kept.
        int endIndex = startIndex + foundParseString.oldParseStringLc.length();
        while (endIndex < len) {
            final char currentChar = notes.charAt(endIndex);
            if (currentChar == ';' || currentChar == '\n' || currentChar == '\r') {
                break;
            }
            ++endIndex;
        }

        // Example: removing from "Name\nbday: 1/2\nfoo" with the tag at 5, endIndex scans from 9
        // to the newline at 14; newNote "Name\n" already ends in a newline, so endIndex becomes 15
        // and the result is "Name\nfoo", with no blank line left.
        if (endIndex < len && notes.charAt(endIndex) == '\n'
                && (newNote.length() == 0 || newNote.charAt(newNote.length() - 1) == '\n')) {
            // We are at a new line and a new line already existed -> skip this
            // one.
            ++endIndex;
        }

        if (endIndex < len) {
            newNote += notes.substring(endIndex);
        }

        return newNote;
    }

    /**
     * Resolves the display name first, then queues the same rewrite with the caller's
     * ParseStrings, message builder and dontAdd flag.
     */
    public ListenableFuture<Boolean> updateContactNote(
            final Context context,
            final String personLookupKey,
            final int eventTypeId,
            final SimpleDate date,
            final BirthdayDatabase.ParseString[] parseStrings,
            final StringBuilder message,
            final boolean dontAdd) {
        return Async.create(context,
                contactsInterface.getDisplayName(context, personLookupKey))
                .then(displayNameOpt -> {
                    final String displayName = displayNameOpt.or("");
                    return contactNoteUpdateQueue.scheduleUpdate(personLookupKey, notes -> {
                        final String oldNotes = notes.or("");
                        final String newNotes =
                                updateNotes(context, oldNotes, eventTypeId, date, parseStrings,
                                        displayName, message, dontAdd);
                        // Unlike the short overload, only exact equality yields absent here.
                        if (newNotes.equals(oldNotes)) {
                            return Optional.absent();
                        }
                        return Optional.of(newNotes);
                    });
                })
                .run();
    }
}
