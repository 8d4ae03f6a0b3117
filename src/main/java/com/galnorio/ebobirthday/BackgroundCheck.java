package com.galnorio.ebobirthday;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.Log;

/**
 * Drives at most one integrity-check thread, tied to the activity lifecycle through onResume,
 * onPause and onDestroy. A detected mismatch is stored in preferences until displayMismatchDialog
 * clears it.
 */
class BackgroundCheck
{
	static final String TAG = "EboBirthdayBgCheck";
	static final String PREFERENCE_LAST_SPOT_CHECK = "LastSpotCheck";
	static final String PREFERENCE_MISMATCH_TYPE = "MismatchType";
	static final String PREFERENCE_MISMATCH_DATABASE_NAME = "MismatchDatabaseName";
	static final String PREFERENCE_MISMATCH_DATABASE_ID = "MismatchDatabaseId";
	static final String PREFERENCE_MISMATCH_CONTACT_NAME = "MismatchContactName";
	static final String PREFERENCE_ENABLE_BG_CHECK = "EnableBgCheck";
	
	/**
	 * One week in milliseconds: 1000*60*60*24*7 = 604,800,000. This still fits in int arithmetic
	 * (below 2^31).
	 */
	static final long TIME_BETWEEN_CHECKS = 1000 * 60 * 60 * 24 * 7;
	
	static final int MISMATCH_TYPE_NONE = 0;
	static final int MISMATCH_TYPE_MISMATCH = 1;
	static final int MISMATCH_TYPE_NOT_CONNECTED = 2;
	/**
	 * Legacy value; onResume converts it into EnableBgCheck=false plus MISMATCH_TYPE_NONE.
	 */
	static final int MISMATCH_TYPE_STFU = 3;
	
	Object notification = new Object();
	Thread thread;
	boolean paused, quit;
	
	class CheckerThread extends Thread
	{
		Context context;
		public CheckerThread(Context _context) {
			super("Background Integrity Check");
			context = _context;
		}
		
