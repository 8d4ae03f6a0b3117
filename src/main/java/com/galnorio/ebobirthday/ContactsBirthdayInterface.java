package com.galnorio.ebobirthday;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Contacts;
import android.text.format.Time;
import android.util.Log;

import com.galnorio.lib.progress.EboProgressScreen;

/**
 * 
 * Abstracts the look of the contacts database
 * 
 * 
 */
class ContactsBirthdayInterface {

    /** Class name used for logging errors/warnings **/
	static final String TAG="ContactsBirthday";

    /** Projection including the notes field, used before Eclair **/
    static final String [] NOTES_PROJECTION = {
        Contacts.People._ID,
        Contacts.People.NOTES,
        Contacts.People.DISPLAY_NAME
	};
	
    /** Projection for contact IDs and names **/
	static final String [] NAME_PROJECTION = 	{
		Contacts.People._ID,
	    Contacts.People.DISPLAY_NAME
	};
	
    /** URI for all my contacts. **/

    static final Uri MY_CONTACTS_URI = Uri.parse("content://contacts/groups/system_id/Contacts/members");

    
    /** Counters to show user progress. **/
    static int entriesUpdated;
    /**
     * These counters are static, so all calls share them until resetStats runs.
     */
    static int notesParsed;
    static int entriesUnchanged;
	static int badDates;
	static int notesUpdated;
		
	/** True if we're running on SDK 2.0+. **/
	static boolean isEclair=false;
	
    /** Resets counters to show the user. **/
	static void resetStats()
	{
		entriesUpdated=0;
		badDates=0;
		entriesUnchanged=0;
		notesParsed=0;
	}
	
	/**
	 * Finds out whether we're running
	 * on SDK 2.0 or later
	 */
	static {
        // Runs once when the class loads. Every branch on isEclair below depends on this result.
        Log.v(TAG,"Checking for Eclair...");

		// Try to load the contacts content resolver class.
		// If it fails, we're pre-Eclair, if it succeeds, we're Eclair
		ClassLoader cl=ContactsBirthdayInterface.class.getClassLoader();
        try {
            // Loading the class by name avoids linking against ContactsContract, so this class
            // still loads where it is absent.
            cl.loadClass("android.provider.ContactsContract");
            Log.v(TAG,"Eclair SDK found");
            isEclair=true;
            // Only reached once ContactsContract was found.
            EclairInterface.checkFroyo();
        }
        catch (java.lang.ClassNotFoundException c) {
            Log.v(TAG,"Pre-Eclair SDK");
            isEclair=false;
        }        
    }

	
	/**
	 * Validates the "my contacts" group in 1.5/1.6.
	 * In 2.0 this doesn't do anything.
	 * 
	 * @param context Context to operate in.
	 */
	static void validateMyContactsGroup(Context context)
	{
		// Returns on Eclair without running any query.
		if (isEclair==true) {  
			return;
		}
		// Any exception while querying or closing switches UseAllContacts to true. The preference
		// is never set back to false here.
		try {
			Cursor c=context.getContentResolver().query(getAllContactsUri(context),
					              new String [] {Contacts.People._ID},
					              null,null,null);
			// Verify that it works, fail if not
			c.close();
		}
		catch (Exception e) {
			Log.e(TAG,"Falling back to all contacts");

			// Use all contacts instead
			SharedPreferences settings= PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor edit=settings.edit();
			edit.putBoolean("UseAllContacts",true);
			edit.commit();
		}
	}
	

	/**
	 * Fixes the intent type if the resolve doesn't recognize it.
	 * 
	 * @param context The context.
	 * @param intent The intent that needs type fixing.
	 */
	static void fixIntentType(Context context,Intent intent)
	{
		// Only an intent whose type cannot be resolved is changed. This also switches on
		// UseAllContacts.
		if (intent.resolveType(context)==null) {
			SharedPreferences settings= PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor edit=settings.edit();
			edit.putBoolean("UseAllContacts",true);
			edit.commit();
				
			Log.w(TAG,"Could not resolve "+intent.getData()+" to a type - forcing it to /person.");
							
			intent.setType("vnd.android.cursor.item/person");
		}
	}
	
