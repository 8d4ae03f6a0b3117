/*
 * Stores birthday and anniversary dates in SQLite and offers static helpers that read and change
 * them through the app's content provider URIs rather than this helper's own connection. The
 * helper creates two tables, birthdays and eventtypes, seeds two event types, and migrates older
 * schemas step by step. The static methods look up event types, resolve contact names, and insert,
 * update or delete date rows. Inserts, updates and deletes can also propagate to calendar entries,
 * contact notes and contact events; each is gated by a default shared preference
 * ("AutoUpdateCalendar", AutoUpdateNotes, AutoUpdateEvents). The two static cached event type ids
 * are shared process-wide and filled only by cacheEventTypes.
 */
package com.galnorio.ebobirthday;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.BaseColumns;
import android.text.format.Time;
import android.util.Log;

//Provides access to the database
class BirthdayDatabase extends SQLiteOpenHelper {

	/**
	 * The framework calls onUpgrade when the stored version is lower than this. Each bump needs a
	 * matching "oldVersion < n" branch there and a matching schema in onCreate.
	 */
	private static final int DATABASE_VERSION = 4; 

	static final String EVENTTYPESTABLE = "eventtypes";
	static final String BIRTHDAYSTABLE = "birthdays";

	/**
	 * Values stored in the EventKind column of the two rows that onCreate seeds.
	 */
	static final int EVENTKIND_BIRTHDAY = 1;
	static final int EVENTKIND_ANNIVERSARY = 2;
	/**
	 * Fixed length of the array from getEventTypeNames, which is indexed directly by event type
	 * id.
	 */
	static final int MAX_EVENT_KINDS = 16;
	
	/**
	 * Filled by cacheEventTypes. Zero means no matching type was found or the cache was never
	 * loaded. While the birthday id is non-zero, later unforced calls keep these values.
	 */
	static int cachedBirthdayEventType = 0;
	static int cachedAnniversaryEventType = 0;
	public boolean cachedAutoUpdateNotes = false;
	
	static final String TAG = "BirthdayDatabase";
	
	/**
	 * Key under which localizeDatabase records the language plus localize version it last applied.
	 */
	static final String PREFERENCE_LOCALIZE_VERSION = "LocalizeVersionNew";
	static final String PREFERENCE_AUTO_UPDATE_NOTES = "AutoUpdateNotes";

	/**
	 * Appended to the locale's language code, so "en" gives "en3". Changing this value makes
	 * localizeDatabase rename event types again for every language on its next call.
	 */
	static final String CURRENT_LOCALIZE_VERSION = "3";

	// Default colors assigned to event types when upgrading to version 4
	static final String[] DEFAULT_COLORS = {
			"#ff000000",
			"#ff0000ff",
			"#ffff0000",
			"#ff00ff00",
			"#ff880088",
			"#ff008888",
			"#ff888800"};
	
	/**
	 * Opens or creates the file "ebobirthday". onCreate, onUpgrade and onOpen run only when a
	 * database is first obtained from this helper.
	 */
	public BirthdayDatabase(Context context) {
		super(context, "ebobirthday", null, DATABASE_VERSION);
	}
	
	// Our own constants
	class BirthdayColumns implements BaseColumns {
	    /**
	     * A PersonId of 0 marks a row not linked to a contact. insertEventOnly stores 0, and
	     * updateDate then matches rows by PersonName.
	     */
	    static final String PERSONID = "PersonId";
	    static final String PERSONNAME = "PersonName";
	    static final String EVENTDATE = "EventDate";
	    static final String EVENTTYPE = "EventType";
	}

	/**
	 * Named columns of the eventtypes table. Its other columns (ContactDateFormat, templates,
	 * Color) are referenced by string literals throughout.
	 */
	class EventColumns implements BaseColumns {
	    static final String EVENTNAME = "EventName";
	    static final String PARSESTRING = "ParseString";
	    static final String EVENTKIND = "EventKind";
	    static final String CSVCOLUMN = "CsvColumn";
	}

	/**
	 * One event type row plus its date formats in raw and tokenized form, built by
	 * getParseStrings. The "old" fields start as copies of the current ones. The "NoYear" fields
	 * are tokenized after the year is stripped from the format.
	 */
	static class ParseString {
		String parseString;
		String oldParseStringLc;
		String dateFormat;
		String oldParseDateFormat;
		String tokenizedOldParseFormat;
		String tokenizedDateFormat;
		String tokenizedOldParseFormatNoYear;			
		String tokenizedDateFormatNoYear;		
		int eventType;		
		String eventName;
		String csvParseString;
	}

	/**
	 * Read with a default of true, unlike the notes and calendar preferences, which default to
	 * false.
	 */
	static final String PREFERENCE_AUTO_UPDATE_EVENTS = "AutoUpdateEvents";
	
	// Called when no database exists in disk and the helper class needs
	// to create a new one.
	@Override
	public synchronized void onCreate(SQLiteDatabase db) {
		BirthdayHelper.DEBUG_LOG("Creating new database");
		// getMainCursor applies strftime to EventDate. The stored text therefore has to be a date
		// string that SQLite's date functions parse.
		db.execSQL("CREATE TABLE " + BIRTHDAYSTABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ BirthdayColumns.PERSONID + " INTEGER NOT NULL, "
				+ BirthdayColumns.EVENTDATE + " DATE NOT NULL, "
				+ BirthdayColumns.PERSONNAME + " TEXT NOT NULL, "
				+ BirthdayColumns.EVENTTYPE + " INTEGER NOT NULL)");

		// Already holds every column that the upgrade steps add, so a fresh version 4 database has
		// the same eventtypes layout as an upgraded one.
		db.execSQL("CREATE TABLE " + EVENTTYPESTABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ EventColumns.EVENTNAME + " TEXT NOT NULL, "
				+ EventColumns.PARSESTRING + " TEXT NOT NULL, "
				+ EventColumns.CSVCOLUMN + " TEXT, "
				+ EventColumns.EVENTKIND + " INTEGER, "
				+ "ContactDateFormat TEXT, "
				+ "CsvDateFormat TEXT, "
				+ "SmsTemplate TEXT, "
				+ "MailSubjectTemplate TEXT, "				
				+ "MailBodyTemplate TEXT, "
				+ "Color TEXT)");

		// One ContentValues serves both inserts. The second row sets all eight keys that the first
		// set, so no value carries over. On an empty AUTOINCREMENT table the rows get ids 1 and 2.
		ContentValues values = new ContentValues();
		values.put(EventColumns.EVENTNAME, "Birthday");
		values.put(EventColumns.PARSESTRING, "День рождения");
		values.put(EventColumns.EVENTKIND, EVENTKIND_BIRTHDAY);
		values.put(EventColumns.CSVCOLUMN, "День рождения");
		values.put("SmsTemplate", "С Днем рождения %f!");
		values.put("MailSubjectTemplate", "С Днем рождения!");
		values.put("MailBodyTemplate", "С Днем рождения %f! ");
		values.put("Color", "#ff000000");		
		db.insert(EVENTTYPESTABLE, null, values);
		
		values.put(EventColumns.EVENTNAME, "Anniversary");
		values.put(EventColumns.PARSESTRING, "Юбилей");
		values.put(EventColumns.CSVCOLUMN, "Юбилей");
		values.put(EventColumns.EVENTKIND, EVENTKIND_ANNIVERSARY);
		values.put("SmsTemplate", "С Юбилеем %f!");
		values.put("MailSubjectTemplate", "С Юбилеем!");
		values.put("MailBodyTemplate", "С Юбилеем %f! ");
		values.put("Color", "#ff0000ff");	
		db.insert(EVENTTYPESTABLE, null, values);
		
		// Always force locking for multithreading protection.
		db.setLockingEnabled(true);		
	}

