/*
 * Copies event dates stored on phone contacts into the app's database on a background thread.
 * onCreate caches the date format and event types, then startWorkerThread queries each contacts
 * data row of the event MIME type. Each row's contact event type and label are mapped to an app
 * event type, its start date is turned into a Time, and the result is stored against the contact.
 * foundCount holds the number stored for the final message. Progress, log lines and the result or
 * error go through progressScreen, and cancel stops the loop between rows.
 */
package com.galnorio.ebobirthday;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.format.Time;
import android.util.Log;

public class ImportEvents extends ProgressMasterBase 
{
	static final String	TAG = "ImportEvents";
	static final int		IMPORT = 1;
	
	/**
	 * Reset at the start of each run and raised only for rows whose date was parsed and stored.
	 */
	static int				foundCount;
	static int				eventType;
	

	@Override public void onCreate( Bundle icicle )
	{		
		super.onCreate( icicle );
		
		setTitle(R.string.importing_phonebook);
		
		// Called before startWorkerThread, so both run before the worker reads any rows.
		BirthdayHelper.cacheDateFormat(this);		
		BirthdayDatabase.cacheEventTypes(this, false);
		
		// The "DebugOptions" preference decides whether the thread collects trace text in a
		// StringBuilder.
		isDebug = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("DebugOptions", false);
		
		startWorkerThread();
	}
	
	boolean	isDebug;
		
