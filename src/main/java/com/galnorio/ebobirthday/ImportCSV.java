/*
 * Imports event dates from a delimited text file on a background thread. startWorkerThread builds
 * one CsvColumn for each event type that has a CSV keyword. Keywords and date patterns come from
 * the event-type table unless intent extras replace them. It then starts a thread that matches the
 * header row against those keywords and the contact-name column. Each later row is split with
 * quote handling, its name is looked up as a contact, and each non-empty date cell is parsed and
 * stored, with progress, log lines and the result reported through progressScreen.
 */
package com.galnorio.ebobirthday;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Formatter;
import java.util.Locale;
import java.util.regex.Pattern;

public class ImportCSV extends ProgressMasterBase 
{
	static final String	TAG = "ImportWM";
	static final int		IMPORT = 1;
	
	protected static final int REQUEST_CODE_PICK_FILE = 1;
	
	static final String DEFAULT_CONTACT_COLUMN = "contact";
	static final String DEFAULT_BIRTHDAY_COLUMN = "birthday";
	static final String DEFAULT_ANNIVERSARY_COLUMN = "anniversary";
	static final String PREFERENCE_FILENAME = "importwmfile";
	
	static final String	ACTION_IMPORT_CSV	= "com.galnorio.ebobirthday.IMPORT_CSV";
	
	static final String PREFERENCE_ANNIVERSARY_COLUMN = "importwm_anniversary_column";
	static final String PREFERENCE_BIRTHDAY_COLUMN = "importwm_birthday_column";
	static final String PREFERENCE_CSV_NAME_COLUMN = "CsvNameColumn";
	static final String PREFERENCE_CSV_DELIMITER = "CsvDelimiter";
		
	/**
	 * Keyword and date-format overrides are arrays indexed by event type id, in the same layout as
	 * the arrays read from the event-type table; the other two override single strings.
	 */
	static final String EXTRA_KEYWORD_OVERRIDE = "KeywordOverride";
	static final String EXTRA_DATEFORMAT_OVERRIDE = "DateformatOverride";
	static final String EXTRA_DELIMITER_OVERRIDE = "DelimiterOverride";
	static final String EXTRA_NAME_COLUMN_OVERRIDE = "NameColumnOverride";
	
	static final String	DEFAULT_FILENAME = "/sdcard/contacts.csv";
	
	static final String[] ID_ONLY_PROJECTION = { "_id" };
	
	@Override public void onCreate( Bundle icicle )
	{
		super.onCreate( icicle );
				
		BirthdayHelper.showHelpIfApplicable(this);
		
		startWorkerThread();
	}
	
