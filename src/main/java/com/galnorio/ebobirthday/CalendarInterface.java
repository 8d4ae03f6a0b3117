package com.galnorio.ebobirthday;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.Log;

class CalendarInterface {
	/**
	 * Each update writes entries for this many consecutive years, starting at calDate's year.
	 */
	static final int YEARS_TO_SET_UP=3;

	static final String TAG="CalendarInterface";
	
	static Time testDate = new Time();
	
	private static final String PREFERENCE_FROYO_CALENDAR_WARNING = "FroyoCalendarWarning";
	

	/** Checks if the calendar is specified and valid. */
	static boolean verifyValidCalendar(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		// 0 means no calendar is chosen; the picker is started and the caller gets false.
		if(prefs.getLong("CalendarToUse", 0) == 0) {
			// Select calendar.
			Intent pickCalendarIntent = new Intent("com.galnorio.ebobirthday.PickCalendar.PICK");
			context.startActivity(pickCalendarIntent);
			
			return false;
		}
		
		return true;
	}
	
	/** Makes an identifier for a given entry. */
	static String createEventIdentifier(int databaseRecordId)
	{
		// For example, record 42 gives "[EB:ID42]". Entries are later found by this text in their
		// description.
		return "[EB:ID" + databaseRecordId + "]";
	}

	/** Update an entry with the given data.*/
	static void updateCalendarEntry(Context _context, int _id,
			int eventTypeId, int databaseRecordId, String _name, Time _calendarDate)
	{
		Log.v(TAG, "Updating calendar entry for " +
				_name + " at " + _calendarDate);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(_context);
		
		long calendarId = prefs.getLong("CalendarToUse", 0);
		
		if(calendarId == 0)
			return;
		
		int alarmDays = 0;
		try { 
			// A missing or non-numeric value counts as "0". The result is one less than the
			// setting, so "0" gives -1 and "2" gives 1.
			alarmDays = Integer.parseInt(prefs.getString("CalendarAlarm", "0"));
		} catch(Exception _e) {}
		alarmDays--;
		
		Time alarmDate = BirthdayHelper.getCalendarAlarmTime(_context);
		
		// Create calendar date - with correct time.
		Time calDate = DateHandler.createCalendarDate(_calendarDate, alarmDate, alarmDays);
		
		String descString = createEventIdentifier(databaseRecordId);
		
		Cursor cursor = EboCalendarHack.findByDescription(_context.getContentResolver(),
				calendarId, descString);
		
		// Finally, perform the update.
		if(cursor != null) {
			int idIndex = cursor.getColumnIndex("_id");
			// Start time is read from column 1 of the cursor returned by findByDescription.
			int dtStartIndex = 1;

			// Names ending in "s" or "x" get an apostrophe, all others a dash.
			String nameTest = _name.toLowerCase().trim();
			String separator = " - ";
			// Checked in lower case after trimming, so "James" and "MAX" get "' " and "Anna" gets
			// " - ".
			if(nameTest.endsWith("s") || nameTest.endsWith("x"))
				separator = "' ";

			// Generate the base title once - it's always the same.
			String newTitle = _name + separator + BirthdayDatabase.getEventTypeName(
					_context.getContentResolver(), eventTypeId);

			for (int i = 0; i < YEARS_TO_SET_UP; i++) {
				String title = newTitle;
				
				if(!BirthdayHelper.hasNoYear(_calendarDate)) {
					// The age shown is the year difference, e.g. an entry 30 years after the
					// stored year gets " (30)". Negative offsets add nothing.
					int yearOffset = calDate.year - _calendarDate.year;
					
					if(yearOffset >= 0)
						title += " (" + yearOffset + ")";
				}

				String description = 
					_context.getString(R.string.calendar_tag) + descString;

				// Seek forward to the position in the database
				// where we find the id.
				long id = 0;
				// Scans the whole cursor for an existing entry in calDate's year. The first match
				// wins, and id stays 0 if none is found.
				if(cursor.moveToFirst()) {
					do {
						long datetimeInMillis = cursor.getLong(dtStartIndex);
						// Read in calDate's zone, so an all-day entry at UTC midnight keeps its year.
						testDate.timezone = calDate.timezone;
						testDate.set(datetimeInMillis);
						
						if(testDate.year == calDate.year) {
							id = cursor.getLong(idIndex);
							break;
						}
					}
					while(cursor.moveToNext()) ;
				}
				
				if(id != 0) {
					EboCalendarHack.addOrUpdateEntry(_context, title,
							description, calDate, calendarId, id, alarmDays);
				} else {
					EboCalendarHack.addOrUpdateEntry(_context, title, description,
							calDate, calendarId, 0, alarmDays);
				}
				
				// Moves calDate forward so the next pass handles the following year.
				calDate.year++;
			}
			
			cursor.close();
		}
	}

	/** Remove the calendar entry for a given person. */
	static void removeCalendarEntry(Context _context, int _id)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(_context);

		long calendarId = prefs.getLong("CalendarToUse", 0);
		if(calendarId == 0)
			return;	
		
		String descString = createEventIdentifier(_id);
		
		Cursor cursor = EboCalendarHack.findByDescription(_context.getContentResolver(),
				calendarId, descString);

		// Deletes every entry tagged with this id, across all years.
		if(cursor != null) {
			while(cursor.moveToNext()) {
				long eventId = cursor.getLong(0);
				
				EboCalendarHack.deleteEntry(_context, eventId);
			}
			cursor.close();
		}
		
	}
}
