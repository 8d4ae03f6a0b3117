package com.galnorio.ebobirthday;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Writes every stored event to a CSV file: one row per person name and one column per event type
 * that has a non-empty CSV keyword, with columns in ascending event type id.
 */
public class ExportCSV extends ProgressMasterBase {
	final static String TAG="ExportCSV";
	final static String ACTION_EXPORT_CSV = "com.galnorio.ebobirthday.EXPORT_CSV";
	final static String PREFERENCE_CSV_NAME_COLUMN = "CsvNameColumn";
	
	final static String PREFERENCE_CSV_DELIMITER="CsvDelimiter";
	final static String DEFAULT_CONTACT_COLUMN="contact";
	
	final static String PREFERENCE_BIRTHDAY_COLUMN = "importwm_birthday_column";
	final static String DEFAULT_BIRTHDAY_COLUMN="birthday";
	
	final static String PREFERENCE_ANNIVERSARY_COLUMN = "importwm_anniversary_column";
	final static String DEFAULT_ANNIVERSARY_COLUMN="anniversary";

	final static int EXPORT=1;	
	TextView logView;
	
	/**
	 * One output column. eventTypeId ties the column to the event type whose dates go in it, and
	 * sdf formats those dates.
	 */
	class CsvColumn
	{
		String columnName;
		int columnIndex;
		int eventTypeId;
		String eventTypeName;
		SimpleDateFormat sdf;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BirthdayHelper.showHelpIfApplicable(this);			
		startWorkerThread();
	}
	
