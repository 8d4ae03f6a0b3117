package com.galnorio.ebobirthday;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;
import android.util.Log;
import android.widget.EditText;

import java.text.DateFormat;

/**
 * 
 * Interface for purely Cupcake based function calls
 * 
 */
public class CupcakeInterface {

    static final String TAG="CupcakeInterface";
    
    /** Called to set a text edit's type **/
    static void setInputType(EditText view,int type)
    {
        view.setInputType(type);
    }
    
	/**
	 * Updates the widgets.
	 * 
	 * @param activity The activity to operate in
	 */
	public static void updateWidgets(Activity activity)
	{
        try {
            // Targets every placed instance of the EboBirthdayWidget provider.
            ComponentName thisWidget = new ComponentName(activity, EboBirthdayWidget.class);
            AppWidgetManager manager = AppWidgetManager.getInstance(activity);
            
            int [] widgetIds = manager.getAppWidgetIds(thisWidget);
            
            Intent updateIntent = new Intent(activity, EboBirthdayWidget.class);
            updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // Sends the standard update action with all IDs. A failure is only logged.
            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,widgetIds);
            
            activity.sendBroadcast(updateIntent);
        }
        catch (Exception e) {
            Log.e(TAG,"Can't update widgets",e);
        }
	}

	/**
	 * Gets the day of the year for a particular time.
	 * 
	 * @param time The time to use
	 * @return The day of the year for the time
	 */
	public static int getYearDay(Time time)
	{
        Time newTime= new Time();
        // Copies only the date fields, dropping time of day and zone, so the day of the year comes
        // from the date alone.
        newTime.set(time.monthDay, time.month, time.year);
        newTime.normalize(true);
        return newTime.yearDay;
	}
	
    /**
     * Gets the preferred medium date format.
     * 
     * @param ctx The context to operate in.
     * @return The date format to use.
     */
    public static DateFormat getMediumDateFormat(Context ctx)
    {
        return android.text.format.DateFormat.getMediumDateFormat(ctx);
    }

    /**
     * Creates the date for a calendar entry.
     * 
     * @param date The base date
     * @param reminderTime The time of day to use if an alarm is set.
     * @param alarmDays -1 creates an all day entry in UTC, any other value an entry at the reminder time.
     * @return A date which can be used directly.
     */
    public static Time createCalendarDate(Time date,Time reminderTime,int alarmDays)
    {
        Time useDate;
		// -1 selects a UTC all-day entry; any other value uses local time with the reminder's hour
		// and minute.
		if (alarmDays!=-1) {
			useDate = new Time();
		}
		else {
			useDate=new Time("UTC");
		}
        
        useDate.set(date.monthDay,date.month,date.year);
                    
        Time curTime= new Time();
        curTime.setToNow(); 
            
        final int curYear=curTime.year;
            
        // Move dates from past years into the current year
        if (curYear>=useDate.year) {
        	useDate.year=curYear;
        	// normalize rolls an invalid day forward, e.g. 29 February in a non-leap year becomes
        	// 1 March.
        	useDate.normalize(false);
        }

        if (alarmDays!=-1) {
        	// Copy reminder hour/minute
        	useDate.hour=reminderTime.hour;
        	useDate.minute=reminderTime.minute;
        	useDate.allDay=false;
    	}
    	else {
    		// All-day entries start at midnight.
    		useDate.hour=useDate.minute=0;
    	}
       
        return useDate;
    }

    /**
     * Empty stub.
     */
	public static void cupcakeTest() {
		// do nothing
	}
}
