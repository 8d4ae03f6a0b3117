/*
 * Edits one event that is not tied to a contact: a person name, an event type chosen in a spinner,
 * and a date. The ID parsed from the intent URI selects editing an existing row (non-zero) or
 * creating a new one (0). Changes are written in onPause unless Cancel set cancelEdit; depending
 * on what was entered, the row is inserted, updated or deleted. While the name is typed, a
 * background thread looks for a matching contact and reports a match through a Handler toast on
 * the UI thread. sendDebugInfo mails a trace of how the entered date parses.
 */
package com.galnorio.ebobirthday;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.galnorio.ebobirthday.theme.ThemeUtils;

public class EditEventOnlyActivity extends Activity implements View.OnKeyListener, TextWatcher {
	private final static String TAG = "EditEventOnlyActivity";

	/**
	 * Both this and spinner are set only when the event-types table has at least one row; onPause
	 * checks spinner for null before touching either.
	 */
	BirthdayHelper.DateEditRow dateEditRow;
	int id;
	final static int EDIT = 1;

	Spinner spinner;

	boolean isDebug;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ThemeUtils.setLocalDialogStyle(this);
		super.onCreate(savedInstanceState);
		
		BirthdayHelper.cacheDateFormat(this);
		
		BirthdayHelper.initLocalMonths();
		
        SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(this);
        
        isDebug = pm.getBoolean("DebugOptions", false);
		
		Intent intent = this.getIntent();
		
    	Uri thisUri = intent.getData();
    	Log.v(TAG, "Authority: " + thisUri.getAuthority());
    	Log.v(TAG, "Path: " + thisUri.getPath());
		
  	  	id = 0;
		try {
			// If the URI has no parseable ID, id stays 0 and the screen behaves as a new entry.
			id = (int)ContentUris.parseId(intent.getData());
		} catch (Exception e) {
			// No ID in the URI, this is a new entry.
     	}			

   	  	// Background check whether the entered name belongs to an existing contact
   	  	
   	  	bgChecker = new BgChecker ();
   	  	// Started before any text listener is attached, so the first onTextChanged already finds a
   	  	// running thread.
   	  	bgChecker.start();
   	  	
