/*
 * Holds the table names, column names and preference keys for the birthday store, along with
 * static helpers that prepare parsing data and handle person names. getParseStrings turns each
 * event type from a DataProvider into a ParseString with its keywords and tokenized date formats.
 * doesNameMatch compares names across "First Last" and "Last, First" orderings, while breakUpName
 * fetches a contact's display name asynchronously and splits it into first and last name.
 * localizeDatabase renames event types to the current language's birthday and anniversary words
 * and records that it did so.
 */
package com.galnorio.ebobirthday.model;

import android.content.Context;
import android.provider.BaseColumns;

import com.galnorio.ebobirthday.BirthdayHelper;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.async.Async;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.google.auto.value.AutoValue;
import com.google.common.base.Optional;

public class BirthdayDatabase {
    static final String TAG = "EboBirthdayDatabase";
    public static final String EVENTTYPESTABLE = "eventtypes";
    public static final String BIRTHDAYSTABLE = "birthdays";
    static final int EVENTKIND_BIRTHDAY=1;
    static final int EVENTKIND_ANNIVERSARY=2;
    public static final String PREFERENCE_CREATE_PERSON_GROUPS = "CreatePersonGroups";
    public static final String PREFERENCE_AUTO_UPDATE_EVENTS = "AutoUpdateEvents";
    public static final String PREFERENCE_AUTO_UPDATE_NOTES = "AutoUpdateNotes";
    /**
     * Holds the language-plus-version key written by localizeDatabase. Raising
     * CURRENT_LOCALIZE_VERSION makes every language differ from the stored key, so localization
     * runs again.
     */
    static final String PREFERENCE_LOCALIZE_VERSION = "LocalizeVersionNew";
    static final String CURRENT_LOCALIZE_VERSION = "4";

    public static final int SORT_DATE=0;
    public static final int SORT_NAME=1;

    /**
     * Mutable holder that getParseStrings fills for one event type. Its tokenized fields stay null
     * when tokenizing the date format threw.
     */
    public static class ParseString {
        public int eventType;
        public String eventName;
        public String parseString;
        public String oldParseStringLc;
        public String dateFormat;
        public String csvParseString;
        public String tokenizedOldParseFormat;
        public String tokenizedDateFormat;
        public String oldParseDateFormat;
        public String tokenizedOldParseFormatNoYear;
        public String tokenizedDateFormatNoYear;
    }

    static final String[] DEFAULT_COLORS = {
            "#ff000000",
            "#ff0000ff",
            "#ffff0000",
            "#ff00ff00",
            "#ff880088",
            "#ff008888",
            "#ff888800"
    };

    /**
     * Column names of the event types table; extending BaseColumns adds the standard _ID and
     * _COUNT names.
     */
    public interface EventColumns extends BaseColumns {
        public static final String EVENTNAME = "EventName";
        public static final String PARSESTRING = "ParseString";
        public static final String CSVCOLUMN = "CsvColumn";
        public static final String EVENTKIND = "EventKind";
        public static final String CONTACTDATEFORMAT = "ContactDateFormat";
        public static final String CSVDATEFORMAT = "CsvDateFormat";
        public static final String SMSTEMPLATE = "SmsTemplate";
        public static final String MAILSUBJECTTEMPLATE = "MailSubjectTemplate";
        public static final String MAILBODYTEMPLATE = "MailBodyTemplate";
        public static final String LASTMODIFIED = "LastModified";
        public static final String COLOR = "Color";
        public static final String NORMALLY_HIDDEN = "NormallyHidden";
        public static final String IMAGE_TYPE = "ImageType";
        public static final String IMAGE_DATA = "ImageData";

    }

    public interface BirthdayColumns extends BaseColumns {
        public static final String PERSONID = "PersonId";
        public static final String PERSONGROUP = "PersonGroup";
        public static final String PERSONNAME = "PersonName";
        public static final String PERSONLOOKUPKEY = "PersonLookupKey";
        public static final String EVENTDATE = "EventDate";
        public static final String EVENTTYPE = "EventType";
        public static final String LASTMODIFIED = "LastModified";
        public static final String IMAGE="Image";
    }