		public void run() 
		{
			BirthdayHelper.DEBUG_LOG("Running background check");
			Log.v(TAG, "Performing background check...");

			// Try to set low priority.
			try {
				setPriority(4);
			}
			catch(Exception _e) {
			}		

			// Query the birthday database...
			ContentResolver contentResolver = context.getContentResolver();
			Cursor cursor = contentResolver.query(EboBirthdayProvider.Birthdays.CONTENT_URI,
					new String[] { "PersonId", "PersonName", "_id" },
					null, null, null);

			StringBuilder outputName = new StringBuilder(128);
			
			BirthdayHelper.DEBUG_LOG("BgCheck count: " + cursor.getCount());
			while(cursor.moveToNext()) {
				
				// If we're paused, wait...
				while(paused) {
					Log.v(TAG, "Background check paused...");
					BirthdayHelper.DEBUG_LOG("BgCheck paused");

					try {
						synchronized(notification) {
							if(paused)
								notification.wait();
						}
					} catch(Exception e) {
						// Ignore.
					}
					Log.v(TAG, "Background check resumed");
					BirthdayHelper.DEBUG_LOG("BgCheck resumed");
				}
				
				// Leaves without updating LastSpotCheck, so a later onResume can run the check
				// again.
				if(quit) {
					Log.v(TAG, "Background check aborted...");
					BirthdayHelper.DEBUG_LOG("BgCheck aborted");
					cursor.close();
					thread = null;
					
					return;
				}

				// All is good - carry on!
				long personId = cursor.getLong(0);
				String personName = cursor.getString(1);
				int entryId = cursor.getInt(2);
				
				// Cleared per row so a name from the previous row can't carry over when no contact
				// is found.
				outputName.delete(0, outputName.length());
				
				int realContactId = BirthdayDatabase.findContactByNameFlexible(context,
						personName, outputName);
				
				// && binds tighter than ||. A report happens when personId is 0, or when a contact
				// was found whose name doesn't match personName. A nonzero personId with no
				// contact found falls through to "never mind".
				if(personId != realContactId) {
					Log.v(TAG, "Found mismatch. Database ID=" + personId + "(" + personName + 
							"), real contact ID=" + realContactId + " (" + outputName.toString() + ")");
					
					// OK, what is the problem?
					// If the real person has a different name OR
					// if the real person doesn't exist at all, we have a problem.
					if((personId == 0) ||
							(realContactId != 0) && 
							(!BirthdayDatabase.doesContactMatchName(context,
									realContactId, personName)))
					{
						// Bad... this means that our records are out of whack.
						// Report it!
						SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
						SharedPreferences.Editor prefsEdit = prefs.edit();
		
						// A row whose personId is 0 is reported as not connected; any other
						// failing row is reported as a mismatch.
						if(personId == 0)
							prefsEdit.putInt(PREFERENCE_MISMATCH_TYPE, MISMATCH_TYPE_NOT_CONNECTED);
						else
							prefsEdit.putInt(PREFERENCE_MISMATCH_TYPE, MISMATCH_TYPE_MISMATCH);
						
						prefsEdit.putString(PREFERENCE_MISMATCH_DATABASE_NAME, personName);
						prefsEdit.putString(PREFERENCE_MISMATCH_CONTACT_NAME, outputName.toString());

						// Also update the timestamp for the last spot check.
						Time now = new Time();
						now.setToNow();
						prefsEdit.putLong(PREFERENCE_LAST_SPOT_CHECK, now.toMillis(true));
						
						// Once a mismatch type is stored, onResume starts no new checks until
						// displayMismatchDialog resets it.
						prefsEdit.commit();

						// End the spot check as well.
						cursor.close();
						// Cleared so onResume can decide again whether to start a check.
						thread = null;
						
						Log.v(TAG, "Background check finished");
						BirthdayHelper.DEBUG_LOG("End background check");

						// Update the last spot check preference.
						prefs = PreferenceManager.getDefaultSharedPreferences(context);
						prefsEdit = prefs.edit();

						now.setToNow();
						prefsEdit.putLong(PREFERENCE_LAST_SPOT_CHECK, now.toMillis(true));
						
						prefsEdit.commit();						
					
						// All done. Relinking will be initiated when the app becomes active.
						return;
					}
					else
						// You know, never mind.
						Log.v(TAG, "Never mind, does match after all.");
				} else if (personId != 0) {
					
					// Scan: See if possibly the database ID changed, while the name is still correct.
					// This can only be done if we're not dealing with missing contacts (as in, personId != 0).
					
					String outputNameString = outputName.toString();
					// Same contact ID but a different name: the stored row, addressed by its _id,
					// takes the contact's current name.
					if(!personName.equals(outputNameString)) {
						Log.v(TAG, "Name mismatch, " + personName + " vs " +
								outputNameString + ". Correcting.");
						
						ContentValues updateValues = new ContentValues();
						updateValues.put("PersonName", outputNameString);
						contentResolver.update(
								ContentUris.withAppendedId(
										EboBirthdayProvider.Birthdays.CONTENT_URI, entryId),
								updateValues, null, null);						
					}
				}
			}
			
			// Found no mismatches.
			cursor.close();
			// Reached only after every row passed, so the weekly timer restarts from now.
			thread = null;

			Log.v(TAG, "Background check finished");
			BirthdayHelper.DEBUG_LOG("End background check");

			// Update the last spot check preference.
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor prefsEdit = prefs.edit();

			Time now = new Time();
			now.setToNow();
			prefsEdit.putLong(PREFERENCE_LAST_SPOT_CHECK, now.toMillis(true));
			
			prefsEdit.commit();			
		}
	}