    /**
     * Update contacts from notes.
     * 
     * @param context
     *            Context to operate in.
     * @param progressScreen
     *            The progress screen to update events on.
     */
    static void updateDatabase(Context context, EboProgressScreen progressScreen) {
        Cursor c=null;
        BirthdayDatabase.ParseString parseStrings[] = null;
        int notesCol=0;

        parseStrings = BirthdayDatabase.getParseStrings(context
                .getContentResolver(), true);

        // Runs before the null check, so the counters read zero even when nothing is parsed.
        resetStats();

        if (parseStrings == null) {
            Log.e(TAG, "No parse strings registered");
            return;
        }
        
        final int parseStringsCount = parseStrings.length;

        // Get all contacts
        Uri contactsUri = getAllContactsUri(context);
        
        // The Eclair projection has no NOTES column, so each contact's note is fetched separately
        // inside the loop.
        if (isEclair == true) {
            // Get all contact names
            c = context.getContentResolver().query(contactsUri,
                    NAME_PROJECTION, getAllContactsFilter(context,false),
                    null, null);
        } else {
            // Get all notes
            c = context.getContentResolver().query(contactsUri,
                    NOTES_PROJECTION, getAllContactsFilter(context,false),
                    null, null);
        }

        final int idCol=c.getColumnIndex(Contacts.People._ID);
        // notesCol stays 0 on Eclair and is only read on the pre-Eclair path.
        if (isEclair == false) {
            notesCol=c.getColumnIndex(Contacts.People.NOTES);
        }
        final int nameCol=c.getColumnIndex(Contacts.People.DISPLAY_NAME);

        Log.v(TAG, "Got cursor, element count=" + c.getCount());

        // Make sure there's data
        if (c.moveToFirst() == false) {
            c.close();
            return;
        }

        progressScreen.dispatchSetMaxProgress(c.getCount());
        int curEntry = 0;
        String note;

        // The loop ends when the cursor is exhausted or once UpdateNotes.cancel is set.
        // Cancellation is checked only after each contact.
        do {
            if (isEclair == true) {
                long id = c.getLong(idCol);
                note = EclairInterface.getNote(context, id);
            } else {
                note = c.getString(notesCol);
            }
        
            // Indicate movement on the progress dialog
            curEntry++;

            // Progress advances before the empty-note check, so skipped contacts still count
            // toward the maximum set above.
            progressScreen.dispatchSetProgress(curEntry);
            
            if (note==null || note.length()<=0) {
                // Inside a do-while, continue jumps to the loop condition, so the cursor still
                // advances and cancellation is still checked.
                continue;
            }

            notesParsed++;
            String name=c.getString(nameCol);

            Log.v(TAG, name+" HAS NOTES: " + note);                                                    
            // Lowercased once per note, because findIndexForType matches against the lowercase
            // parse string.
            String noteLower = note.toLowerCase();

            for (int x = 0; x < parseStringsCount; x++) {
                // A fresh Time for each parse string, so a date found for one event type is never
                // reused for another.
                Time newTime = new Time();
                int index = findIndexForType(context, noteLower,
                        parseStrings[x], newTime);

                // -2 is logged and counted as a bad date, then also skipped by the check below.
                if (index == -2) {
                    progressScreen.dispatchLogMessage(context.getString(
                            R.string.date_format_doesnt_match, name));
                    badDates++;
                }

                // Nothing found
                if (index < 0) {
                    continue;
                }

                // Try to update the database
                int id = c.getInt(idCol);

                // Update the date
                boolean changed = BirthdayDatabase.updateDate(context,
                        id, parseStrings[x].eventType, newTime, name,
                        true, false,false);

                // Report about it
                if (changed) {
                    progressScreen.dispatchLogMessage(context.getString(
                            R.string.updated_date_for_name,
                            parseStrings[x].eventName, name));
                    entriesUpdated++;
                } else {
                    progressScreen.dispatchLogMessage(context.getString(
                            R.string.already_had_date,
                            parseStrings[x].eventName, name));
                    entriesUnchanged++;
                }
            }
        } while (c.moveToNext()==true && UpdateNotes.cancel==false);

        // Close cursor
        c.close();
    }

