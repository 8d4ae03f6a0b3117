/*
 * Keeps one status-bar notification for events from the birthday provider that fall within the
 * coming NotificationAdvance days, and re-runs that check every hour through an AlarmManager alarm
 * that starts this service. A start with EXTRA_CLEAR_ALL, which the notification's delete intent
 * sends, stores the next local midnight in NotificationDisabledBefore; checks before that time
 * cancel the notification. The EnableNotifications preference decides both whether a notification
 * is shown and whether the next alarm is set or cancelled.
 */
package com.galnorio.ebobirthday;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.Log;

public class EboBirthdayService extends Service
{
    private static String TAG = "EboBirthdayService";
    /**
     * One fixed id, so every update replaces or cancels the same notification.
     */
    private static int NOTIFICATION_ID = 1;
    private static long CHECK_INTERVAL = AlarmManager.INTERVAL_HOUR;
    private static String EXTRA_CLEAR_ALL = "com.galnorio.ebobirthday.ClearAll";
    
    /**
     * Action of the activity intent opened when the notification is tapped.
     */
    static final String START_AND_CLEAR = "com.galnorio.ebobirthday.EboBirthday.START_AND_CLEAR";

    @Override
    public IBinder onBind(Intent intent)
    {
        // Start-only service; binding is not supported.
        return null;
    }

    @Override
    public void onCreate() 
    {
        BirthdayHelper.DEBUG_LOG("Creating Service");
        Log.v(TAG, "Creating EboBirthday service");
    }

    @Override
    public void onDestroy() 
    {
        super.onDestroy();
        BirthdayHelper.DEBUG_LOG("Destroying Service");
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        BirthdayHelper.DEBUG_LOG("Low Memory");
    }

    @Override
    public void onStart(Intent intent, int startId) 
    {
        BirthdayHelper.DEBUG_LOG("Starting Service");
        Log.v(TAG, "Starting EboBirthday service");
        
        if ((intent != null) && intent.getBooleanExtra(EXTRA_CLEAR_ALL, false))
        {
            BirthdayHelper.DEBUG_LOG("Started with EXTRA_CLEAR_ALL");
            Log.v(TAG, "Delete all request: Removing icon");
            
            // Only stores the suppression time. The restart below then performs the regular check,
            // which cancels the notification and schedules the next alarm.
            disableUntilTomorrow(this);
            
            // Start again to run a regular check

            Intent post = new Intent(this, EboBirthdayService.class);
            startService(post);
        }
        else
        {
            // The check runs synchronously in onStart, so the service stops itself as soon as it
            // returns.
            performNotificationCheck(this);
            stopSelf();
        }
    }

    static void performNotificationCheck(Context context)
    {
        // Updating comes first, then scheduling, so each check sets up the next one.
        updateNotifications(context);
        scheduleNextCheck(context);
    }
    