    /**
     * Returns one ParseString per event type in the provider's iteration order, or an empty array
     * when there are none. When parseLowerCase is set, oldParseStringLc holds the lower-cased
     * contact keyword; otherwise it holds the keyword as is.
     */
    public static ParseString[] getParseStrings(
            Context context,
            DataProvider provider,
            boolean parseLowerCase) {
        ParseString[] parseStrings;
        if (provider.getEventTypes().isEmpty())
            return new ParseString[] {};

        parseStrings = new ParseString[provider.getEventTypes().size()];

        int index = 0;
        for (EventType eventType : provider.getEventTypes()) {
            parseStrings[index] = new ParseString();
            parseStrings[index].parseString = eventType.getContactKeyword();
            parseStrings[index].eventType = eventType.getId();
            parseStrings[index].csvParseString = eventType.getCsvKeyword();
            parseStrings[index].dateFormat = eventType.getContactDateFormat();
            parseStrings[index].oldParseDateFormat = parseStrings[index].dateFormat;
            parseStrings[index].eventName = eventType.getName();

            if (parseLowerCase)
                parseStrings[index].oldParseStringLc = parseStrings[index].parseString.toLowerCase();
            else
                parseStrings[index].oldParseStringLc = parseStrings[index].parseString;

            // A format that fails to tokenize stops this block at that point. Fields assigned
            // before the exception keep their values and the later ones stay null, while the loop
            // goes on to the next event type.
            try {
                parseStrings[index].tokenizedOldParseFormat =
                        DateFormatter.tokenizeDateParseInfo(parseStrings[index].oldParseDateFormat);
                parseStrings[index].tokenizedDateFormat =
                        DateFormatter.tokenizeDateParseInfo(parseStrings[index].dateFormat);

                parseStrings[index].tokenizedOldParseFormatNoYear =
                        DateFormatter.tokenizeDateParseInfo(
                                DateFormatter.stripYearFromDate(parseStrings[index].oldParseDateFormat));

                parseStrings[index].tokenizedDateFormatNoYear =
                        DateFormatter.tokenizeDateParseInfo(
                                DateFormatter.stripYearFromDate(parseStrings[index].dateFormat));
            } catch (java.lang.Exception ex) {
                // Formats that can't be tokenized are left unset.
            }
            index++;
        }

        return parseStrings;
    }

    @AutoValue
    public static abstract class PersonNameComponents {
        public abstract String fullName();
        public abstract String firstName();
        public abstract String lastName();

        @AutoValue.Builder
        public abstract static class Builder {
            public abstract Builder fullName(String fullName);
            public abstract Builder lastName(String lastName);
            public abstract Builder firstName(String firstName);

            public abstract PersonNameComponents build();
        }

        public static Builder builder() {
            return new AutoValue_BirthdayDatabase_PersonNameComponents.Builder();
        }
    }

    /**
     * Returns true when the names are equal or when toSearch, rearranged, equals matchBy. With a
     * comma, "Last, First" splits into "Last" and the trimmed "First", and matches "Last,First",
     * "Last, First" or "First Last". Without a comma it splits at the first space, so "First Last"
     * matches "Last,First", "Last, First" or "First Last". A separator that is the last character
     * disables the rearranged forms.
     */
    public static boolean doesNameMatch(String toSearch, String matchBy) {
        if (toSearch.equals(matchBy))
            return true;

        int commaPos = toSearch.indexOf(',');
        if (commaPos!=-1 && commaPos < toSearch.length()-1) {
            String postComma = toSearch.substring(commaPos+1);
            postComma = postComma.trim();
            String preComma = toSearch.substring(0, commaPos);

            if (matchBy.equals(preComma +","+postComma))
                return true;
            if (matchBy.equals(preComma +", "+postComma))
                return true;

            if (matchBy.equals(postComma + " " + preComma))
                return true;
        }

        // The space split is tried only when toSearch has no comma, so a name with a comma is
        // matched only by the forms above.
        if (commaPos==-1) {
            int spacePos = toSearch.indexOf(' ');
            if (spacePos != -1 && spacePos < toSearch.length() - 1) {
                String postSpace = toSearch.substring(spacePos+1);
                postSpace = postSpace.trim();
                String preSpace = toSearch.substring(0, spacePos);
                if (matchBy.equals(postSpace+","+preSpace))
                    return true;
                if (matchBy.equals(postSpace+", "+preSpace))
                    return true;
                if (matchBy.equals(preSpace+" "+postSpace))
                    return true;
            }
        }

        return false;
    }