    /**
     * Finds the index of a string to parse in notes, then parse
     * the date,if found for the given event type.
     * 
     * @param context
     *            The context to operate in.
     * @param notes
     *            Notes to parse - case needs to match parseStringInfo.
     * @param parseStringInfo
     *            The string to parse in notes.
     * @param outDate
     *            The parsed date, if one is found.
     * @return -1 if nothing is found, -2 if something was found, but it
     *         couldn't be parsed, and the index in the string if a date was
     *         found.
     */
    static int findIndexForType(Context context, String notes,
            BirthdayDatabase.ParseString parseStringInfo, Time outDate) {
        // Matching uses the lowercase old key, so notes must already be lowercase.
        String parseString = parseStringInfo.oldParseStringLc;
        int fromIndex = 0;
        final int notesLength = notes.length();

        // Stays -1 only if the key never occurs. After the first occurrence it becomes -2 and can
        // only change to a match index.
        int retIndex = -1;

        // After each failed parse the search resumes one character past that occurrence, so every
        // occurrence is tried in turn.
        while (true) {
            int index = notes.indexOf(parseString, fromIndex);

            // Nothing found; an empty key, as a type without keyword has, marks no entry.
            if (index == -1 || parseString.length() == 0) {
                break;
            }

            int pos = index + parseString.length();
            retIndex = -2;

            Log.v(TAG,"Potential match for type "+
                    parseStringInfo.eventType+", string: "+notes.substring(index));

            // Find only spaces or '=' etc
            for (; pos < notesLength; pos++) {
                char curChar = notes.charAt(pos);

                if (curChar != ' ' && curChar != '\t' && curChar != '\n'
                        && curChar != '\r' && curChar != ':' && curChar != '=') {
                    break;
                }
            }

            // Example: for "birthday = 5/3" and key "birthday", pos stops at the '5'.
            Log.v(TAG,"Trying to parse "+notes.substring(pos));
            Time newTime = BirthdayHelper.stringToDate(context, notes
                    .substring(pos), parseStringInfo.oldParseDateFormat);

            if (newTime != null) {
                outDate.set(newTime);
                // Returns where the key starts, not where the date starts.
                retIndex = index;
                break;
            }
            else {
                Log.v(TAG,"Could not parse "+notes.substring(pos));
            }

            // Increase the offset and try again.
            fromIndex = index + 1;
        }

        return retIndex;
    }

	
	

    /**
     * Updates the notes for a specific event type.
     * 
     * @param context
     *            The context the operation is being performed in.
     * @param note
     *            The note to parse.
     * @param eventType
     *            The event type to change the notes for.
     * @param newDate
     *            The date to use. Null means removing the date from notes.
     * @param parseStrings
     *            The parse string to use.
     * @param addIfNotFound
     *            Currently unused.
     * @param contactName
     *            The name of the contact
     * @param logMessage
     *            Contains a debug log message, if available
     * @param convertOnly
     * 			  Only convert, no adding
     * @return The modified note.
     */
    static String updateNotes(Context context, String note, int eventType,
            Time newDate, BirthdayDatabase.ParseString parseStrings[],
            boolean addIfNotFound, String contactName, StringBuilder logMessage,
            boolean convertOnly) {

        BirthdayDatabase.ParseString parseString = null;
        // The first parse string with a matching eventType wins; later duplicates are ignored.
        for (int x = 0; x < parseStrings.length; x++) {
            if (parseStrings[x].eventType == eventType) {
                parseString = parseStrings[x];
                break;
            }
        }

        if (parseString == null) {
            Log.e(TAG, "Cannot find parse string for type " + eventType);
            // Returned as given, which can still be null.
            return note;
        }

        if (note == null) {
            // From here on the note is never null, so the result is never null.
            note = "";
        }

        // Convert new date (if any) to a string
        String newDateString = null;
        if (newDate != null) {
            newDateString = BirthdayHelper.dateToString(newDate,
                    parseString.dateFormat);
        }

        // Get the current note
        final String noteLc = note.toLowerCase();

        // Indices found in the lowercase copy are used to cut the original note, so both must have
        // the same length.
        Time oldTime = new Time();
        int index = findIndexForType(context, noteLc, parseString, oldTime);
        final int noteLen = note.length();
        int endIndex;

        // This string exists!
        if (index >= 0) {

            if (logMessage != null) {
                if (parseString.parseString == null
                        || parseString.parseString.length() == 0) {
                    logMessage.append(context.getString(
                            R.string.removing_date_from_notes,
                            parseString.oldParseStringLc, contactName));
                } else {
                    logMessage.append(context.getString(
                            R.string.replacing_date_in_notes,
                            parseString.oldParseStringLc, contactName));
                }
            }

            // Append the start substring
            String newNotes = note.substring(0, index);

            // The entry is written back as "key: date" only when there is a date and a non-empty
            // new key. Otherwise it is removed.
            if (newDate != null && parseString.parseString != null
                    && parseString.parseString.length() > 0) {
                newNotes += parseString.parseString + ": " + newDateString;
            }

            // Skip all characters until we find a line break or semicolon
            endIndex = index + parseString.oldParseStringLc.length();
            // The old entry runs up to the next ';', '\n' or '\r'. That terminator itself is kept.
            for (; endIndex < noteLen; endIndex++) {
                char curChar = note.charAt(endIndex);

                // End of line/section
                if (curChar == ';' || curChar == '\n' || curChar == '\r') {
                    break;
                }
            }

            // Empty new string? Skip over any additional line separator
            if (endIndex < noteLen && note.charAt(endIndex) == '\n'
                    && (newNotes.length() == 0
                           || newNotes.charAt(newNotes.length() - 1) == '\n')) {
                // Drops one '\n' only when the kept prefix is empty or already ends in '\n'.
                // Example: removing the middle line of "a\nbirthday: x\nb" gives "a\nb".
                endIndex++;
            }

            // Is there anything at the end?
            if (endIndex < noteLen) {
                newNotes += note.substring(endIndex);
            }

            note = newNotes;
        } else {
            // Did we find something but it wasn't parseable?
            if (index == -2 && logMessage != null) {
                logMessage.append(context.getString(
                        R.string.found_but_not_parseable,
                        parseString.oldParseStringLc, contactName));
            }

            // Add the parse string if it doesn't exist and we're
            // supposed to do so
            if (newDate != null) {
            	// With convertOnly, a note that lacks the entry is left untouched.
            	if (convertOnly==true) {
            		// Do nothing
            	}
                else if (parseString.parseString != null 
                           && parseString.parseString.length()!=0) {

                    if (logMessage != null) {
                        logMessage
                                        .append(context.getString(
                                                 R.string.adding_date_to_notes,
                                                 parseString.parseString,
                                                 contactName));
                    }

                    // Didn't exist, add it manually
                    if (noteLen > 0 && note.charAt(noteLen - 1) != '\n') {
                        // A newline is added only when the note is non-empty and does not already
                        // end in one.
                        note += "\n";
                    }

                    note += parseString.parseString + ": " + newDateString;
                }
            }
        }

        return note;
    }

