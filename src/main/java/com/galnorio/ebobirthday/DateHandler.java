package com.galnorio.ebobirthday;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.Time;

/**
 * 
 * Date and time helper library which alleviates SDK differences
 *
 */
public class DateHandler {
	static final String TAG="DateHandler";

	/**
	 * Formats a date
	 * 
	 * @param fmt The format to use
	 * @param cal The date to format
	 * @return The date as a string, empty if formatting failed
	 */
	static String format(String fmt, Time cal)
	{
        String str="";

        // Formatting may fail, return an empty string then
        try {
            // toMillis(true) ignores the DST flag. Any exception leaves the empty string.
            str=(String) DateFormat.format(fmt,cal.toMillis(true));
        }
        catch (Exception e) {
            ;
        }

        return str;
	}

	
	/**
	 * Gets the medium date format for this time..
	 * 
	 * @param context The context.
	 * @return The medium date format.
	 */
    static java.text.DateFormat getMediumDateFormat(Context context)
	{
        java.text.DateFormat ret=null;

		// Preferred format
		try	{
			ret=DateFormat.getMediumDateFormat(context);
		}
		catch (Exception e) {
			// If we didn't get it, fall back to the short format
			ret = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT);
		}

		return ret;
	}
	
    /**
     * Creates a date for the calendar application.
     * 
     * @param baseDate The date.
     * @param reminderTime The time of day for the reminder.
     * @param alarmDays Alarm days for notifications.
     * @return The date the calendar should use.
     */
    static Time createCalendarDate(Time baseDate,Time reminderTime, int alarmDays)
    {
		// Delegates to CupcakeInterface; the alarmDays value of -1 selects an all-day UTC date
		// there.
		return CupcakeInterface.createCalendarDate(baseDate,reminderTime,alarmDays);
    }



}