	/**
	 * The version checks are independent and cumulative. Going from 1 to 4 runs all three steps in
	 * order, while going from 3 to 4 runs only the Color step. An SQLException skips every
	 * remaining step and is only logged, so the method still returns normally.
	 */
	@Override
	public synchronized void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		BirthdayHelper.DEBUG_LOG("Database upgrade + (" + oldVersion + " to " + newVersion + ")");
		
		try {
			if (oldVersion < 2) {
				db.execSQL("ALTER TABLE " + EVENTTYPESTABLE + " ADD COLUMN " + "ContactDateFormat TEXT");
				db.execSQL("ALTER TABLE " + EVENTTYPESTABLE + " ADD COLUMN " + "CsvDateFormat TEXT");
			}
			
			if (oldVersion < 3) {
				db.execSQL("ALTER TABLE " + EVENTTYPESTABLE + " ADD COLUMN " + "SmsTemplate TEXT");
				db.execSQL("ALTER TABLE " + EVENTTYPESTABLE + " ADD COLUMN " + "MailSubjectTemplate TEXT");
				db.execSQL("ALTER TABLE " + EVENTTYPESTABLE + " ADD COLUMN " + "MailBodyTemplate TEXT");
				
				// Fill in English templates for the birthday and anniversary types.
				Cursor cursor = db.query(EVENTTYPESTABLE,
						new String[] { EventColumns._ID },
						EventColumns.EVENTNAME + " LIKE ?", new String[] {"%birth%"}, null, null, null);
				// Only the first row whose name matches "%birth%" gets the English templates.
				// SQLite LIKE ignores case for ASCII letters. With no match, the new template
				// columns stay null.
				if (cursor.moveToFirst()) {
					final int id = cursor.getInt(0);
					ContentValues values = new ContentValues();
					values.put("SmsTemplate", "Happy Birthday %f!");
					values.put("MailSubjectTemplate", "Happy Birthday!");
					values.put("MailBodyTemplate", "Happy Birthday %f! ");
					db.update(EVENTTYPESTABLE, values,
							"_id=?", new String[] {Integer.toString(id)});
				}
				cursor.close();
		
				cursor = db.query(EVENTTYPESTABLE,
						new String[] { EventColumns._ID },
						EventColumns.EVENTNAME + " LIKE ?", new String[] {"%anniv%"}, null, null, null);
				
				// Same as the birthday step, but for the first name containing "anniv".
				if (cursor.moveToFirst()) {
					final int id = cursor.getInt(0);
					ContentValues values = new ContentValues();
					values.put("SmsTemplate", "Happy Anniversary %f!");
					values.put("MailSubjectTemplate", "Happy Anniversary!");
					values.put("MailBodyTemplate", "Happy Anniversary %f! ");
					db.update(EVENTTYPESTABLE, values,
							"_id=?", new String[] {Integer.toString(id)});
				}
				cursor.close();				
			}
			
			if (oldVersion < 4) {
				db.execSQL("ALTER TABLE " + EVENTTYPESTABLE + " ADD COLUMN Color TEXT");
				
				// Every existing type receives a color, in cursor order.
				Cursor cursor = db.query(EVENTTYPESTABLE,
						new String[] { EventColumns._ID },
						null, null, null, null, null);
				int color = 0;
				// Only the Color key is ever put, so reusing one ContentValues just overwrites
				// that value on each pass.
				ContentValues values = new ContentValues();
				while (cursor.moveToNext()) {
					final int id = cursor.getInt(0);
					
					// Colors are assigned round-robin. With seven defaults, rows one to seven take
					// indices 0 to 6 and the eighth row wraps back to index 0.
					values.put("Color", DEFAULT_COLORS[color++]);
					if (color >= DEFAULT_COLORS.length)
						color = 0;
					
					db.update(EVENTTYPESTABLE, values,
							"_id=?", new String[] {Integer.toString(id)});
				}
				cursor.close();				
			}
			
		} catch (SQLException ex) {
			Log.e(TAG, "Cannot convert from " + oldVersion + " to " + newVersion, ex);
		}
	}

	/**
	 * Runs on every open, including right after onCreate, so locking is enabled for upgraded
	 * databases too.
	 */
	@Override
	public synchronized void onOpen(SQLiteDatabase db) {
		BirthdayHelper.DEBUG_LOG("Database opened - forcing lock");
		db.setLockingEnabled(true);
	}
	
	/**
	 * Returns one entry per event type row, in cursor order. It returns null when the table is
	 * empty or the query throws an SQLException. The lowercase flag chooses whether
	 * oldParseStringLc is the lowercased or the original parse string.
	 */
	static ParseString[] getParseStrings(ContentResolver cr,
			boolean lowercase) {
		ParseString parseStrings[] = null;
		try {
			Cursor cursor = cr.query(EboBirthdayProvider.EventTypes.CONTENT_URI,
					null, null, null, null);
			int pcount = cursor.getCount();

			// With zero rows the method skips the array and returns null rather than an empty
			// array.
			if (pcount > 0) {
				parseStrings = new ParseString[pcount];

				cursor.moveToFirst();
				// Column indexes are resolved once, since every row shares the same layout.
				final int parseStringCol = cursor.getColumnIndex(EventColumns.PARSESTRING);
				final int parseStringCsvCol = cursor.getColumnIndex(EventColumns.CSVCOLUMN);
				final int eventTypeCol = cursor.getColumnIndex(EventColumns._ID);
				final int nameCol = cursor.getColumnIndex(EventColumns.EVENTNAME);
				final int contactDateFormatCol = cursor.getColumnIndex("ContactDateFormat");
				int pnum = 0;
				do {
					parseStrings[pnum] = new ParseString();
					parseStrings[pnum].parseString = cursor.getString(parseStringCol);
					parseStrings[pnum].eventType = cursor.getInt(eventTypeCol);
					parseStrings[pnum].csvParseString = cursor.getString(parseStringCsvCol);					
					parseStrings[pnum].dateFormat = cursor.getString(contactDateFormatCol);
					parseStrings[pnum].oldParseDateFormat = parseStrings[pnum].dateFormat;
					parseStrings[pnum].eventName = cursor.getString(nameCol);
					if (lowercase)
						parseStrings[pnum].oldParseStringLc = parseStrings[pnum].parseString
								.toLowerCase();
					else
						parseStrings[pnum].oldParseStringLc = parseStrings[pnum].parseString;
					
					// Any exception while tokenizing is swallowed. The fields not yet assigned
					// stay null, but the entry itself is kept, so callers may meet null tokenized
					// formats.
					try {
						parseStrings[pnum].tokenizedOldParseFormat = BirthdayHelper
							.tokenizeDateParseInfo(parseStrings[pnum].oldParseDateFormat);
						parseStrings[pnum].tokenizedDateFormat = BirthdayHelper
							.tokenizeDateParseInfo(parseStrings[pnum].dateFormat);
						parseStrings[pnum].tokenizedOldParseFormatNoYear = BirthdayHelper
							.tokenizeDateParseInfo(BirthdayHelper.stripYearFromDate(parseStrings[pnum].oldParseDateFormat));
						parseStrings[pnum].tokenizedDateFormatNoYear = BirthdayHelper
							.tokenizeDateParseInfo(BirthdayHelper.stripYearFromDate(parseStrings[pnum].dateFormat));
					} catch (Exception ex) {
					}
					pnum++;
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (SQLException ex) {
			Log.e(TAG, "Cannot open db for parse strings", ex);
			parseStrings = null;
		}
		return parseStrings;
	}

	/**
	 * Tries three searches in order: "%birth%", then "%geburts%", then each BIRTHDAY_WORDS pattern
	 * exactly as stored, with no wildcards added. The first id found wins. It returns 0 when
	 * nothing matches or an SQLException occurs.
	 */
	static int searchBirthdayEventType(ContentResolver cr) {
		// Searches for an entry that contains the word "birth" in it
		int eventType = 0;
		try {
			// First search for birthday
			Cursor cursor = cr.query(EboBirthdayProvider.EventTypes.CONTENT_URI,
					new String[] { EventColumns._ID },
					EventColumns.EVENTNAME + " LIKE ?",
					new String[] {"%birth%"}, null);
			if (cursor.moveToFirst()) {
				eventType = cursor.getInt(0);
			} else {
				cursor.close();
				// Try in German
				cursor = cr.query(EboBirthdayProvider.EventTypes.CONTENT_URI,
						new String[] { EventColumns._ID },
						EventColumns.EVENTNAME + " LIKE ?", new String[] {"%geburts%"},
						null);
				if (cursor.moveToFirst()) {
					eventType = cursor.getInt(0);
				}
			}
			
			// Closes whichever of the first two cursors is still open; the first one was already
			// closed above when it found nothing.
			cursor.close();
			// Then search for the known birthday words
			if (eventType == 0) {
				// Each word gets its own query, and the loop stops at the first word that matches
				// any row.
				for (int i=0; i< BirthdayHelper.BIRTHDAY_WORDS.length; i++) {
					cursor = cr.query(EboBirthdayProvider.EventTypes.CONTENT_URI,
							new String[] { EventColumns._ID },
							EventColumns.EVENTNAME + " LIKE ?",
							new String[] {BirthdayHelper.BIRTHDAY_WORDS[i]}, null);
					if (cursor.moveToFirst()) {
						eventType = cursor.getInt(0);
						cursor.close();
						break;
					} else
						cursor.close();
				}
			}
		} catch (SQLException ex) {
			Log.e(TAG, "Cannot open db for event type names", ex);
			eventType = 0;
		}		
		return eventType;
	}
	
	/**
	 * Unlike searchBirthdayEventType, this matches whole names with equalsIgnoreCase against the
	 * word lists. Every row is checked, so when several names match, the last one in cursor order
	 * ends up cached.
	 */
	static void cacheEventTypes(Context context, boolean force) {
		// The early return keys only on the birthday id. If no birthday type exists, that id stays
		// 0 and every call queries again.
		if ((cachedBirthdayEventType != 0) && !force)
			return;
		
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(EboBirthdayProvider.EventTypes.CONTENT_URI,
				new String[] { EventColumns._ID, EventColumns.EVENTNAME },
				null, null, null);
		
		final int maxwords_birth = BirthdayHelper.BIRTHDAY_WORDS.length;
		final int maxwords_anniv = BirthdayHelper.ANNIVERSARY_WORDS.length;
		// Both ids are reset only when the query returned a cursor; otherwise the previous cached
		// values remain.
		if (cursor != null) {
			cachedBirthdayEventType = 0;
			cachedAnniversaryEventType = 0;
			while (cursor.moveToNext()) {
				final String eventType = cursor.getString(1);
				final int id = cursor.getInt(0);
				for (int i=0; i<maxwords_birth; i++)
					if (eventType.equalsIgnoreCase(BirthdayHelper.BIRTHDAY_WORDS[i])) {
						cachedBirthdayEventType = id;
						break;
					}
				for (int i=0; i<maxwords_anniv; i++)
					if (eventType.equalsIgnoreCase(BirthdayHelper.ANNIVERSARY_WORDS[i])) {
						cachedAnniversaryEventType = id;
						break;
					}
			}			
			cursor.close();
		}
	}

	/**
	 * Looks up a single row by id appended to the URI. It returns "" when no such row exists or on
	 * SQLException.
	 */
	static String getEventTypeName(ContentResolver cr, int eventType) {
		String eventTypeName = "";		
		try {
			Cursor cursor = cr.query(ContentUris.withAppendedId(EboBirthdayProvider.EventTypes.CONTENT_URI, eventType),
					null, null, null, null);
			if (cursor.moveToFirst()) {
				final int nameColumn = cursor.getColumnIndex(EventColumns.EVENTNAME);
				eventTypeName = cursor.getString(nameColumn);
			}
			cursor.close();
		} catch (SQLException ex) {
			Log.e(TAG, "Cannot open db for event type names", ex);
			eventTypeName = "";
		}
		
		return eventTypeName;
	}
	
	/**
	 * Parses the SQL date text and defers to the Time overload.
	 */
	static String getRelativeDateString(Context context, String date) {
		Time eventDate = BirthdayHelper.sqlToDate(date);
		return getRelativeDateString (context, eventDate);
	}
	
	/**
	 * Moves the event into the current year and compares day-of-year values. For example, an event
	 * on 5 March viewed on 4 March gives a delta of 1, which yields "tomorrow". The comparison
	 * stays within one year, so an event on 1 January viewed on 31 December gets a large delta and
	 * falls through to the formatted date.
	 */
	static String getRelativeDateString(Context context, Time eventDate) {
		Resources r = context.getResources();
        Time eventDateThisYear = new Time(eventDate);
		Time now = new Time();
		now.setToNow();
		// The year must be replaced before normalize so that yearDay is recomputed for this year.
		// A 29 February date normalizes to 1 March in a non-leap year.
		eventDateThisYear.year = now.year;

		Time todayDate = new Time();
		todayDate.setToNow();
		
		eventDateThisYear.normalize(true);
		todayDate.normalize(true);

		final int delta = eventDateThisYear.yearDay - todayDate.yearDay;
        
        String relativeDesc;
        if (delta == -1)
            relativeDesc = r.getString(R.string.yesterday);
        else if (delta == 0)
            relativeDesc = r.getString(R.string.today);
        else if (delta == 1)
        	relativeDesc = r.getString(R.string.tomorrow);
        else
        	relativeDesc = BirthdayHelper.dateToString(eventDate);
        
        return relativeDesc;
	}
	
	// Returns a String array with all stored event type names, indexed by ID.
	// If a given event type slot is empty, the name string will be null.
	static String[] getEventTypeNames(ContentResolver cr) {
		String eventTypeNames[] = null;		
		try {
			Cursor cursor = cr.query(EboBirthdayProvider.EventTypes.CONTENT_URI,
					null, null, null, null);
			// The array index is the raw _id, so positions follow ids rather than cursor order.
			// Callers index by event type id.
			eventTypeNames = new String[MAX_EVENT_KINDS];
			if (cursor.moveToFirst()) {
				final int nameCol = cursor.getColumnIndex(EventColumns.EVENTNAME);
				final int eventTypeCol = cursor.getColumnIndex(EventColumns._ID);
				do {
					int eventType = cursor.getInt(eventTypeCol);
					eventTypeNames[eventType] = cursor.getString(nameCol);				
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (SQLException ex) {
			Log.e(TAG, "Cannot open db for event type names", ex);
			eventTypeNames = null;
		}
		
		return eventTypeNames;		
	}

	/**
	 * Appends the display name of raw contact personId to fullName and its split parts to
	 * firstName and lastName. On a query exception, or when no row exists, all three builders are
	 * left untouched. Only the first row is read.
	 */
	static void breakUpName(Context context, int personId,
			StringBuilder firstName, StringBuilder lastName, StringBuilder fullName) {
		// Reads the name of a person and breaks it into its components.
		String first = "", last = "", full = "";
		Cursor personCursor = null;
		try {
			final Uri personNameUri = ContentUris.withAppendedId(ContactsBirthdayInterface.getRawContactsUri(context),
					personId);
			personCursor = context.getContentResolver().query(
					personNameUri, new String[] { "display_name" },
							null, null, null);
		} catch (Exception ex) {
			Log.e(TAG, "Cannot break up name for contact " + personId, ex);
			return;
		}
		
		if (personCursor.moveToNext()) {
			full = personCursor.getString(0);
			fullName.append(full);
			first = full;
			// With a comma, "Smith, John" and "Smith,John" both give first "John" and last
			// "Smith". Without one, "John Smith Jr" gives first "John" and last "Smith Jr". A
			// single word such as "Cher" becomes the first name with an empty last name.
			int position = full.indexOf(',');
			// Is the name in "lastname,firstname" format? We will assume so if it
			// contains a comma.
			if (position == -1) {
				// Search for a space
				position = full.indexOf(' ');
				if (position != -1) {
					// Assume the first name comes first
					first = full.substring(0, position);
					++position;
					if (position<full.length())
						last = full.substring(position);
				}
			} else {
				// With a trailing comma, as in "Smith,", the position reaches the string length,
				// so the first name stays the whole text and the last name stays empty.
				++position;								
				// Also check if it's ending in a space after the comma. If so,
				// move by an additional character
				if (position<(full.length())) {
					if ((full.charAt(position) == ' ') &&
							(position<(full.length()-1))) {
						first = full.substring(position + 1);
						if (position>1) {
							last = full.substring(0, position-1);
						}
					} else {
						first = full.substring(position);
						if (position>2)
							last = full.substring(0, position-1);
					}
				}
			}
			
			firstName.append(first);
			lastName.append(last);
		}

		personCursor.close();		
	}
	
	/**
	 * The array length equals the row count and order follows the cursor. An index here matches an
	 * event type id only when the ids have no gaps.
	 */
	static String[] getEventTypeNamesPlainList(ContentResolver cr) {
		// Returns a String array with all event type names in cursor order
		// with no "dead" entries from IDs not in use.
		String eventTypeNames[] = null;		
		try {
			Cursor cursor = cr.query(EboBirthdayProvider.EventTypes.CONTENT_URI,
					null, null, null, null);
			eventTypeNames = new String[cursor.getCount()];
			if (cursor.moveToFirst()) {
				final int nameCol = cursor.getColumnIndex(EventColumns.EVENTNAME);
				int id = 0;
				do {
					eventTypeNames[id++] = cursor.getString(nameCol);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (SQLException ex) {
			Log.e(TAG, "Cannot open db for event type names", ex);
			eventTypeNames = null;
		}
		
		return eventTypeNames;		
	}
	
	/**
	 * The row is read before it is deleted, because the note and contact event steps need its
	 * PersonId and EventType. Rows with PersonId 0 skip both of those steps, while calendar
	 * removal uses the row id alone.
	 */
	static void removeDate(final Context context, final int birthdayId) {
		// Remove the given entry from the main table
		final Uri birthdayUri = ContentUris.withAppendedId(EboBirthdayProvider.Birthdays.CONTENT_URI,
				birthdayId);

		try {
			SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(context);
			if (pm.getBoolean("AutoUpdateCalendar", false)) {
				CalendarInterface.removeCalendarEntry(context, birthdayId);
			}
            
            if (pm.getBoolean(BirthdayDatabase.PREFERENCE_AUTO_UPDATE_NOTES, false)) {
            	// Before deleting the entry, we'll read it to check who it belongs to.
            	// We'll then remove the note from that user.            	
            	Cursor birthdayCursor = context.getContentResolver().query(birthdayUri,
            			null, null, null, null);
            	// Passes null as the date, together with the row's person and type.
            	if (birthdayCursor.moveToNext()) {
            		int personId = birthdayCursor.getInt(birthdayCursor.getColumnIndex(
            				BirthdayColumns.PERSONID));
            		if (personId != 0) {
            			int eventType = birthdayCursor.getInt(birthdayCursor.getColumnIndex(
            					BirthdayColumns.EVENTTYPE));
            			
            			ContactsBirthdayInterface.updateContactNote(context,
            					personId, eventType, null);
            		}
            	}
            	
            	birthdayCursor.close();
            }

            // The contact event step also depends on ContactsBirthdayInterface.isEclair. Its
            // preference defaults to true, so it runs unless the user turned it off.
            if (ContactsBirthdayInterface.isEclair && 
    				pm.getBoolean(BirthdayDatabase.PREFERENCE_AUTO_UPDATE_EVENTS, true)) {
            	Cursor birthdayCursor = context.getContentResolver().query(birthdayUri,
            			null, null, null, null);
            	if (birthdayCursor.moveToNext()) {
            		int personId = birthdayCursor.getInt(birthdayCursor.getColumnIndex(
            				BirthdayColumns.PERSONID));
            		if (personId != 0) {
            			int eventType = birthdayCursor.getInt(birthdayCursor.getColumnIndex(
            					BirthdayColumns.EVENTTYPE));
                		AsyncUpdate.queueEventDelete(context, personId, eventType);
            		}
            	}
            	birthdayCursor.close();
			}
            
			context.getContentResolver().delete(birthdayUri, null, null);
		} catch (SQLException ex) {
			Log.e(TAG, "Cannot remove entry " + birthdayId, ex);
		}
	}
	
	/**
	 * Removes by person and type rather than by row id. The calendar lookup must run before the
	 * delete, since afterwards no row id is left to find. Only the first matching row's calendar
	 * entry is removed, while the delete covers every matching row.
	 */
	static void removeDate(Context context, int personId, int eventType) {
		try {
			final String[] searchArgs = new String[] {Integer.toString(personId),
					Integer.toString(eventType)};
			
			SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(context);
			if (pm.getBoolean("AutoUpdateCalendar", false)) {
				Cursor cursor = context.getContentResolver().query(EboBirthdayProvider.Birthdays.CONTENT_URI,
						new String[] {BirthdayColumns._ID},
						BirthdayColumns.PERSONID + "=? AND "
						+ BirthdayColumns.EVENTTYPE + "=?",							
						searchArgs, null);
				if (cursor.moveToNext()) {
					int deletedId = cursor.getInt(0);
					CalendarInterface.removeCalendarEntry(context, deletedId);
				}
				
				cursor.close();
			}

			context.getContentResolver().delete(EboBirthdayProvider.Birthdays.CONTENT_URI, 
					BirthdayColumns.PERSONID + "=? AND "
							+ BirthdayColumns.EVENTTYPE + "=?",
					new String[] {Integer.toString(personId),
						Integer.toString(eventType)});
			
            // Queued after the delete, since it needs only the person and type, not the row.
            if (ContactsBirthdayInterface.isEclair && 
    				pm.getBoolean(BirthdayDatabase.PREFERENCE_AUTO_UPDATE_EVENTS, true)) {
        		AsyncUpdate.queueEventDelete(context, personId, eventType);
			}
		} catch (SQLException ex) {
			Log.e(TAG, "Cannot remove date for user " + personId + ", type " + eventType, ex);
		}		
	}
	
	/**
	 * Used by updateEventOnly to fetch only row ids.
	 */
	static final String ID_PROJECTION[] =
	{ BirthdayColumns._ID };

	static final String[] MAIN_PROJECTION =
	{ BirthdayColumns.PERSONNAME, BirthdayColumns.EVENTDATE };

	// Updates a given date for a person. Will replace existing dates.
	// Will also update the calendar, if that's configured.
	// Entries are looked up by name if personId is 0.
	// Returns FALSE if an existing date was kept unchanged.
	static boolean updateDate(Context context, final int personId, final int eventType, final Time date,
			String personName, boolean forceNoNoteUpdate, boolean forceUpdate,
			boolean forceNoContactEventUpdate) {
		try {			
			// When personId is 0, rows are matched by exact PersonName with "=", not LIKE. For
			// example, personId 0, name "Ann Lee" and type 1 searches PersonName=? AND EventType=?
			// with ["Ann Lee", "1"].
			final boolean updateByPersonId = (personId != 0); 
			final String keyName = (updateByPersonId) ? 
					BirthdayColumns.PERSONID : BirthdayColumns.PERSONNAME;
			final String[] searchArgs = new String[] {
					updateByPersonId ? Integer.toString(personId) : personName,
						Integer.toString(eventType)};
			Time existingDate = null;
			int existingEntryId = 0;
			final ContentResolver cr = context.getContentResolver();
			Cursor daysCursor = cr.query(EboBirthdayProvider.Birthdays.CONTENT_URI,
					new String[] {BirthdayColumns._ID, BirthdayColumns.EVENTDATE},
					keyName + "=? AND " + BirthdayColumns.EVENTTYPE + "=?", searchArgs, null);
			// Only the first matching row is considered the existing entry.
			if (daysCursor.moveToNext()) {
				existingEntryId = daysCursor.getInt(0);
				String dateStr = daysCursor.getString(1);
				existingDate = BirthdayHelper.sqlToDate(dateStr);
			}
			daysCursor.close();
			daysCursor = null;
			
			// See whether the new date is actually "newer" than what we have, so
			// we don't overwrite better data with worse data.
			if (!forceUpdate && (existingEntryId != 0) &&
					BirthdayHelper.isDateUnchangedOrWorse(date, existingDate))
				return false;
			
			// Every side effect comes after the early return, so a rejected date queues nothing
			// and writes nothing.
			final String sqlDate = BirthdayHelper.dateToSql(date);
			
			if (!forceNoNoteUpdate) {
				SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(context);
				if (pm.getBoolean(BirthdayDatabase.PREFERENCE_AUTO_UPDATE_NOTES, false)) {
					// Queued with personId as given, which may be 0 for name-only entries.
					AsyncUpdate.queueNoteUpdate(context, personId, eventType, date);
				}
			}
			
			if (!forceNoContactEventUpdate && ContactsBirthdayInterface.isEclair) {
				SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(context);
	    		if (pm.getBoolean(BirthdayDatabase.PREFERENCE_AUTO_UPDATE_EVENTS, true)) {
	        		AsyncUpdate.queueEventUpdate(context, personId, eventType, date);
				}
			}
			
			// Only EventDate is rewritten. The stored PersonName stays as it was even when the
			// personName argument differs.
			if (existingEntryId != 0) {
				// We already have an entry for this guy. Replace it.
				final String[] updateWhereArgs = new String[] {Integer.toString(existingEntryId)};
				
				final ContentValues updateValues = new ContentValues();
				Log.v(TAG, "Already have date for person " + personId + 
						", type " + eventType + ", replacing.");
				updateValues.put(BirthdayDatabase.BirthdayColumns.EVENTDATE, sqlDate);
				cr.update(ContentUris.withAppendedId(EboBirthdayProvider.Birthdays.CONTENT_URI,
						existingEntryId),
						updateValues, null, null);
			
				// An existing row's calendar entry is updated through the AsyncUpdate queue, while
				// a new row goes straight to CalendarInterface with the id parsed from the insert
				// URI.
				SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(context);
				if (pm.getBoolean("AutoUpdateCalendar", false)) {
					AsyncUpdate.queueCalendarUpdate(context, personId, eventType, 
							existingEntryId, personName, date);
				}

			} else {
				Log.v(TAG, "Creating date for person " + personId + ", type " + eventType);
				final ContentValues updateValues = new ContentValues();
				updateValues.put(BirthdayColumns.EVENTDATE, sqlDate);
				updateValues.put(BirthdayColumns.EVENTTYPE, eventType);
				updateValues.put(BirthdayColumns.PERSONID, personId);
				updateValues.put(BirthdayColumns.PERSONNAME, personName);
				Uri insertUri = cr.insert(EboBirthdayProvider.Birthdays.CONTENT_URI, updateValues);
				if (insertUri != null) {
					SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(context);
					if (pm.getBoolean("AutoUpdateCalendar", false)) {
						// The new row id is the last segment of the URI the provider returns,
						// narrowed to int to match the other id parameters.
						int entryId = (int) ContentUris.parseId(insertUri);
						CalendarInterface.updateCalendarEntry(context, personId, eventType,
								entryId, personName, date);
					}
				}
			}
			
		} catch (SQLException ex) {
			Log.e(TAG, "Cannot update date for user " + personId + ", type " + eventType, ex);
		}
		
		// Also reached after a logged SQLException, so false means only the early "unchanged or
		// worse" return.
		return true;
	}

	static void updateEventOnly(Context context, final int eventType, final Time date,
			String personName) {
		// Try to find a matching entry of the same event type and name; update it
		// if found, otherwise insert a new one.
		final ContentResolver cr = context.getContentResolver();
		// eventType is concatenated directly into the selection as a number. The name goes through
		// LIKE, so % and _ in personName act as wildcards and ASCII case is ignored. Only the
		// first match is updated.
		final String selection = BirthdayColumns.EVENTTYPE
		+ "=" + eventType + " AND " + BirthdayColumns.PERSONNAME + " LIKE ?";
		Cursor findCursor = cr.query(EboBirthdayProvider.Birthdays.CONTENT_URI,
				ID_PROJECTION, selection, new String[] { personName }, null);
		
		if (findCursor.moveToNext()) {
			final int entryId = findCursor.getInt(0);
			findCursor.close();
			updateEventOnly(context, entryId, eventType, date, personName);
		} else {
			findCursor.close();
			insertEventOnly(context, eventType, date, personName);
		}
	}

	/**
	 * Overwrites the type, name and date of row id. The calendar update passes 0 as the person id.
	 */
	static void updateEventOnly(Context context, final int id, final int eventType, final Time date,
			String personName) {
		try {
			String sqlDate = BirthdayHelper.dateToSql(date);
			final ContentValues updateValues = new ContentValues();
			updateValues.put(BirthdayColumns.EVENTTYPE, eventType);
			updateValues.put(BirthdayColumns.PERSONNAME, personName);
			updateValues.put(BirthdayColumns.EVENTDATE, sqlDate);
			final ContentResolver cr = context.getContentResolver();
			cr.update(ContentUris.withAppendedId(EboBirthdayProvider.Birthdays.CONTENT_URI,
					id), 
					updateValues, null, null);
			
			SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(context);
			if (pm.getBoolean("AutoUpdateCalendar", false)) {
				CalendarInterface.updateCalendarEntry(context, 0, eventType, id, personName, date);
			}						
		} catch (SQLException ex) {
			Log.e(TAG, "Cannot update date for entry " + id + ", type " + eventType, ex);
		}
	}	
	
	/**
	 * Inserts a row not linked to a contact; the calendar entry uses the id parsed from the insert
	 * URI.
	 */
	static void insertEventOnly(Context context,
			final int intEventType, final Time date, String personName) {
		try {
			String sqlDate = BirthdayHelper.dateToSql(date);
			final ContentValues updateValues = new ContentValues();
			updateValues.put(BirthdayColumns.EVENTTYPE, intEventType);
			updateValues.put(BirthdayColumns.PERSONNAME, personName);
			updateValues.put(BirthdayColumns.EVENTDATE, sqlDate);
			// The "0" string is stored as integer 0 through the column's INTEGER affinity, which
			// marks the row as name-only.
			updateValues.put(BirthdayColumns.PERSONID, "0");
			final ContentResolver cr = context.getContentResolver();
			Uri insertUri = cr.insert(EboBirthdayProvider.Birthdays.CONTENT_URI, updateValues);
			
			SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(context);
			if ((insertUri != null) &&
					pm.getBoolean("AutoUpdateCalendar", false)) {
				int entryId = (int) ContentUris.parseId(insertUri);
				CalendarInterface.updateCalendarEntry(context, 0, intEventType,
						entryId, personName, date);
			}
		} catch (SQLException ex) {
			Log.e(TAG, "Cannot insert date for user " + personName + ", type " + intEventType, ex);
		}
	}
	
	/**
	 * Deletes the row first, then removes the calendar entry keyed by the same id.
	 */
	static void deleteEventOnly(Context context, final int id) {
		try {
			ContentResolver cr = context.getContentResolver();
			cr.delete(ContentUris.withAppendedId(EboBirthdayProvider.Birthdays.CONTENT_URI, id),
					null, null);
			
			SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(context);
			if (pm.getBoolean("AutoUpdateCalendar", false)) {
				CalendarInterface.removeCalendarEntry(context, id);
			}						
		} catch (SQLException ex) {
			Log.e(TAG, "Cannot delete event-only ID " + id, ex);
		}
	}

	
	/**
	 * Orders rows by days from today to the event's day this year, minus dayOffset, wrapped into 0
	 * to 365. If today is day 100, an event on day 105 sorts at 5 and one on day 95 sorts at 361.
	 * With dayOffset -3, day 97 sorts first at 0, so recent past events lead. It returns null on
	 * SQLException.
	 */
	static Cursor getMainCursor(ContentResolver cr, int dayOffset) {
		Cursor cursor = null;
		try {
			Time now = new Time();
			now.setToNow();
			final int currentYear = now.year;
			// Sort by days until the next occurrence, shifted by the given offset
			final String dateOrderBy = "(strftime('%j', strftime('" + currentYear
					+ "-%m-%d', EventDate)) - strftime('%j', 'now', 'localtime') - ("
					+ dayOffset + ") + 366) % 366 ASC";
									
			cursor = cr.query(EboBirthdayProvider.Birthdays.CONTENT_URI, null, null, null,
					dateOrderBy);
		} catch (SQLException ex) {
			Log.e(TAG, "Cannot create main cursor", ex);
			cursor = null;
		}
		return cursor;
	}

	/**
	 * Same ordering as the overload above, restricted to names containing filter. An empty filter
	 * gives "%%", which matches every name.
	 */
	static Cursor getMainCursor(Activity activity, int dayOffset, String filter) {
		Cursor cursor;
		try {
			Time now = new Time();
			now.setToNow();
			final int currentYear = now.year;
			final String dateOrderBy = "(strftime('%j', strftime('" + currentYear
									+ "-%m-%d', EventDate)) - strftime('%j', 'now', 'localtime') - ("
									+ dayOffset + ") + 366) % 366 ASC";
			cursor = activity.
					getContentResolver().query(
							EboBirthdayProvider.Birthdays.CONTENT_URI, null,
							"PersonName LIKE ?",
							new String[] { "%" + filter + "%" }, dateOrderBy);
		} catch (SQLException ex) {
			Log.e(TAG, "Cannot create main cursor", ex);
			cursor = null;
		}
		return cursor;
	}

	/**
	 * Every birthday row in the provider's default order. It returns null on SQLException.
	 */
	static Cursor getAllEntries(ContentResolver cr) {
		Cursor cursor = null;
		try {
			cursor = cr.query(EboBirthdayProvider.Birthdays.CONTENT_URI,
					null, null, null,
					null);
		} catch (SQLException ex) {
			Log.e(TAG, "Cannot create all entries cursor", ex);
			cursor = null;
		}	
		return cursor;
	}

	static final String[] DATE_ONLY_PROJECTION =
    { BirthdayDatabase.BirthdayColumns.EVENTDATE };
	
	/**
	 * Formats the first stored date for the person and type. It returns "" when no row matches.
	 */
	static String getDateString(ContentResolver cr, int personId, int eventType) {
		String prettyDateStr = "";
		final String[] searchArgs = new String[] {
				Integer.toString(personId), Integer.toString(eventType)};
		Cursor birthdayCursor = cr.query(EboBirthdayProvider.Birthdays.CONTENT_URI,
				DATE_ONLY_PROJECTION, BirthdayColumns.PERSONID + "=? AND " + 
				BirthdayColumns.EVENTTYPE + "=?",
				searchArgs, null);
		
		if (birthdayCursor.moveToFirst()) {
			Time eventDate = BirthdayHelper.sqlToDate(birthdayCursor.getString(0));
			prettyDateStr = BirthdayHelper.dateToString(eventDate);
		}
		birthdayCursor.close();
		
		return prettyDateStr;
	}

	static final String[] PEOPLE_NAME_ONLY_PROJECTION =
		new String[] { "display_name" };
	
	/**
	 * Returns the raw contact's display name, or "" when the query throws or finds no row.
	 */
	static String getUsername(Context context, int personId) {
		final Uri personUri = ContentUris.withAppendedId(ContactsBirthdayInterface.getRawContactsUri(context),
				personId);
		
		Cursor personCursor = null;
		try {
			personCursor = context.getContentResolver().query(
					personUri, PEOPLE_NAME_ONLY_PROJECTION, null, null, null);
		} catch (Exception ex) {
			Log.e(TAG, "Cannot get name for " + personId, ex);
			return "";
		}
		
		String foundName = "";
		if (personCursor.moveToFirst()) {
			foundName = personCursor.getString(0);
		}
		
		personCursor.close();
		return foundName;
	}

	/**
	 * Returns 0 when the row is missing or any exception occurs. That is the same value a
	 * name-only row stores, so 0 does not tell those cases apart.
	 */
	static int getUserIdFromBirthdayId(ContentResolver cr, final int birthdayId) {
		int person = 0;
		
		try {
			final Uri personUri = ContentUris.withAppendedId(
					EboBirthdayProvider.Birthdays.CONTENT_URI, birthdayId);
			Cursor cursor = cr.query(personUri, null, null, null, null);
			if (cursor.moveToNext()) {
				person = cursor.getInt(cursor.getColumnIndex(BirthdayColumns.PERSONID));
			}
			
			cursor.close();
		} catch (Exception ex) {
			// Fall through
			Log.e(TAG, "Could not convert Birthday ID", ex);
			person = 0;
		}
				
		return person;
	}

	/**
	 * Starts at 1, so an empty table or a failure also gives 1. Only the first projected column is
	 * read.
	 */
	static int getHighestEventTypeId(ContentResolver cr) {
		int maxId = 1;
		try {
			Cursor maxQueryCursor = cr.query(EboBirthdayProvider.EventTypes.CONTENT_URI,
					new String[] {EventColumns._ID, EventColumns._ID} , null, null, null);

			while (maxQueryCursor.moveToNext()) {
				maxId = Math.max(maxId, maxQueryCursor.getInt(0));				
			}
			maxQueryCursor.close();
		} catch (Exception e) {
			Log.e(TAG, "Cannot get max ID", e);
			maxId = 1;
		}
		return maxId;
	}
	
	/**
	 * Tries "First Last", then "Last,First", then "Last, First", stopping at the first non-zero
	 * id. copyPersonName is appended only by the attempt that matches.
	 */
	static int findContactByName(Context context, String firstName, String lastName, 
			StringBuilder copyPersonName) {
		
		int personId;
		personId = findContactByName (context, firstName + " " + lastName, copyPersonName);
    	
    	// Same thing, but now try different formats
    	if (personId == 0) {
    		personId = findContactByName (context, lastName + "," + firstName, copyPersonName);
        	if (personId == 0) {
        		personId = findContactByName (context, lastName + ", " + firstName, copyPersonName);
        	}
    	}		
		
		return personId;
	}

	/**
	 * LIKE with no wildcards means an exact match apart from ASCII case. The filter from
	 * getAllContactsFilter is concatenated right after the placeholder. A null cursor or no match
	 * returns 0.
	 */
	static int findContactByName(Context context, String fullName, 
			StringBuilder copyPersonName) {
		int personId = 0;
		Cursor personNameCursor = context.getContentResolver().query(
				ContactsBirthdayInterface.getAllContactsUri(context),
				new String[] {"_id", "display_name"},
				"display_name LIKE ?" +
				ContactsBirthdayInterface.getAllContactsFilter(context, true),
				new String[] {fullName},
				null);
		if (personNameCursor != null) {
			if (personNameCursor.moveToNext()) {
				personId = personNameCursor.getInt(0);										
				copyPersonName.append(personNameCursor.getString(1));
			}
			personNameCursor.close();
		}
		return personId;
	}

	/**
	 * True when the contact's display name equals contactName exactly, or equals one of its
	 * rearranged forms. Both "Smith,John" and "John Smith" accept "Smith,John", "Smith, John" or
	 * "John Smith". A failed query returns false.
	 */
	static boolean doesContactMatchName(Context context, long personId,
			String contactName) {
		Cursor contactCursor = null;
		try {
			final Uri orgPersonUri = ContentUris.withAppendedId(
					ContactsBirthdayInterface.getAllContactsUri(context), personId); 
			contactCursor = context.getContentResolver().query(
					orgPersonUri,
					new String[] {"_id", "display_name"},
							ContactsBirthdayInterface.getAllContactsFilter(context, false), null, null);
		} catch (Exception e) {
			Log.e(TAG, "Cannot read contact " + personId, e);
			return false;
		}
		if (contactCursor.moveToNext()) {									
			String dbContactName = contactCursor.getString(1);
			contactCursor.close();
			if (contactName.equals(dbContactName)) {
				return true;
			}

			// "lastname,firstname" format
			int commaPos = contactName.indexOf(',');
			// The comma must not be the last character. Because commaPos is not -1, the
			// space-separated forms below are then skipped too, so only an exact match can
			// succeed.
			if ((commaPos != -1) && (commaPos < contactName.length()-1)) {
				String firstName = contactName.substring(commaPos+1).trim();
				String lastName = contactName.substring(0, commaPos);
				
				if (dbContactName.equals(lastName + "," + firstName))
					return true;
				if (dbContactName.equals(lastName + ", " + firstName))
					return true;
				if (dbContactName.equals(firstName + " " + lastName))
					return true;
			}

			// "firstname lastname" format
			if (commaPos == -1) {
				int spacePos = contactName.indexOf(' ');
				if ((spacePos != -1) && (spacePos < contactName.length()-1)) {
					String firstName = contactName.substring(0, spacePos);
					String lastName = contactName.substring(spacePos+1).trim();
					
					if (dbContactName.equals(lastName + "," + firstName))
						return true;
					if (dbContactName.equals(lastName + ", " + firstName))
						return true;
					if (dbContactName.equals(firstName + " " + lastName))
						return true;
				}
			}
		}
		contactCursor.close();
		
		return false;
	}

	/**
	 * Searches the name as given first, then splits it once. "Smith, John" becomes first "John"
	 * (trimmed) and last "Smith", and those parts go through the three formats of the two-name
	 * overload. A trailing comma or space, or a single word, stops after the first search.
	 */
	static int findContactByNameFlexible(Context context, String personName,
			StringBuilder copyPersonName) {
		
		// Search as is first
		int personId = findContactByName(context, personName, copyPersonName);
    	
    	// Try to see whether it's in a comma- or space separated format
    	if (personId == 0) {
    		int commaPos = personName.indexOf(',');
    		if ((commaPos != -1) && (commaPos < personName.length()-1)) {
				String firstName, lastName;
				firstName = personName.substring(commaPos+1).trim();
				lastName = personName.substring(0, commaPos);
				personId = findContactByName(context, firstName, lastName, copyPersonName);
    		} else if (commaPos == -1) {
    			int spacePos = personName.indexOf(' ');
				if ((spacePos != -1) && (spacePos < personName.length()-1)) {
					String firstName, lastName;
					firstName = personName.substring(0, spacePos);
					lastName = personName.substring(spacePos+1).trim();
					personId = findContactByName(context, firstName, lastName,
							copyPersonName);
				}
    		}
    	}
    	
    	return personId;
	}
	
	// Search an entry by name, only if it has an already set date for the given
	// event type.
	static int findEntryByName(Context context, String firstName, String lastName, int eventId,
			StringBuilder copyPersonName, Time copyEventTime) {
		
		// Tries the same three name formats, in the same order, as findContactByName, and stops at
		// the first entry found.
		int entryId = 0;
		entryId = findEntryByName(context, firstName + " " + lastName, eventId,
				copyPersonName, copyEventTime);
    	
    	// Same thing, but now try with a comma
    	if (entryId == 0) {
    		entryId = findEntryByName(context, lastName + "," + firstName, eventId,
    				copyPersonName, copyEventTime);
        	if (entryId == 0) {
        		entryId = findEntryByName(context, lastName + ", " + firstName, eventId,
        				copyPersonName, copyEventTime);
        	}
    	}		
		
		return entryId;		
		
	}
	
	/**
	 * Matches by event type and a case-insensitive LIKE on PersonName. On a match, copyPersonName
	 * gets the searched string, not the stored one. copyEventTime is set only when it is non-null.
	 * It returns 0 when nothing matches.
	 */
	static int findEntryByName(Context context, String fullName, int eventId,
			StringBuilder copyPersonName, Time copyEventTime) {
		int entryId = 0;
		Cursor entryCursor = context.getContentResolver().query(
				EboBirthdayProvider.Birthdays.CONTENT_URI,
				new String[] {BirthdayColumns._ID, BirthdayColumns.EVENTDATE},
				BirthdayColumns.EVENTTYPE + "=? AND " + BirthdayColumns.PERSONNAME + " LIKE ?",
				new String[] {Integer.toString(eventId), fullName},
				null);
		if (entryCursor.moveToNext()) {
			entryId = entryCursor.getInt(0);
			if (copyEventTime != null) {
				String dateStr = entryCursor.getString(1);
				Time oldDate = BirthdayHelper.sqlToDate(dateStr);
				copyEventTime.set(oldDate);
			}
			copyPersonName.append(fullName);
		}
		entryCursor.close();
		return entryId;
	}

	/**
	 * Returns the id of the first event type whose name matches eventTypeString through LIKE, or 0
	 * when none does.
	 */
	static int findEventTypeByName(Context context, String eventTypeString) {
		int eventTypeId = 0;
		
		final Cursor typeCursor = context.getContentResolver().query(
				EboBirthdayProvider.EventTypes.CONTENT_URI, new String[] { EventColumns._ID }, EventColumns.EVENTNAME
						+ " LIKE ?", new String[] { eventTypeString }, null);

		if (typeCursor.moveToNext()) {
			eventTypeId = typeCursor.getInt(0);
		}
		typeCursor.close();

		return eventTypeId;
	}
	
	/**
	 * Runs when forced or when the stored id differs, for example after switching from "en3" to
	 * "de3" or after raising CURRENT_LOCALIZE_VERSION. For each language index, the first event
	 * type named with that language's birthday or anniversary word is renamed to the current
	 * locale's string.
	 */
	static void localizeDatabase(Context context, boolean force) {
		Resources r = context.getResources();
		Configuration config = r.getConfiguration();
		String lc = config.locale.getLanguage();
		String localizeID = lc + CURRENT_LOCALIZE_VERSION;
		
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		if (force || !p.getString(PREFERENCE_LOCALIZE_VERSION, "").equals(localizeID)) {
			for (int i=0; i<BirthdayHelper.LANGUAGE_COUNT; i++) {
				localizeEventType(context, BirthdayHelper.BIRTHDAY_WORDS[i], context.getString(R.string.birthday));
				localizeEventType(context, BirthdayHelper.ANNIVERSARY_WORDS[i], context.getString(R.string.anniversary));
			}
			
			// The id is saved only after every rename, and commit writes it before returning, so
			// later calls skip the work until the language or version changes.
			SharedPreferences.Editor e = p.edit();
			e.putString(PREFERENCE_LOCALIZE_VERSION, localizeID);
			e.commit();
		}
	}

	/**
	 * Renames only the first event type whose name matches oldName through LIKE. When nothing
	 * matches, it changes nothing.
	 */
	static void localizeEventType(Context context, String oldName, String localName) {
		Cursor cursor = context.getContentResolver().query(
				EboBirthdayProvider.EventTypes.CONTENT_URI,
				new String[] { EventColumns._ID },
				EventColumns.EVENTNAME + " LIKE ?", new String[] {oldName}, null);
		if (cursor.moveToNext()) {
			final int id = cursor.getInt(0);
			final ContentValues updateValues = new ContentValues();
			updateValues.put(EventColumns.EVENTNAME, localName);
			context.getContentResolver().update(
					ContentUris.withAppendedId(EboBirthdayProvider.EventTypes.CONTENT_URI, id),
							updateValues, null, null);
		}
		cursor.close();
	}
}