	/**
	 * Gets the preferred mobile phone number
	 * 
	 * @param context Context to operate in
	 * @param contactId ID to query details for
	 * @return String containing mobile number
	 */
	static String getMobileNumber(Context context, long contactId)
	{
		if (isEclair==true) {
			return EclairInterface.getMobileNumber(
					context, contactId);
		}

		// Pre-Eclair path: the phone directory below this person's row is queried.
		Uri contactUri=android.content.ContentUris.withAppendedId(getRawContactsUri(context),contactId);

        Cursor c=null;
        try {
            // Only rows of TYPE_MOBILE are returned, and only the first one is used.
            c= context.getContentResolver().query(Uri.withAppendedPath(contactUri,Contacts.People.Phones.CONTENT_DIRECTORY),
            		new String [] {Contacts.People.Phones.NUMBER },Contacts.People.Phones.TYPE+"="+
                    Contacts.People.Phones.TYPE_MOBILE,
                    null,null);
		}
		catch (Exception e) {
			Log.e(TAG,"Cannot get mobile number for contact "+contactId,e);
			// A failed query gives null, the same as a contact without a mobile number.
			return null;
		}
		
		if (c.moveToFirst()==false) {
			c.close();
			return null;
		}
		
		String str=c.getString(0);
		StringBuilder cleanNumber= new StringBuilder();
		final int strLen=str.length();
		
		for (int x=0;x<strLen;x++) {
			char chr=str.charAt(x);
			if ((chr>='0' && chr<='9') || chr=='+') {
				cleanNumber.append(chr);
			}
		}
		
		c.close();
		return cleanNumber.toString();
	}
	