	/**
	 * Clears paused first, so a waiting thread resumes once woken. If checks are disabled, any
	 * running check is told to quit. Otherwise a new check starts only when none is running, no
	 * mismatch is pending and a week has passed since the last check.
	 */
	void onResume(Context context)
	{
		paused = false;
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if(!prefs.getBoolean(PREFERENCE_ENABLE_BG_CHECK, true)) {
			if(thread != null) {
				Log.v(TAG, "Background check disabled, killing the existing one");
				
				quit = true;
				wakeUp();				
			}
			return;
		}
		
		if(thread == null) {
			// See if we need to run a spot check.
			int mismatchType = prefs.getInt(PREFERENCE_MISMATCH_TYPE, MISMATCH_TYPE_NONE);
			if(mismatchType == MISMATCH_TYPE_STFU) {
				Log.v(TAG, "Converting legacy background check STFU mode");
				
				// Convert legacy STFU mode into regular mode.
				SharedPreferences.Editor prefsEdit = prefs.edit();
				
				prefsEdit.putBoolean(PREFERENCE_ENABLE_BG_CHECK, false);
				prefsEdit.putInt(PREFERENCE_MISMATCH_TYPE, MISMATCH_TYPE_NONE);
						
				prefsEdit.commit();
				
				// Treat it as no mismatch.
				mismatchType = MISMATCH_TYPE_NONE;
			}
			
			if(mismatchType == MISMATCH_TYPE_NONE) {
				// The default of 0 makes dist larger than a week on first use, so the first resume
				// always checks.
				long lastCheck = prefs.getLong(PREFERENCE_LAST_SPOT_CHECK, 0);
				
				Time now = new Time();
				now.setToNow();
				
				long dist = now.toMillis(true) - lastCheck;
				Log.v(TAG, "Last backgrond check was " + (dist/(1000*60*60)) + " hours ago. Threshold is " + 
						TIME_BETWEEN_CHECKS/(1000*60*60));
				
				// If more than a week has passed...
				if(dist >= (TIME_BETWEEN_CHECKS)) {
					quit = false;
					thread = new CheckerThread(context);
					thread.start();
				}
			}
			else
				Log.v(TAG, "Still pending background check result - not starting a new one");
				
		}
		else {
			// A check is already running; this releases it if it is waiting in the pause loop.
			wakeUp();
		}
	}

	void wakeUp()
	{
		synchronized(notification) {
			// notify wakes a single waiter; only the checker thread waits on this object.
			notification.notify();
		}
	}
	
	void onPause()
	{
		// Freeze the check for a while.
		paused = true;
	}
	
	void onDestroy()
	{
		quit = true;
		wakeUp();
	}

	/** Returns true if a mismatch has been detected and the mismatch dialog
	 * is shown. */
	boolean displayMismatchDialog(final Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		int type = prefs.getInt(PREFERENCE_MISMATCH_TYPE, MISMATCH_TYPE_NONE);
		Log.v(TAG, "Type=" + type);
		
		
		if(type == MISMATCH_TYPE_NOT_CONNECTED || type == MISMATCH_TYPE_MISMATCH) {
			
			String personName = prefs.getString(PREFERENCE_MISMATCH_DATABASE_NAME, "");
			String otherName = prefs.getString(PREFERENCE_MISMATCH_CONTACT_NAME, "");

			String errorMsg;
			if(type == MISMATCH_TYPE_NOT_CONNECTED)
				errorMsg = context.getString(R.string.spot_check_missing, personName);
			else
				errorMsg = context.getString(R.string.spot_check_mismatch, personName, otherName);
			
			new AlertDialog.Builder(context)
			.setMessage(errorMsg)
			.setTitle(R.string.spot_check_mismatch_title)
			.setPositiveButton(R.string.perform_reconnect, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which)
				{
					// Set this back to normal.
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
					SharedPreferences.Editor prefsEdit = prefs.edit();

					// Reset before relinking so the dialog isn't shown again on the next resume.
					prefsEdit.putInt(PREFERENCE_MISMATCH_TYPE, MISMATCH_TYPE_NONE);
					prefsEdit.commit();

					// Start relinking.
					Intent relinkIntent = new Intent("com.galnorio.ebobirthday.RelinkContacts.RELINK_CONTACTS", null);

					context.startActivity(relinkIntent);
				}
			})
			.setNegativeButton(R.string.nothanks, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which)
				{
					// Set this back to normal.
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
					SharedPreferences.Editor prefsEdit = prefs.edit();
					
					prefsEdit.putInt(PREFERENCE_MISMATCH_TYPE, MISMATCH_TYPE_NONE);
					prefsEdit.putBoolean(PREFERENCE_ENABLE_BG_CHECK, false);
					prefsEdit.commit();
					
						new AlertDialog.Builder(context)
						.setMessage(R.string.spot_check_dismiss)
						.setTitle(R.string.spot_check_mismatch_title)
						.setPositiveButton(R.string.okay, null)
						.show();					
				}				
			})
			.show();
			return true;
		}
		return false;
	}
}