	void startWorkerThread()
	{
		// The thread is created only while no worker thread has been set.
		if( workerThread == null )
		{			
			workerThread = new Thread("Import Events")
			{
				public void run()
				{						
					Context context = ImportEvents.this;
					StringBuilder sb = null;
					
					if( isDebug == true )
						sb = new StringBuilder(32768);
					
					try 
					{
						setPriority(Thread.NORM_PRIORITY - 1);
					} 
					catch ( Exception e ) 
					{						
					}				
					
					try
					{
						ContentResolver contentResolver = context.getContentResolver();
						Cursor cursor;
						
						// When ContactsBirthdayInterface.isEclair is false, this exception reaches
						// the outer catch, so the platform release is shown as the import error.
						if( !ContactsBirthdayInterface.isEclair )
							throw new Exception(getString(R.string.using_sdk, Build.VERSION.RELEASE) );
						
						// Get contact ID, event date, event type and label
						cursor = contentResolver.query(
								ContactsContract.Data.CONTENT_URI, 
								new String[] {
										ContactsContract.Data._ID,
										ContactsContract.CommonDataKinds.Event.TYPE,
										ContactsContract.CommonDataKinds.Event.START_DATE, 
										ContactsContract.CommonDataKinds.Event.LABEL,
										ContactsContract.Data.RAW_CONTACT_ID,
										ContactsContract.Data.CONTACT_ID},
								ContactsContract.Data.MIMETYPE + "=?", 
								new String[] { ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE }, 
								null);
						
						foundCount = 0;					
						
						progressScreen.dispatchLogMessage(getString(R.string.importing));
						
						// A null cursor skips the loop, and the run reports success with a count
						// of zero.
						if( cursor != null )
						{
							progressScreen.dispatchSetMaxProgress(cursor.getCount());
							int progress = 0;
							
							if( isDebug == true )
								sb.append("Entries found: " + cursor.getCount() + "\n");
							
							// Column indices
							int contactIdIndex = cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID);
							int dateStringIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE);
							int eventTypeIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE);
							int customEventNameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.LABEL);
																	
							// We've got a handle to the contacts
							try
							{
							// The finally block closes the cursor even when a row throws; that
							// exception then reaches the outer catch and the import ends with an
							// error.
							while ( cursor.moveToNext() && ( cancel == false ) )
							{
								progressScreen.dispatchSetProgress(++progress);
								
								int contactId = cursor.getInt(contactIdIndex);		
								int rawEventType = cursor.getInt(eventTypeIndex);
								String customEventName = cursor.getString(customEventNameIndex);
								
								if( isDebug == true )
								{
									sb.append("Found entry for person " + contactId + ", event type is " + rawEventType + ", custom event type=" + customEventName + "\n");
									sb.append("Raw event type as string: " + cursor.getString(eventTypeIndex) + "\n");
								}
								
								// A result of 0 means no app event type matches this contact type
								// and label, so the row is logged and skipped.
								int eventType = BirthdayEventInterface.getEventTypeFromContactEventType(context, rawEventType, customEventName);
								
								if( isDebug == true )
									sb.append("Event type identified as " + eventType + "\n");
								
								// Only known event types are imported
								if( eventType != 0 )
								{
									String userName = BirthdayDatabase.getUsername(context, contactId);
									String dateString = cursor.getString(dateStringIndex);
									String typeString = BirthdayDatabase.getEventTypeName(contentResolver, eventType);
									Time date = null;
									
									if( isDebug == true )
										sb.append("Date string is " + dateString + "\n");
									
									// A row with no start date is skipped after its progress step
									// has already been sent.
									if( dateString == null )
									{
										Log.v(TAG, "Unable to parse date " + dateString);
										continue;
									}
									
									// If there aren't two hyphens in the string, it might be a timestamp.
									int firstHyphen = dateString.indexOf('-');
									int lastHyphen = dateString.lastIndexOf('-');
									
									// A string with fewer than two hyphens is read as a
									// millisecond timestamp. "1234567890000" takes this path, and
									// so does "12-3" (first and last hyphen match), but there
									// parseLong throws and date stays null. "1980-05-01" takes the
									// pattern branch.
									if( ( firstHyphen == -1 ) || ( lastHyphen == firstHyphen ) )
									{
										try 
										{
											long dateLong = Long.parseLong(dateString);
											
											// A zero timestamp is only logged, so date stays null
											// and the row is not stored.
											if( dateLong == 0 )
											{
												Log.w(TAG, "Unable to parse date string " + dateString);
											}
											else
											{
												// The Time uses GMT, so the millisecond value maps
												// to a calendar day in UTC.
												Time tempDate = new Time("GMT");
												
												try 
												{
													tempDate.set(dateLong);
													SharedPreferences.Editor preferenceEditor;
													preferenceEditor = 
														PreferenceManager.getDefaultSharedPreferences(context).edit();
													
													// Each successful timestamp parse sets the
													// "MotorolaMode" preference to true.
													preferenceEditor.putBoolean("MotorolaMode", true);
													preferenceEditor.commit();
													
													date = tempDate;
												} 
												catch ( Exception e ) 
												{													
													date = tempDate;
													Log.w(TAG, "Exception parsing parse date string " + dateString);
												}												
											}
										} 
										catch ( Exception e ) 
										{											
											Log.w(TAG, "Exception parsing parse date string " + dateString);
										}																				
									}
									else
									{
										// Strings that start with a hyphen are parsed with the
										// "-m-d" pattern, and all others with "i-m-d".
										if( dateString.charAt(0) == '-' )
											date = BirthdayHelper.parseDate(dateString, "-m-d");
										else
											date = BirthdayHelper.parseDate(dateString, "i-m-d");
									}
																		
									if( date != null )
									{
										if( isDebug == true )
											sb.append("Identified as " + date + "\n");
										
										foundCount++;
										Log.i(TAG, "Found type " + eventType + " for " + userName + ", ID " + contactId + ", date " + dateString);
										progressScreen.dispatchLogMessage(getString(R.string.found_event, userName, typeString, dateString));									
										// The date is stored against the contact id from the
										// cursor, after being counted and logged.
										BirthdayDatabase.updateDate(context, contactId, eventType, date, userName, false, false, true);
									}
									else
									{
										Log.v(TAG, "Unable to parse date " + dateString);
									}
								}
								else
								{
									Log.i(TAG, "Unknown raw event type (" + rawEventType + ")");									
									
									if( isDebug == true )
										sb.append("Unknown raw event type\n");
								}
							}
							}
							finally
							{
								cursor.close();
							}
						}
							
						// The success text includes the number of events stored in this run.
						String finishedText = getString(R.string.import_hero_done, foundCount);	
								
						progressScreen.dispatchSuccess(finishedText);
					}
					catch( Exception e )
					{
						Log.e(TAG, "Error while importing events", e);						
						// Any exception, including the version check above, ends the import with
						// the error message built from its text.
						progressScreen.dispatchErrorOccured(getString(R.string.import_event_error, e.getMessage()));
					}
				}
			};
			
			workerThread.start();
		}
	}			
}