    static void setDisabledBefore(Context context, long value)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("NotificationDisabledBefore", value);
        // commit() writes synchronously, so a following getDisabledBefore sees the new value.
        editor.commit();
    }
    
    static long getDisabledBefore(Context context)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The default 0 lies in the past, so notifications are not suppressed until a value is
        // stored.
        return prefs.getLong("NotificationDisabledBefore", 0);
    }
    
    static void disableUntilTomorrow(Context context)
    {
        BirthdayHelper.DEBUG_LOG("Disable until tomorrow");
        
        // Save the time until disable.
        Time dayBegin = new Time();
        dayBegin.setToNow();
        dayBegin.hour = 0;
        dayBegin.minute = 0;
        dayBegin.second = 0;
        
        // normalize(true) ignores the DST flag and works it out from the fields.
        dayBegin.normalize(true);

        // Example: dismissing at 15:30 stores today's 00:00 plus INTERVAL_DAY, that is the next
        // midnight, so checks until then stay quiet.
        long valueToStore = dayBegin.toMillis(true) + AlarmManager.INTERVAL_DAY;
        Log.v(TAG, "Disabling notifications until " + valueToStore);
        
        setDisabledBefore(context, valueToStore);
    }
    
    static void scheduleNextCheck(Context context)
    {
        try
        {
            BirthdayHelper.DEBUG_LOG("Scheduling next check");
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    
            Intent i = new Intent(context, EboBirthdayService.class);
            i.putExtra(EXTRA_CLEAR_ALL, false);
            // A fixed data URI keeps this Intent apart from the notification's delete intent under
            // Intent.filterEquals, while each check replaces or cancels the alarm set before it.
            i.setData(Uri.parse("custom://check"));
            PendingIntent pi = PendingIntent.getService(context, 0, i, 0);
    
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Disabled notifications cancel the pending alarm, so the hourly chain stops until a
            // later check sets it again.
            if (!prefs.getBoolean("EnableNotifications", true))
            {
                mgr.cancel(pi);
            }
            else
            {
                // Setting an alarm with an equal PendingIntent replaces the earlier one, so only
                // one check is pending at a time.
                mgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, 
                        SystemClock.elapsedRealtime() + CHECK_INTERVAL,
                        pi);
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "Cannot schedule next check", e);
        }
    }
    
    static void updateNotifications(Context context)
    {
        try
        {
            NotificationManager notMgr = 
                (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
    
            BirthdayHelper.DEBUG_LOG("Update");
            // Check whether notifications are enabled
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (!prefs.getBoolean("EnableNotifications", true))
            {
                notMgr.cancel(NOTIFICATION_ID);
                BirthdayHelper.DEBUG_LOG("Update - no notifications");
                // Clearing the stored time means a later re-enable is not blocked by an old
                // dismissal.
                setDisabledBefore(context, 0);
                return;
            }
            
            Time now = new Time();
            now.setToNow();
            
            long nowMillis = now.toMillis(true);

            long disabledBefore = getDisabledBefore(context);
            
            if (nowMillis < disabledBefore)
            {
                BirthdayHelper.DEBUG_LOG("Still disabled");
                // Icons are disabled for today
                notMgr.cancel(NOTIFICATION_ID);
                return;
            }
            
            Log.v(TAG, "Notifications enabled (now=" + nowMillis + ", before check=" + disabledBefore);
            
            int advanceDays = 5;
            
            try
            {
                // The preference is stored as a string; a value that does not parse leaves the
                // default of 5 days.
                advanceDays = 
                    Integer.parseInt(prefs.getString("NotificationAdvance", "5"));
            }
            catch (Exception e)
            {
                // Use default
                Log.e(TAG, "Cannot parse Advance Days", e);
            }
            
            // Get the ContentResolver
            ContentResolver resolver = context.getContentResolver();
            
            // Days from today until the next occurrence of the event
            String nextEventDays = "(strftime('%j', (strftime('%Y', 'now', 'localtime') || " + 
                "strftime('-%m-%d', EventDate))) - " + "strftime('%j', 'now', 'localtime') + 366) % 366";
            
            // The SQL value is the day-of-year gap between today and the event's month and day in
            // this year, wrapped mod 366. Example: today day 360 and event day 3 gives
            // (3-360+366)%366 = 9, so it is excluded at advance 5. Rows are sorted by that gap,
            // soonest first.
            Cursor result = resolver.query(EboBirthdayProvider.Birthdays.CONTENT_URI, 
                    null, 
                    nextEventDays + " <= " + 
                        Integer.toString(advanceDays), 
                    null, 
                    nextEventDays + " ASC");
            
            // No matching row cancels any notification left from an earlier check.
            if (result.moveToFirst())
            {
                BirthdayHelper.DEBUG_LOG("Has nots");
                
                int columnNamePosition = result.getColumnIndex("PersonName");
                int columnEventTypePosition = 
                    result.getColumnIndex("EventType");
                int columnDatePosition = result.getColumnIndex("EventDate");
            
                String text = null;
                String description = null;
    
                BirthdayHelper.cacheDateFormat(context);
                
                // With exactly one event, the text names its event type, person and relative date;
                // with more, it shows only their count and the date of the first row.
                if (result.getCount() == 1)
                {
                    // Single Event
                    int eventTypeId = result.getInt(columnEventTypePosition);
                    String eventType = 
                        BirthdayDatabase.getEventTypeName(context.getContentResolver(), 
                                eventTypeId);
        
                    String date = BirthdayDatabase.getRelativeDateString(
                            context, 
                            result.getString(columnDatePosition));
                    
                    text = context.getString(R.string.single_event_title, eventType);
                    description = context.getString(R.string.single_event_body,
                            result.getString(columnNamePosition),
                            date);
                }
                else
                {
                    // Multiple events
                    String date = BirthdayDatabase.getRelativeDateString(
                            context, 
                            result.getString(columnDatePosition)).toLowerCase();
                    
                    text = context.getString(R.string.multiple_events_title, 
                            result.getCount());
                    // The cursor is still on the first row, so the date is that of the soonest
                    // event.
                    description = context.getString(R.string.multiple_events_body, date);
                }
                
                Notification notPost = new Notification(R.drawable.notification_icon, 
                        null, 
                        System.currentTimeMillis());
                // The event count is also set as the notification's number.
                notPost.number = result.getCount();
                
                Intent intent = new Intent(START_AND_CLEAR, null);
                PendingIntent pi = PendingIntent.getActivity(context, 0, 
                        intent, 
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                notPost.setLatestEventInfo(context, text, description, pi);
                
                Intent deleteIntent = new Intent(context, EboBirthdayService.class);
                deleteIntent.setData(Uri.parse("custom://" + SystemClock.elapsedRealtime()*10));
                deleteIntent.putExtra(EXTRA_CLEAR_ALL, true);
                
                PendingIntent deletePI = PendingIntent.getService(context, 0, deleteIntent, 0);
                notPost.deleteIntent = deletePI;
                
                notMgr.notify(NOTIFICATION_ID, notPost);
            }
            else
            {
                Log.v(TAG, "Service: No upcoming birthdays");
                notMgr.cancel(NOTIFICATION_ID);
            }
            // The cursor is closed on both branches; an exception before this point is only logged
            // by the outer catch.
            result.close();
            BirthdayHelper.DEBUG_LOG("Done - closing DB");
        }
        catch (Exception e)
        {
            Log.e(TAG, "Could not update notifications", e);
        }
    }

}
