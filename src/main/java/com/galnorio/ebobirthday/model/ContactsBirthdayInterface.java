/*
 * Finds contacts by name in several spellings, and locates a dated tag inside a contact's
 * lowercased notes. findContactByNameFlexible tries the full name first, then splits it into first
 * and last names for findContactByName, which queries three name layouts through
 * ContactsInterface. findIndexForType scans each occurrence of the old tag and reports the first
 * one followed by a parseable date as a NoteIndex. fixIntentType is a static helper that forces a
 * contact intent whose type cannot be resolved to the person type.
 */
package com.galnorio.ebobirthday.model;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galnorio.ebocore.async.Async;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.google.auto.value.AutoValue;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ContactsBirthdayInterface {
    static final String TAG = "EboContactsBirthday";

    private final ContactsInterface contactsInterface;
    private final DateFormatter dateFormatter;

    @Inject
    public ContactsBirthdayInterface(
            final ContactsInterface contactsInterface,
            final DateFormatter dateFormatter) {
        this.contactsInterface = Preconditions.checkNotNull(contactsInterface);
        this.dateFormatter = Preconditions.checkNotNull(dateFormatter);
    }

    /**
     * All three queries start together, and the result is the first present match in the order the
     * queries were added: First Last, then Last,First, then Last, First.
     */
    public Async<Optional<ContactsInterface.PersonBasics>> findContactByName(
            final Context context, final String firstName, final String lastName) {
        ImmutableList.Builder<Async<Optional<ContactsInterface.PersonBasics>>> listBuilder =
                ImmutableList.builder();

        listBuilder.add(contactsInterface.findContactByName(context, firstName
                + ' ' + lastName));
        listBuilder.add(contactsInterface.findContactByName(context, lastName
                + ',' + firstName));
        listBuilder.add(contactsInterface.findContactByName(context, lastName
                + ", " + firstName));

        return Async.createForMultiple(context, listBuilder.build())
                .waitForAllThenBlocking(optionals -> {
                    for (Optional<ContactsInterface.PersonBasics> basics : optionals) {
                        if (basics.isPresent()) {
                            return basics;
                        }
                    }
                    return Optional.absent();
                });
    }

    /**
     * Looks the name up as written, and splits it only if that lookup finds nothing.
     */
    public Async<Optional<ContactsInterface.PersonBasics>> findContactByNameFlexible(
            final Context context, final String fullName) {
        return Async.create(context, contactsInterface.findContactByName(
                context, fullName))
                .then(optionalPersonBasics -> {
                    if (optionalPersonBasics.isPresent()) {
                        return Futures.immediateFuture(optionalPersonBasics);
                    }
                    // Example: "Last, First" has its comma at 4, so the first name is "First"
                    // after trimming and the last name is "Last"; only the first-name part is
                    // trimmed.
                    final int comma = fullName.indexOf(',');
                    if (comma != -1 && comma < fullName.length() - 1) {
                        // "Last, First"
                        return findContactByName(context,
                                fullName.substring(comma + 1).trim(),
                                fullName.substring(0, comma)).run();
                    }
                    // A comma as the last character leaves no first name, so the search ends
                    // without trying a space split.
                    if (comma != -1) {
                        return Futures.immediateFuture(Optional.absent());
                    }
                    // Splits at the first space only: "First Middle Last" becomes first name
                    // "First" and last name "Middle Last".
                    final int space = fullName.indexOf(' ');
                    if (space != -1 && space < fullName.length() - 1) {
                        // "First Last"
                        return findContactByName(context,
                                fullName.substring(0, space),
                                fullName.substring(space + 1).trim())
                                .run();
                    }
                    return Futures.immediateFuture(Optional.absent());
                });
    }

    public static void fixIntentType(
            final Context context,
            final PreferenceInterface prefs, final Intent intent) {
        String type = intent.resolveType(context);

        // Changes are made only when the type cannot be resolved: the UseAllContacts preference is
        // switched on and the type is forced; a resolvable intent is left untouched.
        if (type == null) {
            prefs.setBoolean("UseAllContacts", true);
            type = "vnd.android.cursor.item/person";

            // On Android setType alone clears the intent's data, so the data is set with the type.
            Log.w(TAG, "Could not resolve " + intent.getData() +
                    " to a type - forcing it to /person.");

            intent.setDataAndType(intent.getData(), type);
        }
    }

    /**
     * Finds the index of the note string in a note in the contacts
     * application by using the old parse string settings.
     *
     * @param note        Note we are looking into. (Lowercase)
     * @param parseString The parseString as stored in the settings.
     * @return The search result with the index of the date string.
     */
    public NoteIndex findIndexForType(final Context context,
                                      final String note,
                                      final BirthdayDatabase.ParseString parseString) {
        final String oldParse = parseString.oldParseStringLc;

        int startIndex = 0;

        final int len = note.length();
        // The result stays NO_TAG_FOUND until some occurrence of the tag is seen. After that, any
        // return without a parsed date reports NO_DATE_FOUND, with index 0 and no date.
        NoteIndex.SearchResult noteResult = NoteIndex.SearchResult.NO_TAG_FOUND;

        while (true) {
            // The search resumes one past the last match start, so overlapping occurrences are
            // also tried.
            startIndex = note.indexOf(oldParse, startIndex);

            // An empty tag, as a type without keyword has, marks no entry.
            if (startIndex == -1 || oldParse.isEmpty()) {
                return NoteIndex.create(noteResult, 0, null);
            }

            int curCheckIndex = startIndex + oldParse.length();
            noteResult = NoteIndex.SearchResult.NO_DATE_FOUND;

            //
            // Skip whitespace after the tag.
            //
            while (curCheckIndex < len) {
                final char curChar = note.charAt(curCheckIndex);

                // Example: after tag "bday", the text " := x" has its space, colon, equals sign
                // and space skipped, so parsing starts at "x".
                if (curChar != ' ' && curChar != '\t' && curChar != '\n' &&
                        curChar != '\r' && curChar != ':' && curChar != '=') {
                    break;
                }

                ++curCheckIndex;
            }

            // The whole remainder of the note is handed to stringToDate with the old date format,
            // and a null result counts as no date.
            final SimpleDate bday = dateFormatter.stringToDate(context,
                    note.substring(curCheckIndex), parseString.oldParseDateFormat);

            if (bday != null) {
                return NoteIndex.create(NoteIndex.SearchResult.PARSED_CORRECTLY,
                        startIndex, bday);
            }

            ++startIndex;
        }
    }

    /**
     * Immutable search result holding the result kind, the tag's start index and the parsed date;
     * findIndexForType returns index 0 and a null date unless the result is PARSED_CORRECTLY.
     */
    @AutoValue
    public static abstract class NoteIndex {
        public static NoteIndex create(
                final SearchResult result, final int index, final SimpleDate bday) {
            return new AutoValue_ContactsBirthdayInterface_NoteIndex(result, index, bday);
        }

        public abstract SearchResult result();
        public abstract int index();
        @Nullable
        public abstract SimpleDate date();

        public enum SearchResult {
            NO_TAG_FOUND,
            NO_DATE_FOUND,
            PARSED_CORRECTLY
        }
    }
}