   	  	this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, 
   	  			                            WindowManager.LayoutParams.FLAG_DIM_BEHIND);
   	  	
   	  	setTitle(R.string.entry_without_contact);
   	  	
		setContentView(R.layout.eventonly);
		
		if (isDebug)
			findViewById(R.id.debug).setVisibility(View.VISIBLE);
		
		((EditText)findViewById(R.id.PersonName)).addTextChangedListener(this);
		
        TableLayout table = (TableLayout)findViewById(R.id.DateTable);
        		
        Cursor eventTypes =
        	this.managedQuery(
        			EboBirthdayProvider.EventTypes.CONTENT_URI,
					null, null, null, null);
        
        if (eventTypes.moveToFirst())
        {
        	
           	TableRow newTableRow = new TableRow(this);
        
            
        	spinner = new Spinner(this);
        	
            // The spinner shows the EventName column, and its item IDs are the cursor's _id
            // values. Those IDs are matched against the stored EventType when preloading and saved
            // back in onPause.
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
            		android.R.layout.simple_spinner_item, 
            		eventTypes,        
            		new String[] { "EventName" },
            		new int[] { android.R.id.text1 });
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinner.setAdapter(adapter);   
            
           
            dateEditRow = 
            	new BirthdayHelper.DateEditRow();
            
            String dateText = "";
            
            // Preload data only if valid ID
            if (id != 0) {
            	Cursor cursor = getContentResolver().query(
            			android.content.ContentUris.withAppendedId(EboBirthdayProvider.Birthdays.CONTENT_URI, id),
            			null, null, null, null);
            	if (cursor.moveToFirst())
            	{
            		// EventDate is stored in SQL form and is converted through sqlToDate and
            		// dateToString into the display format.
            		String dateTextTemp = cursor.getString(cursor.getColumnIndex("EventDate"));
            		
            		dateText = BirthdayHelper.dateToString(
            				BirthdayHelper.sqlToDate(dateTextTemp));
            		
            		int eventType = cursor.getInt(cursor.getColumnIndex("EventType"));
            		
            		((EditText)findViewById(R.id.PersonName)).setText(
            			cursor.getString(cursor.getColumnIndex("PersonName"))
            		);
            		
            		// A linear search finds the spinner position whose ID equals the stored type;
            		// with no match, the spinner keeps its default first item.
            		for (int k=0; k<spinner.getCount(); ++k)
            			if ((int)spinner.getItemIdAtPosition(k) == eventType)
            			{
            				spinner.setSelection (k);
            				break;
            			}
                }
            	cursor.close(); 

            }
    		spinner.setPadding(5,5,5,5);
    		
            newTableRow.addView(spinner);
            dateEditRow.addRow(this, dateText, newTableRow);
            
            // Enter on the date field finishes the activity, which saves through onPause.
            dateEditRow.dateText.setOnKeyListener(this);
            
           	table.addView(newTableRow);
           	// Column 0 holds the spinner; column 2 is presumably the date field added by addRow,
           	// so both stretch.
           	table.setColumnStretchable(0, true);
        	table.setColumnStretchable(2, true);
        }
        
        BirthdayHelper.showEditHint(this);


        ((Button)findViewById(R.id.confirm)).setOnClickListener(new View.OnClickListener (){
			@Override
			public void onClick(View arg0) {
				// Only finishes; saving happens in onPause because cancelEdit is still false.
				finish();
			}        	
        });
        
        ((Button)findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener (){
			@Override
			public void onClick(View arg0) {
				// Set before finish so that the following onPause skips all writes.
				cancelEdit = true;
				finish();
			}        	
        });
    }
	
	boolean cancelEdit;
	
	@Override
	public void onResume() {		
		super.onResume();
		((TextView)findViewById(R.id.DateExplanation)).setText(BirthdayHelper.createDateExplanation (this));
		
		// Cleared on every resume, so any later pause saves unless Cancel is pressed again.
		cancelEdit = false;
	}		
	
	@Override
	public void onPause() {		
		super.onPause();
		// For a new entry, a blank name discards it silently, and an unparsable date shows a toast
		// and saves nothing. For an existing entry, a blank name or blank date deletes the row.
		if (!cancelEdit && spinner != null) {
			
			int eventType = (int)spinner.getSelectedItemId();
			String personName = ((EditText)findViewById(R.id.PersonName)).getText().toString();
			
			String dateString = dateEditRow.dateText.getText().toString();			
			// A null result is treated as an unparsable date in both branches below.
			Time date = 
				BirthdayHelper.stringToDate(this, dateString, true);
					
			if (id == 0) {
				// Insert only if we have a valid name. If the name is blank, the entry is discarded.
				if (personName.length() > 0) {
					if (date != null) {
				    	BirthdayDatabase.insertEventOnly(
								this, eventType, date, personName);
					}
					else
						Toast.makeText (this, R.string.bad_date_format, Toast.LENGTH_LONG).show();
		    	}
			}
			else 
			{
				// If entry already exists, either update the data or delete the row if there is no
				// data left in it.
				if (personName.length() != 0 &&
					dateString.length() != 0) {
					if (date != null) {
				    	BirthdayDatabase.updateEventOnly(
				    			this, id, eventType, date, personName);
					}
					else
						Toast.makeText (this, R.string.bad_date_format, Toast.LENGTH_LONG).show();
				} else { // Remove the event since there is no longer any data in it.
			    	BirthdayDatabase.deleteEventOnly(
			    			this, id);					
				}

			}
	    	
	    	// Runs after every pause that was not cancelled and had a date row, even when nothing was written.
	    	BirthdayHelper.updateNotificationAndWidgets(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// quit is set before the wake-up, so a thread blocked in wait leaves it and sees quit on
		// its next check.
		bgChecker.quit = true;
		bgChecker.wakeUp();
	}	

	/**
	 * Created as a field while the activity is constructed on the UI thread, so handleMessage runs
	 * there. It reads lastNamePassed, which the checker thread wrote just before sending.
	 */
	private Handler handler = new Handler () {
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(
					EditEventOnlyActivity.this,
					EditEventOnlyActivity.this.getString(R.string.name_exists_as_contact, bgChecker.lastNamePassed), 
					Toast.LENGTH_LONG).show();
		}
	};
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		// If the event is a key-down event on the "enter" button
		if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
				(keyCode == KeyEvent.KEYCODE_ENTER)) {
			finish();
			return true;
		}
		return false;
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {
		
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {		
		if (bgChecker != null) {
			// Every text change triggers a check, including the setText used when preloading an
			// existing entry.
			bgChecker.checkName(s.toString());
		}		
	}
	
	BgChecker bgChecker;
	
	private class BgChecker extends Thread {		
		Object notification = new Object ();
		
		public BgChecker() {
			super ("Background Name Contact Checker");
		}

		/**
		 * Records a wake-up that arrived while the thread was busy querying, so run skips the wait
		 * and handles it instead of losing it.
		 */
		boolean pending;

		void wakeUp() {
			synchronized (notification) { pending = true; notification.notify(); }
		}
		
		String nameToCheck = "";
		
		/**
		 * Only the newest name is kept, so several quick keystrokes collapse into one query of the
		 * latest text.
		 */
		void checkName (String name) {
			synchronized (nameToCheck) {
				nameToCheck = name;
			}
			wakeUp();
		}
		
		StringBuilder result = new StringBuilder ();
		String lastNamePassed;
		
		boolean quit;
		
		public void run() {
            // Lower priority keeps contact lookups from competing with the UI thread; a failure to
            // set it is ignored.
            try { setPriority(Thread.NORM_PRIORITY-1); } catch (Exception e) {}
			
			while (!quit) {
				try {
					synchronized (notification) {
						if (quit)
							return;
						
						if (!pending)
							notification.wait();
						pending = false;
					}
				} catch (Exception e) {
					Log.e(TAG, "Cannot wait", e);
				}
				
				// quit is checked again after waking, so onDestroy's wake-up ends the loop without
				// running a query.
				if (quit)
					break;
				
				String nameToQuery;
				synchronized (nameToCheck) {
					nameToQuery = nameToCheck;
				}
				
				if (nameToQuery.length() > 0)
				{
					// A non-zero return means a contact matched and result holds its name. The
					// name is copied out and result is cleared so the next lookup starts from
					// empty.
					if (BirthdayDatabase.findContactByNameFlexible(EditEventOnlyActivity.this, nameToQuery, result)
							!= 0) {
						lastNamePassed = result.toString();
						result.delete(0, result.length ());

						Message msg = handler.obtainMessage();
						msg.sendToTarget();
					}					
				}
			}
		}
	}
	
	 /**
	  * Builds a report of how the entered date string is parsed and converted, and hands it to an
	  * ACTION_SEND chooser. An entered date that does not parse is reported as null.
	  */
	 public void sendDebugInfo (View v) 
	 {
		 String info = "";

		 String dateString = dateEditRow.dateText.getText().toString();

		 info += "String entered: " + dateString;
		 info += "\nSystem DF: " + BirthdayHelper.cachedSdfString;
		 info += "\nSystem DFNY: " + BirthdayHelper.cachedSdfNoYearString;
		 info += "\nSystem DF Tokenized: " + BirthdayHelper.cachedSdfStringTokenized;
		 info += "\nSystem DFNY Tokenized: " + BirthdayHelper.cachedSdfNoYearStringTokenized;

		 // Collects the step-by-step parse log that stringToDateWithDebug writes.
		 StringBuilder tempMsg = new StringBuilder(2048);

		 Time date = 
			 BirthdayHelper.stringToDateWithDebug(this, dateString, tempMsg, true);

		 info += "\n\nDate: " +
		     (date == null ? "null" : date.toString ());

		 info += "\n\nCached month strings:\n\n";
		 
		 // Lists all 12 cached short and long month names used when parsing.
		 for (int k=0; k<12; ++k)
		 {
			 info += BirthdayHelper.LOCAL_MONTHS[k] + "/" + BirthdayHelper.LOCAL_MONTHS_LONG[k] + "\n";
		 }

		 // The SQL round-trip section is added only when the date parsed.
		 if (date != null) {
		 String sqlDateString = BirthdayHelper.dateToSql(date);

		 info += "\nConversion to SQL date: " +
		 sqlDateString;

		 Time convDate = BirthdayHelper.sqlToDate(sqlDateString);

		 info += "\nReconversion: " + (convDate.toString());

		 convDate = BirthdayHelper.sqlToDate(sqlDateString);

		 info += "\nReconversion by timestamp: " + (convDate.toString());

		 Time today = new Time();
		 today.setToNow();

		 Time dateThisYear = new Time(convDate);
		 // Set up the date to the current year.
		 dateThisYear.year = today.year;
		 // normalize(true) recomputes yearDay after the year was replaced with the current one.
		 dateThisYear.normalize(true);
		 int daysToNext = dateThisYear.yearDay -
		 today.yearDay;

		 String dateOutput = BirthdayHelper.dateToString (convDate);

		 info += "\nTo date: " + dateOutput;
		 }

		 info += "\n\nFull parse log:\n\n" + tempMsg.toString ();

		 // The message/rfc822 type steers the send chooser toward email apps.
		 Intent intent = new Intent (Intent.ACTION_SEND);
		 intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "debug@app.example" });
		 intent.putExtra(Intent.EXTRA_TEXT, info);
		 intent.putExtra(Intent.EXTRA_SUBJECT, "EboBirthday Date Debugging");
		 intent.setType("message/rfc822");

		 startActivity(intent);
	 }
    
}
