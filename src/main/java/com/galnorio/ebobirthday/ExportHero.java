/*
 * An activity that writes each person's type 1 event from the app's birthdays provider to
 * HeroInterface in a background thread. It reports progress, log lines and a final count through
 * progressScreen. The first entry that HeroInterface.createOrUpdateHeroBirthday rejects ends the
 * run with the not_a_hero error. Any exception ends it with the same error, after a DEBUG log line
 * holding the exception text. The shared cancel flag stops the loop early and still reports
 * success.
 */
package com.galnorio.ebobirthday;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;

public class ExportHero extends ProgressMasterBase {
	final static String TAG="ExportHero";
	final static String ACTION_EXPORT_HERO = "com.galnorio.ebobirthday.EXPORT_HERO";

	final static int EXPORT=1;	
	/**
	 * Static, so the count is shared across instances; each run sets updateCount back to zero.
	 */
	static int updateCount, eventType;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.exporting_phonebook);
		BirthdayHelper.cacheDateFormat(this);
		startWorkerThread();
	}
		
	void startWorkerThread()
    {                            
        // Only one thread is started per activity; later calls see workerThread set and do
        // nothing.
        if (workerThread==null)
        {         
        	workerThread = new Thread("Export Hero")        
            { 
        		public void run()
            	{                          
            		Context context = ExportHero.this;
                    
            		try 
                    {
                    	// A rejected priority change is ignored and the thread runs at its default
                    	// priority.
                    	setPriority(Thread.NORM_PRIORITY - 1);
                    }
    	        	catch (Exception e) {} // Ignore all settings but valid ones.

            		try
            		{ 
            			final ContentResolver cr = context.getContentResolver();
                        Uri birthdaysUri =   EboBirthdayProvider.Birthdays.CONTENT_URI;
                        
                        String [] projection = new String [] {   
                        	"PersonId", 
                        	"PersonName", 
                        	"EventDate"};                                    		

                        // The selection keeps person-linked rows whose EventType is 1; the
                        // projection order gives the indices 0 to 2 used below.
                        Cursor eventsCursor = cr.query(
                        		birthdaysUri, 
                                projection,
                                "PersonId>0 AND EventType=1",
                                null, null);
                        
	                    updateCount=0;
	                    
	                    progressScreen.dispatchLogMessage(context.getString(R.string.exporting));
	                    
                        // A null cursor skips the loop, so success is reported with a count of
                        // zero.
                        if (eventsCursor!=null)
                        {
                            try
                            {
                            progressScreen.dispatchSetMaxProgress(eventsCursor.getCount());
                        	int currentIndex=0;

                            while(eventsCursor.moveToNext() && !cancel) 
                            {
                            	// Pre-increment, so 4 rows give progress 1 to 4, ending at the
                            	// maximum.
                            	progressScreen.dispatchSetProgress(++currentIndex);
                            	
                            	int personId = eventsCursor.getInt(0);
                                String personName = eventsCursor.getString(1);
                                Time eventDate = BirthdayHelper.sqlToDate(eventsCursor.getString(2));
                                
                                progressScreen.dispatchLogMessage(context.getString(R.string.updating_hero_entry, personName));
                                
                                // A false result stops the whole run at once: rows already written
                                // stay counted, but no success message is sent.
                                if (HeroInterface.createOrUpdateHeroBirthday(context, personId, eventDate))                                    
                                	updateCount++;
                                else
                                {
	                                eventsCursor.close();
                                	progressScreen.dispatchErrorOccured(context.getString(R.string.not_a_hero));
                                	// The finally block below still runs on this return.
                                	return;
                                }
                             }            
                            
                            }
                            finally
                            {
                            eventsCursor.close();
                            }
                        }
                    	
                    	String finalString = context.getString(R.string.export_hero_done, updateCount);
        	        	progressScreen.dispatchSuccess(finalString);	                    
	                } catch (Exception e) {
	                	// The same not_a_hero text is shown for exceptions as for a rejected
	                	// entry, so the DEBUG log line is what tells them apart.
	                	Log.e(TAG, "Error while importing hero", e);	                	
	                	progressScreen.dispatchLogMessage("DEBUG: " + e.getMessage());
	                	progressScreen.dispatchErrorOccured(context.getString(R.string.not_a_hero));
	    			}
	            }
            };
            
            workerThread.start();
        }	
    }
}