	/**
	 * Gets the preferred email address
	 * 
	 * @param context Context to operate in
	 * @param contactId ID to query details for
	 * @return String containing the email address
	 */
	static String getEmailAddress(Context context, long contactId)
	{
		if (isEclair==true) {
			return EclairInterface.getEmailAddress(
					context, contactId);
		}
        Uri contactUri=android.content.ContentUris.withAppendedId(getRawContactsUri(context),contactId);
        Cursor c=null;

		try {
            // Only KIND_EMAIL methods are queried. The first row wins, and no row gives null.
            c= context.getContentResolver().
    		    query(Uri.withAppendedPath(contactUri,Contacts.People.ContactMethods.CONTENT_DIRECTORY),
    			  new String [] {Contacts.People.ContactMethods.DATA },Contacts.People.ContactMethods.KIND+"="+
    			  Contacts.KIND_EMAIL,
    			  null,null);
        }
		catch (Exception e) {
			Log.e(TAG,"Cannot get email address for contact "+contactId,e);
			return null;
		}
		
		String str=null;
		
		if (c.moveToFirst()!=false) {
			str=c.getString(0);
		}
		c.close();
		return str;		
	}
	
	/**
	 * Gets the note for a specific contact
	 * 
	 * @param context The context to operate in
	 * @param contactId The ID of the contact to query
	 * @return The contact's note
	 */
	static String getNote(Context context, long contactId)
	{
		Cursor c=null;

		if (isEclair==true) {
			return EclairInterface.getNote(context, contactId);
		}
		
		// SDK 1.6 and earlier interface
		try {
			// Queries People.CONTENT_URI directly, so the "my contacts" selection does not apply
			// here.
			c=context.getContentResolver().query(
				android.content.ContentUris.withAppendedId( Contacts.People.CONTENT_URI, contactId),
					new String [] {Contacts.People.NOTES},
					null,null,null);
		}
		catch (Exception e) {
			Log.e(TAG,"Cannot get note for contact "+contactId,e);
			return null;
		}
		
		String notes=null;
		if (c.moveToFirst()==true) {
			notes=c.getString(0);
		}
		
		c.close();
		return notes;		
	}

	/**
	 * Sets a note on referenced by a certain row ID
	 * 
	 * @param context The context to operate in
	 * @param id The ID to query
	 * @param note The new note
	 */
	static void setNote(Context context, long id, String note)
	{
		// A null note is passed through to either path unchanged.
		if (isEclair==true) {
			EclairInterface.setNote(context, id,note);
		}
		else {
			ContentValues values= new ContentValues();
			values.put(Contacts.People.NOTES, note);
			context.getContentResolver().update(ContentUris.withAppendedId(Contacts.People.CONTENT_URI, id),values,null,null);
		}
	}

	/**
	 * Update a contact's notes, modifying the date.
	 * 
	 * @param context The context to operate in.
	 * @param personId The ID of the person to use.
	 * @param eventType The event to modify.
	 * @param newDate The date to set. Null means removing it.
	 * @return true if the note was changed.
	 */

    static boolean updateContactNote(Context context,int personId,int eventType,Time newDate)
    {
        // Starts true and is cleared only when nothing changed or an exception occurs.
        boolean updated=true;

        try {
            Log.v(TAG,"Updating notes for person "+personId);

            BirthdayDatabase.ParseString [] parseStrings = BirthdayDatabase.getParseStrings(context.getContentResolver(),true);

            // Get the current note
            String note= getNote(context,personId);
            
            if (note==null) {
                note="";
            }
        
            // Update it
            String newNote= updateNotes(context, note, eventType, newDate, parseStrings,false,null,null,false);

            // An empty result is stored as null rather than "", so clearing a note writes null.
            if (newNote.length()==0) {
                newNote=null;
            }

            // Did it change?
            if (newNote==null && note.length()==0) {
                // Empty before and after
                Log.v(TAG,"No changes - empty before and after");
                // Empty before and after, so nothing is written.
                updated=false;
            }
            else if (newNote!=null && newNote.equals(note)) {
                Log.v(TAG,"Note hasn't changed.");
                updated=false;
            }
            else {
                setNote(context,personId, newNote);
                Log.v(TAG,"Successful");
            }
        }

        catch (Exception e) {
            // Any failure is reported as "not updated".
            updated=false;

            // This can fail sometimes
            Log.e(TAG,"Error occured updating a note",e);
        }

        return updated;
    }

