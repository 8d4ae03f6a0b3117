/*
 * An activity that copies every stored event linked to a person from the app's birthdays provider
 * into the device's contact events. onCreate caches the date format and event types, then starts
 * one background thread. The thread counts how many rows
 * BirthdayEventInterface.insertOrUpdateEvent reports as handled, and sends progress, log lines and
 * a final success or error through progressScreen. Setting the shared cancel flag stops the loop
 * early.
 */
package com.galnorio.ebobirthday;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;

public class ExportEvents extends ProgressMasterBase {	
	static final String TAG = "ExportEvents";
	/**
	 * Static, so one count is shared by all instances; each run resets it to zero before the loop.
	 */
	static int updateCount;	
	static int eventType;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.exporting_phonebook);
		BirthdayHelper.cacheDateFormat(this);
		BirthdayDatabase.cacheEventTypes(this, false);
		startWorkerThread();				
	}
		
	void startWorkerThread()
    {                            
        // Only one thread is started per activity; a later call finds workerThread set and does
        // nothing.
        if (workerThread==null)
        {         
        	workerThread = new Thread("Export Events")        
            { 
        		@SuppressWarnings("deprecation")
				public void run()
            	{                          
                    Context context = ExportEvents.this;

                    try 
                    {
                    	// A failure to lower the priority is ignored, so the export still runs at
                    	// the default priority.
                    	setPriority(Thread.NORM_PRIORITY - 1);
                    }
    	        	catch (Exception e) {} // Ignore all settings but valid ones.
    	        	
            		try
            		{ 
	                    // Throwing here sends the run straight to the catch below, so no query is
	                    // made and the error screen shows the SDK message.
	                    if (!ContactsBirthdayInterface.isEclair)
	                    	throw new Exception(context.getString(R.string.using_sdk, Build.VERSION.RELEASE));                    		                    		                    	
	                    
	                    final ContentResolver cr = context.getContentResolver();
                        Uri birthdaysUri =   EboBirthdayProvider.Birthdays.CONTENT_URI;
                        
                        String [] projection = new String [] {   
                        	"PersonId", 
							"PersonName", 
                        	"EventDate",
                			"EventType"};                                    		

                        // PersonId>0 keeps only rows tied to a person; the projection order fixes
                        // the indices 0 to 3 read in the loop.
                        Cursor eventsCursor = cr.query(
                        		birthdaysUri, 
                                projection,
                                "PersonId>0",
                                null, null);
                        
	                    updateCount=0;
	                    
	                    progressScreen.dispatchLogMessage(context.getString(R.string.exporting));
	                    
	                    // A null cursor skips the loop and still reports success with a count of
	                    // zero.
	                    if (eventsCursor!=null)
                        {
	                    	progressScreen.dispatchSetMaxProgress(eventsCursor.getCount());
	                    	int currentIndex=0;
                            
                            try {
                            // When cancel is set the loop ends, and success is still reported with
                            // the count reached so far.
                            while(eventsCursor.moveToNext() && !cancel) 
                            {
                            	// Pre-increment, so with 3 rows the progress goes 1, 2, 3 and ends
                            	// at the maximum set above.
                            	progressScreen.dispatchSetProgress(++currentIndex);
                            	
                            	int personId = eventsCursor.getInt(0);
                                String personName = eventsCursor.getString(1);
                                Time eventDate = BirthdayHelper.sqlToDate(eventsCursor.getString(2));
                                int eventType = eventsCursor.getInt(3);
                                
                                progressScreen.dispatchLogMessage(
                                		context.getString(R.string.updating_event_entry, 
                                				BirthdayDatabase.getEventTypeName(cr, eventType), personName));
                                
                                if (BirthdayEventInterface.insertOrUpdateEvent(context, personId, eventDate, eventType))                                    
                                	updateCount++;
                             }            
                            
                            } finally {
                            // Closes the cursor even when an update throws; the exception then
                            // reaches the outer catch.
                            eventsCursor.close();
                            }
                        }
                    	
                    	String finalString = context.getString(R.string.export_events_done, updateCount);
        	        	progressScreen.dispatchSuccess(finalString);
	                } catch (Exception e) {
	                	Log.e(TAG, "Error while exporting events", e);
	                	progressScreen.dispatchErrorOccured(
	                			context.getString(R.string.export_events_error, e.getMessage()));	                	
	    			}
	            }
            };
            
            workerThread.start();
        }	
    }
}