	@Override public void onDestroy()
	{
		super.onDestroy();
	}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate( R.menu.smallmenu, menu );
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		return BirthdayHelper.handleBaseMenu( this, item );
	}
	
	/**
	 * Holds the import settings for one event type. columnIndex stays -1 until a header cell
	 * equals columnNameLc, and eventTypeId is the index in the keyword array that the keyword came
	 * from.
	 */
	class CsvColumn
	{
		int columnIndex;
		String columnNameLc;
		SimpleDateFormat sdf;
		String sdfString;
		int eventTypeId;
		String eventTypeName;
	}
		
	void startWorkerThread()
	{
		// Work is set up only while no worker thread has been set, so a repeated call does not
		// start a second import.
		if( workerThread == null )
		{			
			SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(this);
			
			// The file path comes from the "exportwmfile" preference, falling back to
			// DEFAULT_FILENAME.
			final String file = pm.getString( "exportwmfile", DEFAULT_FILENAME );
			
			final File fileHandle = new File( file );			

			// Get columns
			int highestId = BirthdayDatabase.getHighestEventTypeId(getContentResolver());
			
			// These arrays are indexed directly by event type id, so they are sized one past the
			// highest id. Ids with no row stay null and are skipped when columns are built.
			String[] keywords = new String[highestId + 1];
			String[] dateFormats = new String[highestId + 1];
			
			Cursor c = getContentResolver().query(EboBirthdayProvider.EventTypes.CONTENT_URI, null, null, null, null);
						
			int typeColumn = c.getColumnIndex("_id");
			int csvKeywordColumn = c.getColumnIndex("CsvColumn");
			int csvDateFormatColumn = c.getColumnIndex("CsvDateFormat");			
						
			while( c.moveToNext() == true )
			{
				int eventId = c.getInt(typeColumn);
				
				keywords[eventId] = c.getString(csvKeywordColumn);
				dateFormats[eventId] = c.getString(csvDateFormatColumn);
			}
			
			c.close();
			
			// The defaults are a comma delimiter and the "contact" name column.
			String delimiter = pm.getString(PREFERENCE_CSV_DELIMITER, ",");
			String nameColumn = pm.getString(PREFERENCE_CSV_NAME_COLUMN, DEFAULT_CONTACT_COLUMN);
			
			Intent i = getIntent();
			if( i != null )
			{
				// Each extra replaces the whole value, so an override keyword array must also put
				// each keyword at its event type id.
				if( i.hasExtra(EXTRA_KEYWORD_OVERRIDE) )
					keywords = i.getStringArrayExtra(EXTRA_KEYWORD_OVERRIDE);
					
				if( i.hasExtra(EXTRA_DATEFORMAT_OVERRIDE) )
					dateFormats = i.getStringArrayExtra(EXTRA_DATEFORMAT_OVERRIDE);
				
				if( i.hasExtra(EXTRA_DELIMITER_OVERRIDE) )
					delimiter = i.getStringExtra(EXTRA_DELIMITER_OVERRIDE);

				if( i.hasExtra(EXTRA_NAME_COLUMN_OVERRIDE) )
					nameColumn = i.getStringExtra(EXTRA_NAME_COLUMN_OVERRIDE).toLowerCase();													
			}
			
			int columns = 0;
			int x;
			
			for( x = 0; x < keywords.length; x++ )
			{
				// Only non-empty keywords are counted, so the array built below has exactly one
				// entry per usable keyword and no gaps.
				if( keywords[x] != null && keywords[x].length() > 0 )
					columns++;				
			}
			
			// With no keyword there is nothing to match in the header, so only a toast is shown
			// and no thread is started.
			if( columns == 0 )
				Toast.makeText(this, R.string.no_csv_columns, Toast.LENGTH_SHORT).show();
			else
			{
				final CsvColumn[] csvColumns = new CsvColumn[columns];
				int columnsDone = 0;
				
				for( x = 0; x < keywords.length; x++ )
				{
					if( keywords[x] != null && keywords[x].length() > 0 )
					{						
						csvColumns[columnsDone] = new CsvColumn();
						csvColumns[columnsDone].columnNameLc = keywords[x].toLowerCase();
						csvColumns[columnsDone].columnIndex = -1;
						csvColumns[columnsDone].eventTypeId = x;
						csvColumns[columnsDone].eventTypeName = BirthdayDatabase.getEventTypeName(getContentResolver(), x);
						// Any exception while building the format falls back to MM/dd/yyyy,
						// including a null or invalid pattern and a date-format override array
						// shorter than the keyword array.
						try
						{
							csvColumns[columnsDone].sdfString = dateFormats[x];
							csvColumns[columnsDone].sdf = new SimpleDateFormat(dateFormats[x], Locale.US);
						}
						catch(Exception e)
						{
							csvColumns[columnsDone].sdfString = "MM/dd/yyyy";
							csvColumns[columnsDone].sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
						}
						columnsDone++;
					}
				}
				
				// Copied into final locals so the anonymous thread can read them.
				final String csvDelimiter = delimiter;			
				final String contactNameColumn = nameColumn;
				final String missingHeader = getString(R.string.wm_import_missing_header);
				
				workerThread = new Thread("CSV Importer")
				{ 
					public void run()
					{						
						try
						{							
							try
							{
								// Lowers the worker's priority below normal; a failure here is
								// ignored and the import continues.
								setPriority(Thread.NORM_PRIORITY - 1);
							}
							catch( Exception e )
							{ 								
							}
														
							int progress = 0;
							
							int contactIndex = -1;
							
							int columnIndex;
							
							String line;
							String[] columns = null;							
							String contactNameColumnLc = contactNameColumn.toLowerCase();
							int columnCount = csvColumns.length;
							
							int lineLength;							
							FileReader fr = new FileReader(fileHandle);								
							BufferedReader br = new BufferedReader( fr );
							
							// The maximum is the file length in bytes, while progress below adds
							// the character count of each line read, without its line break.
							progressScreen.dispatchSetMaxProgress( (int) fileHandle.length() );
							
							// Header
							if( ( line = br.readLine() ) == null )
							{
								progressScreen.dispatchErrorOccured(getString(R.string.wm_import_file_empty));								
								br.close();								
								fr.close();

								return;							
							}
							
							// The header is split on the delimiter taken literally through
							// Pattern.quote, so a delimiter such as "|" is not read as a regex.
							// Cells are compared in lower case. The name column wins over any
							// keyword, a cell is assigned to at most the first column with that
							// keyword, and a later duplicate header cell overwrites an earlier
							// match.
							String[] splitArray = line.split(Pattern.quote(csvDelimiter));
							int mostColumns = 0;
							int x;
							int y;
							
							for( x = 0; x < splitArray.length; x++ )
							{
								String strToCompleteLc = splitArray[x].toLowerCase();
								
								// Find the contact column in this line
								if( strToCompleteLc.equals(contactNameColumnLc) == false )
								{									
									for( y = 0; y < columnCount; y++ )
									{
										if( strToCompleteLc.equals(csvColumns[y].columnNameLc) == true )
										{
											csvColumns[y].columnIndex = x;
											// mostColumns keeps the highest matched cell index;
											// data rows are split only up to that cell.
											mostColumns = Math.max(x, mostColumns);
											break;
										}
									}
								}
								else
								{
									contactIndex = x;
									mostColumns = Math.max(x, mostColumns);
								}
							}

							// Without the name column a row cannot be tied to a contact, so the
							// import stops with the missing-header message formatted with the
							// configured name.
							if( contactIndex == -1 )
							{								
								Formatter formatter = new Formatter();
								formatter.format(missingHeader, contactNameColumn);			
								progressScreen.dispatchErrorOccured(formatter.toString());								
								br.close();								
								fr.close();
									
								return;
							}
								
							// A single array is reused for every row, sized to hold cells 0
							// through mostColumns.
							columns = new String[mostColumns + 1];

							// cancel is checked before each row is read, so cancelling takes
							// effect after the current row finishes.
							while( ( ( line = br.readLine() ) != null ) && ( cancel == false ) )
							{
								progress += line.length();
								
								progressScreen.dispatchSetProgress(progress);
																
								columnIndex = 0;
								y = 0;
								lineLength = line.length();
									
								// Allowing y to reach lineLength lets a trailing delimiter yield
								// an empty last field: with delimiter "," the line Ann, gives
								// "Ann" and then "".
								while( y <= lineLength && columnIndex <= mostColumns )
								{									
									if( y == lineLength )
									{
										columns[columnIndex++] = "";
										break;
									}
									
									// In a quoted field a doubled quote becomes one quote, and any
									// text after the closing quote up to the next delimiter is
									// appended. With delimiter "," the line "a""b"x,c gives the
									// field a"bx and leaves y at c.
									if( line.charAt(y) == '"' )
									{
										String tempString = "";
										
										y++;
										
										for( /**/; y <= lineLength; /**/ )
										{
											int nextIndex = line.indexOf('"', y);
												
											// No more "s found
											if( nextIndex == -1 )
											{
												tempString += line.substring(y);
												y = lineLength + 1;
												break;
											}
											
											// Use all characters up to here
											tempString += line.substring(y, nextIndex);
											y = nextIndex + 1;
																							
											// The character following the quote is another quote - use the quote, go to next index
											if( ( y < lineLength ) && ( line.charAt(y) == '"' ) )
											{												
												tempString += '"';
												y++;
												continue;
											}

											// Not at the end of the line yet
											if( ( y < lineLength ) )
											{
												// There's a column delimiter, use it
												int columnIndex2 = line.indexOf(csvDelimiter, y);
												
												// A delimiter right after the closing quote is
												// simply skipped.
												if( columnIndex2 == y )
													y += csvDelimiter.length();
												else if( columnIndex2 != -1 )
												{
													tempString += line.substring(y, columnIndex2);
													// Set the position to the column delimiter
													y = columnIndex2 + csvDelimiter.length();
												}
												else
												{
													// We ran to the end!
													tempString += line.substring(y);
													y = lineLength + 1;
												}
											}
											
											break;
										}
											
										columns[columnIndex++] = tempString;
										
									}
									else
									{
										// We're not running into a quote - basic strings
										int columnIndex2 = line.indexOf(csvDelimiter, y);
										
										// No delimiter is left, so the rest of the line is the
										// last field.
										if( columnIndex2 == -1 )
										{
											columns[columnIndex++] = line.substring(y);
											break;
										}
										
										columns[columnIndex++] = line.substring(y, columnIndex2);
										
										// Set the position to the column delimiter
										y = columnIndex2 + csvDelimiter.length();
									}
								}
																			
								// A row is used only when it filled cells 0 through mostColumns,
								// so every matched index holds a value; shorter rows are skipped
								// without a message.
								if( ( columns != null ) && ( columnIndex > mostColumns ) )
								{
									boolean columnFound = false;
									
									// Find if there are dates in need of changing in this line at all. If not, we don't need to
									// bother
									for( x = 0; x < columnCount; x++ )
									{
										// If at least one of the columns is set, we're good to go
										if( ( csvColumns[x].columnIndex != -1 ) && ( columns[csvColumns[x].columnIndex].length() > 0 ) )
										{
											columnFound = true;
											break;
										}										
									}
									
									if( columnFound == true )
									{
										// The cell under the name header gives the name used to
										// look up the contact.
										String userName = columns[contactIndex];
										int userId;
										StringBuilder newUserName = new StringBuilder();
										
										// We definitely found some dates, so try to find the contact
										Log.v(TAG, "Found dates for " + userName);
										// A nonzero id means a contact matched, and the name
										// written into newUserName then replaces the CSV text. A
										// zero id keeps the CSV name, and the events are stored
										// without a contact.
										userId = BirthdayDatabase.findContactByNameFlexible(ImportCSV.this, userName, newUserName);
										
										if( userId != 0 )
											userName = newUserName.toString();
										
										for( x = 0; x < columnCount; x++ )
										{																					
											CsvColumn currentColumn = csvColumns[x];
											
											if( ( currentColumn.columnIndex != -1 ) && ( columns[currentColumn.columnIndex].length() > 0 ) )
											{	
												try
												{
													// Each cell is parsed with its own column's format.
													// A null result is skipped without a message, and an
													// exception logs "Cannot parse" and moves on to the
													// next column.
													Time uTime = BirthdayHelper.stringToDate(ImportCSV.this, columns[currentColumn.columnIndex], currentColumn.sdf); 
													
													if( uTime != null )
													{
														progressScreen.dispatchLogMessage("Добавлено " + currentColumn.eventTypeName + " для " + ((userId == 0) ? "не-контакта " : "контакта ") + userName);
														
														// If no matching contact was found, store the event without
														// a contact
														if( userId == 0 )
															BirthdayDatabase.updateEventOnly(
																ImportCSV.this,
																currentColumn.eventTypeId,
																uTime,																
																userName);														
													    else
															BirthdayDatabase.updateDate(
																ImportCSV.this, 
																userId, 
																currentColumn.eventTypeId, 
																uTime,
																userName,
																false,
																false,
																false);
													}													
												}
												catch( Exception e )
												{
													progressScreen.dispatchLogMessage("Cannot parse " + currentColumn.eventTypeName + " date for " + userName);
												}												
											}
										}
									}									
								}
							}
							
							// Reached after the last row or after a cancel, and both cases report
							// success.
							br.close();
							fr.close();
														
							progressScreen.dispatchSuccess(getString(R.string.import_successful));									
						}
						catch( FileNotFoundException e )
						{
							// A missing file gets its own message; other I/O errors are logged and
							// reported with the exception text.
							progressScreen.dispatchErrorOccured(getString(R.string.file_not_found));
						}
						catch( IOException e )
						{							
							Log.e(TAG, "IO Exception", e);
							progressScreen.dispatchErrorOccured(e.toString());
						}
					}
				};
				
				workerThread.start();
			}
		}
	}		
}