    /**
     * Update a contact's note.
     * 
     * @param context The application's context.
     * @param personId The person to modify or add a date for.
     * @param eventType The event type to use.
     * @param newDate The date to set. Can be null.
     * @param parseStrings The parse strings to use.
     * @param addIfNotFound Passed on to updateNotes.
     * @param logMessage If set to a string builder, it gets a debug message.
     * @param convertOnly Only conver strings, do not add
     * @return true if the note changed
     */
    static boolean updateContactNote(Context context, int personId,
            int eventType,
            Time newDate, BirthdayDatabase.ParseString[] parseStrings,
            boolean addIfNotFound, StringBuilder logMessage, boolean convertOnly) {
        try {
            Log.v(TAG, "Updating notes for person " + personId);

            // Get the current note
            String note = getNote(context, personId);

            if (note == null) {
                note = "";
            }

            // Get the contact's name
            Cursor c = null;
            try {
                // Uses the same contact filter as updateDatabase. A contact outside that filter
                // gets an empty name but its note is still updated.
                c = context.getContentResolver().query(
                        ContentUris.withAppendedId(getAllContactsUri(context), personId),
                        new String[] { Contacts.People.DISPLAY_NAME },
                        getAllContactsFilter(context,false),
                        null, null);
            } catch (Exception e) {
                Log.e(TAG,"Cannot update contact note on contact "+personId,e);
                return false;
            }

            String contactName = "";

            if (c.moveToFirst() == true) {
                contactName = c.getString(0);
            }

            c.close();

            // Update it
            String newNote = updateNotes(context, note, eventType, newDate, parseStrings,
                    addIfNotFound, contactName, logMessage, convertOnly);

            if (newNote.length() == 0) {
                newNote = null;
            }

            // Did it change?
            if (newNote == null && note.length() == 0) {
                // Empty before and after
                Log.v(TAG, "No changes - empty before and after");
                return false;
            }

            if (newNote != null && newNote.equals(note)) {
                Log.v(TAG, "Note hasn't changed.");
                return false;
            }

            // Incremented before setNote, so this counts writes that were attempted.
            notesUpdated++;

            setNote(context, personId, newNote);
            Log.v(TAG, "Successful");
            return true;
        } catch (Exception e) {
            // This can fail sometimes
            Log.e(TAG, "Error occured updating a note", e);
        }

        // Reached only after an exception.
        return false;
    }

	/**
	 * Gets the URI for listing all raw contacts.
	 * 
	 * 
	 * @param context Context to operate in
	 * @return The URI to use
	 */
	static Uri getRawContactsUri(Context context)
	{
		// Unlike getAllContactsUri, this ignores UseAllContacts.
		return (isEclair==true) ? EclairInterface.getEclairContacts() : Contacts.People.CONTENT_URI;
	}

	
	/**
	 * Gets the URI of all contacts to search.
	 * 
	 * @param context The context to search in.
	 * @return The URI to use
	 */

	static Uri getAllContactsUri(Context context)
	{
		if (isEclair==true) {
			return EclairInterface.getEclairContacts();
		}
			
		SharedPreferences settings= PreferenceManager.getDefaultSharedPreferences(context);
		boolean useAllContacts= settings.getBoolean("UseAllContacts",false);
		// Pre-Eclair, the "my contacts" group is used until UseAllContacts is set by
		// validateMyContactsGroup or fixIntentType.
		return (useAllContacts==false) ? MY_CONTACTS_URI : Contacts.People.CONTENT_URI;
	}
	
	
	/**
	 * Gets the contact filter to use.
	 * 
	 * @param context The context to operate in
	 * @param andSearch True if this is to be used as a filter to append. False if the filter stands alone.
	 * @return The filter to use for contact verification.
	 */
	static String getAllContactsFilter(Context context,boolean andSearch)
	{
		// Example: on Eclair with the group filter and andSearch true, the result is " AND " +
		// filter column + "=1". Without group filtering it is "" for appending and null when
		// standalone.
		String ret=null;
		
		// Querying contact groups doesn't work the same way in SDK 1.6
		if (isEclair==true) {
			SharedPreferences settings= PreferenceManager.getDefaultSharedPreferences(context);
			boolean useAllContacts= settings.getBoolean("UseAllContacts",false);
		
			// Filter to only "my contacts"
			if (useAllContacts==false) {
				ret= (andSearch==true) ? " AND " : "";
				
				ret+= EclairInterface.getEclairContactFilter();
				ret+="=1";
			}
			else {
				ret= (andSearch==true) ? "" : null;
			}
		}
		else {
			// Pre-Eclair, contacts are selected by URI instead, so no filter is needed.
			ret= (andSearch==true) ? "" : null;
		}
		
		return ret;
	}
}