	@Override 
	public void onDestroy()
	{
		super.onDestroy();	
	}
	
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.smallmenu, menu);
        return true;
    }
    
    public boolean onOptionsItemSelected(MenuItem item) {
    	return BirthdayHelper.handleBaseMenu(this, item);
    }
    
	void exportError(int errorString)
	{		
		progressScreen.dispatchErrorOccured(getString(errorString));
	}
		
	void startWorkerThread()
    {                            
        // Only one export runs per activity instance; a second call while a worker exists does
        // nothing.
        if (workerThread==null)
        {
            SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(this);
            String file = pm.getString("exportwmfile", "/sdcard/contacts.csv");
            File fileHandle = new File(file);
            
            int highestId = BirthdayDatabase.getHighestEventTypeId(getContentResolver());
			// Sized highestId+1 so event type ids can index the arrays directly; every id in the
			// event type table must be at most highestId.
			String[] keywords = new String[highestId+1];
			String[] dateFormats = new String[highestId+1];

			Cursor cursor = getContentResolver().query( EboBirthdayProvider.EventTypes.CONTENT_URI,
					 null, null, null, null);
			
			// Grab the column indices
			final int typeColumn = cursor.getColumnIndex("_id");
			final int csvKeywordColumn = cursor.getColumnIndex("CsvColumn");
			final int csvDateFormatColumn = cursor.getColumnIndex("CsvDateFormat");

			while(cursor.moveToNext())
			{
				// Get the values
				final int eventId = cursor.getInt(typeColumn);
				keywords[eventId] = cursor.getString(csvKeywordColumn);
				dateFormats[eventId] = cursor.getString(csvDateFormatColumn);
			}
			cursor.close();
            
            final String delimiter = pm.getString(PREFERENCE_CSV_DELIMITER, ",");
            final String contactNameColumn = pm.getString(PREFERENCE_CSV_NAME_COLUMN, DEFAULT_CONTACT_COLUMN);            
            
            // Calculate the number of columns that exist
            int columns=0;
            // Only types with a non-empty keyword become columns. The second pass below must apply
            // the same test, or csvColumns is sized wrong.
            for (int x=0;x<keywords.length;x++)
            {
            	if (keywords[x]!= null && keywords[x].length()>0)            		
                	columns++;
            }            

            // No columns for exporting? Error.
            if (columns==0)
            {
            	// No worker is started here, so workerThread stays null and no progress result is
            	// dispatched.
            	Toast.makeText(this, R.string.no_csv_columns, Toast.LENGTH_SHORT).show();
        	} else {
        		// Parse the CSV columns
        		final CsvColumn[]csvColumns = new CsvColumn[columns];
        		final int columnCount = columns;
        		
        		int columnIndex = 0;
        		
        		for (int x=0;x<keywords.length;x++)
                {
                	if (keywords[x]!= null && keywords[x].length()>0)
                	{                		
                		csvColumns[columnIndex] = new CsvColumn();
                		csvColumns[columnIndex].columnName = keywords[x];
                		csvColumns[columnIndex].columnIndex = -1;
                		csvColumns[columnIndex].eventTypeId = x;
                		csvColumns[columnIndex].eventTypeName = BirthdayDatabase.getEventTypeName(getContentResolver(), x);
                		try
                		{
                			// A null or invalid pattern makes the constructor throw, and the
                			// column falls back to MM/dd/yyyy. Locale.US keeps month and day names
                			// independent of the device locale.
                			csvColumns[columnIndex].sdf = new SimpleDateFormat(dateFormats[x], Locale.US);
                		} catch (Exception e) {
                			csvColumns[columnIndex].sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                		}
                		
                    	columnIndex++;
                	}
                }
        		                                		                                    		
        		final ContentResolver contentResolver = getContentResolver();

        		// Set up the thread
        		workerThread = new Thread("CSV Exporter")
        		{
        			public void run()
        			{
        				// Let's try lowering the priority
				        try 
				        {
				        	// setPriority can throw, for example a SecurityException; the export
				        	// then runs at the inherited priority.
				        	setPriority(Thread.NORM_PRIORITY - 1);
				        }
			        	catch (Exception e) {} // Ignore all settings but valid ones.
				        	        		
	    				// Open the file
	    				FileWriter fw = null;
	    				BufferedWriter br = null;
	    				Cursor cursor = null;
        				try
	            		{
	            			// Replaces any existing file at this path; a path that cannot be
	            			// created ends in the FileNotFoundException handler.
	            			fw = new FileWriter(fileHandle);
	            			br = new BufferedWriter(fw);
	            			
	            			// Write the column headers
	            			br.write(contactNameColumn);
	            			
	            			for (int x=0;x<columnCount;x++)
	            			{
	            				br.write(delimiter);	            				
	            				br.write(csvColumns[x].columnName);
	            			}
	            		                    		                    			               
	            			// Load up the query and do some stuff	            		                    		                    			
	            			cursor = contentResolver.query( EboBirthdayProvider.Birthdays.CONTENT_URI, 
	            					null, null, null, 
	            					"PersonName,EventType");
                            progressScreen.dispatchSetMaxProgress(cursor.getCount()+1); // +1 for headers
                            int currentIndex=0;
	            			int nameIndex = cursor.getColumnIndex("PersonName");        
	            			int dateIndex = cursor.getColumnIndex("EventDate");
	            			int typeIndex = cursor.getColumnIndex("EventType");	    
	            		                    		 
	            			// Stuff that's being re-used in the loop below 
	            			String name;
	            			Time date;
	            			int eventType;
	            			
	            			// Start with no previous name so the first record begins on a new line after the headers
	            			String lastName="";	 	            			
	            			int nextColumn=0;
	            			
	            			// The query is sorted by PersonName, then EventType. The row logic
	            			// depends on this, because a person's events must arrive together and
	            			// in the same ascending type order as the columns.
	            			while(!cancel && cursor.moveToNext())
	            			{
	            				progressScreen.dispatchSetProgress(currentIndex++);
	            				name = cursor.getString(nameIndex);
								date = BirthdayHelper.sqlToDate(cursor.getString(dateIndex));
								eventType = cursor.getInt(typeIndex);
								
	            				// Skipping empty names also means no record can match the initial
	            				// empty lastName, so the first record always starts a new line.
	            				if (name.length()==0)
	            				{
	            				   progressScreen.dispatchLogMessage("Found record with no name - ignored");
	            				   continue;
	            				}
	   
	            				if (!name.equals(lastName))
		            			{
		            				// If this name isn't the same as the last one, move on to the
		            				// next entry.		            		
	            					br.newLine();	
	            					// A delimiter always follows the name, so column 0 starts
	            					// right after it.
	            					writeCsvField(br, name, delimiter);
		            				br.write(delimiter);	            				
		            				lastName=name;	            				
		            				
		            				// Make sure to also reset the column index
		            				nextColumn=0;
		            			}
	            				
	            				// Events of a type without a column are not written
	            				if (!hasCsvColumn(csvColumns, eventType))
	            					continue;
	            				
	            				// Write the columns
		            			while (nextColumn<columnCount)
		            			{
		            				// If we already dealt with the *last* column of this name, we are done!
		            				// Only one column per type per name! Skip all further ones.
		            				if (nextColumn>0 && csvColumns[nextColumn-1].eventTypeId==eventType)
		            				{
		            					// The column just written already holds this event type,
		            					// so a second event of that type for the same name is
		            					// logged and dropped.
		            					progressScreen.dispatchLogMessage(
		            							getString(R.string.duplicate_event_for_name, csvColumns[nextColumn-1].eventTypeName, name));
		            					break;
		            				}
		            				
		            				// If we found the right column, write the data, increase 
		            				// the column index and break out of this loop
		            				if (csvColumns[nextColumn].eventTypeId==eventType)
		            				{
		            					progressScreen.dispatchLogMessage(
		            							getString(R.string.writing_event_for_name, csvColumns[nextColumn].eventTypeName, name));
		            					// Example with columns for types 1, 3 and 5 and a person
		            					// with events 1 and 5: the row is name,d1,,d5. Type 3 is
		            					// skipped by writing one bare delimiter for it.
		            					writeCsvField(br, BirthdayHelper.dateToString(date, csvColumns[nextColumn].sdf), delimiter);
			            				nextColumn++;		            				
			            				// A delimiter follows a value only when more columns
			            				// remain. Columns after the last matched event are not
			            				// padded.
			            				if (nextColumn<columnCount)			            				
				            				br.write(delimiter);
		            					break;
		            				}
		            				
		            				// Else, write another delimiter and increase the column index
		            				br.write(delimiter);
		            				nextColumn++;
		            			}		            			
	            			}
		            		                    			            		
		            		cursor.close();
		            		
		            		// Ends the last row. Closing br flushes the buffered text into fw.
		            		br.newLine();
		            		br.close();
		            		fw.close();                    
		            		
		            		progressScreen.dispatchSuccess(getString(R.string.export_successful));		            		
	            		} 
	            		catch (FileNotFoundException e) {            			
	            			Log.e(TAG, "File not found Exception", e);            		
	            			progressScreen.dispatchErrorOccured(getString(R.string.could_not_create_file, e.getMessage()));
	            		} 
	            		catch (IOException e) {
	            			Log.e(TAG, "IO Exception", e);
	            			progressScreen.dispatchErrorOccured(getString(R.string.error_writing_file, e.getMessage()));
	        			}
	            		finally
	            		{
	            			if (cursor != null && !cursor.isClosed())
	            				cursor.close();
	            			try { if (br != null) br.close(); } catch (IOException e) {}
	            			try { if (fw != null) fw.close(); } catch (IOException e) {}
	            		}
        			}
        		};
        		
        		workerThread.start();
        	}        	
        }	
    }
	
	private static boolean hasCsvColumn(CsvColumn[] columns, int eventType)
	{
		for (CsvColumn column : columns)
		{
			if (column.eventTypeId == eventType)
				return true;
		}
		return false;
	}
	
	/**
	 * Only a field containing the delimiter, a double quote or a line break is wrapped in double
	 * quotes, and a quote inside it is doubled. With delimiter "," the name Smith, Ann is written
	 * as "Smith, Ann". An empty delimiter is found in every string, so every field gets quoted.
	 */
	void writeCsvField(BufferedWriter bw, String text, String delimiter) throws IOException
	{
		boolean needsQuote = text.indexOf(delimiter) != -1 || text.indexOf('"') != -1
				|| text.indexOf('\n') != -1 || text.indexOf('\r') != -1;
		if(needsQuote)
			bw.write('"');
		bw.write(needsQuote ? text.replace("\"", "\"\"") : text);
		if(needsQuote)
			bw.write('"');		
	}
}