    /**
     * Unless force is set, returns early when the stored key equals the device language followed
     * by CURRENT_LOCALIZE_VERSION, for example "en4" for English. Otherwise each known birthday
     * word, then each anniversary word, is passed to localizeEventType together with the localized
     * name.
     */
    public static void localizeDatabase(
            Context context,
            PreferenceInterface preferenceInterface,
            BirthdayManager birthdayManager,
            boolean force) {
        String currentLocale = context.getResources().getConfiguration().locale.getLanguage() +
                CURRENT_LOCALIZE_VERSION;

        if (!force) {
            String localize = preferenceInterface.getString(PREFERENCE_LOCALIZE_VERSION, "");

            if (localize.equals(currentLocale))
                return; // Already translated in current locale.
        }

        for (String token : BirthdayHelper.BIRTHDAY_WORDS)
            birthdayManager.localizeEventType(
                    context,
                    token,
                    context.getString(R.string.birthday));

        for (String token : BirthdayHelper.ANNIVERSARY_WORDS)
            birthdayManager.localizeEventType(
                    context,
                    token,
                    context.getString(R.string.anniversary));

        // Written only after all renames return, so if one throws, the key is not stored and the
        // next call tries again.
        preferenceInterface.setString(PREFERENCE_LOCALIZE_VERSION, currentLocale);
    }

    /**
     * Chains the contacts lookup into the private overload. The returned Async yields the split
     * name, or absent when the contact has no non-empty display name.
     */
    public static Async<Optional<PersonNameComponents>> breakUpName(
            Context context,
            ContactsInterface contactsInterface,
            String lookupKey) {
        return Async
            .create(context, contactsInterface.getDisplayName(context, lookupKey))
            .thenBlocking(BirthdayDatabase::breakUpName);
    }

    /**
     * Splits at the first comma as "last, first" and drops one space after it, so "Last, First"
     * gives first "First" and last "Last". Without a comma it splits at the first space, so "A B
     * C" gives first "A" and last "B C". A single word becomes the first name with an empty last
     * name. A name whose first comma is its last character, such as "Last,", stays whole as the
     * first name. A leading comma leaves the last name empty.
     */
    private static Optional<PersonNameComponents> breakUpName(Optional<String> displayNameOption) {
        if (!displayNameOption.isPresent() || Strings.isEmpty(displayNameOption.get())) {
            return Optional.absent();
        }

        String displayName = displayNameOption.get();

        PersonNameComponents.Builder builder = PersonNameComponents.builder();
        builder.fullName(displayName);

        String lastName = "";
        String firstName = displayName;
        int commaPos = displayName.indexOf(',');
        if (commaPos == -1) {
            // Fallback, split before space
            commaPos = displayName.indexOf(' ');
            if (commaPos != -1) {
                firstName = displayName.substring(0, commaPos);
                if (commaPos + 1 < displayName.length()) {
                    lastName = displayName.substring(commaPos + 1);
                }
            }
        } else if (commaPos + 1 < displayName.length()) {
            // Parse space after comma.
            if (displayName.charAt(commaPos + 1) == ' ' && commaPos + 1 < displayName.length() - 1) {
                firstName = displayName.substring(commaPos + 1 + 1);
                if (commaPos > 0) {
                    lastName = displayName.substring(0, commaPos);
                }
            } else {
                firstName = displayName.substring(commaPos + 1);
                if (commaPos > 0) {
                    lastName = displayName.substring(0, commaPos);
                }
            }
        }

        builder.firstName(firstName);
        builder.lastName(lastName);

        return Optional.of(builder.build());
    }
}
