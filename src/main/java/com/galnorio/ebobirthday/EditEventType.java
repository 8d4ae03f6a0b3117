/*
 * Edits one event type row: onCreate reads the row named by the intent URI into the form, and
 * onPause writes the form back, inserting when id is 0 and updating otherwise. The keyword and
 * contact date format as first loaded are kept in currentKeyword and currentDateFormat. The
 * convert dialog can then offer them as the old values even after the user has changed the form.
 * The convert button is shown only for an existing type that has birthdays, and it rebuilds that
 * dialog each time. The dialog's confirm button passes the old keyword and format to convertTo,
 * which starts the update activity and clears the remembered values.
 */
package com.galnorio.ebobirthday;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galnorio.ebobirthday.theme.ThemeUtils;

import java.text.SimpleDateFormat;
import java.util.Formatter;
import java.util.Locale;

public class EditEventType extends Activity {
	static final String TAG = "EditEvenType";
	static final String PREFERENCE_WARNED_ABOUT_CONVERT = "WarnedAboutConvert";
	static final int DIALOG_CONVERT = 1;
	
	EditText eventTypeNameView;
	EditText contactKeywordView;
	EditText csvKeywordView;
	Spinner contactDateFormatView;
	Spinner csvDateFormatView;

	EditText smsTemplateView;	
	EditText mailSubjectTemplateView;
	EditText mailBodyTemplateView;
	/**
	 * Row id of the event type being edited; 0 means a new row not yet inserted, and onPause
	 * replaces it with the inserted row's id.
	 */
	long id;
	
	/**
	 * Keyword and contact date format as stored before editing; set to null after a conversion, so
	 * the next convert dialog falls back to the form's values.
	 */
	String currentKeyword;
	String currentDateFormat;
	
	View.OnClickListener convertContactsFunc = new View.OnClickListener() {
		public void onClick(View v) {
			// Built anew each time, so it shows the form's current values.
			removeDialog(DIALOG_CONVERT);
			showDialog(DIALOG_CONVERT);
		}
	};
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	ThemeUtils.setLocalDialogStyle(this);
        super.onCreate(savedInstanceState);
        BirthdayHelper.showHelpIfApplicable(this);
        setContentView(R.layout.editdates_list);

        Intent intent = getIntent();
        Uri data = intent.getData();
        Log.v(TAG, "Authority: " + data.getAuthority());
        Log.v(TAG, "Path: " + data.getPath());
        
        setContentView(R.layout.eventtype);

        eventTypeNameView = (EditText) findViewById(R.id.EventTypeName);
        contactKeywordView = (EditText) findViewById(R.id.ContactKeyword);
        csvKeywordView = (EditText) findViewById(R.id.CsvKeyword);
        contactDateFormatView = (Spinner) findViewById(R.id.ContactDateFormat);
        csvDateFormatView = (Spinner) findViewById(R.id.CsvDateFormat);
        smsTemplateView = (EditText) findViewById(R.id.SmsTemplate);
        mailSubjectTemplateView = (EditText) findViewById(R.id.MailSubjectTemplate);
        mailBodyTemplateView = (EditText) findViewById(R.id.MailBodyTemplate);
        
        // Gather initial information from DB
        String contactDateFormat = null;
        String csvDateFormat = null;
        try {     
        	// If parsing the URI fails, the catch below swallows the exception and id keeps its
        	// default of 0, so the form starts blank as a new type.
        	id = (int) ContentUris.parseId(intent.getData());
            if(id != 0)        {
                Cursor dbCursor = getContentResolver().query(ContentUris.withAppendedId(EboBirthdayProvider.EventTypes.CONTENT_URI, id), null, null, null, null);
                // With no matching row the cursor is empty and every field stays blank.
                if(dbCursor.moveToFirst()) {
                	String contactKeyword = dbCursor.getString(dbCursor.getColumnIndex("ParseString"));
                	contactDateFormat = dbCursor.getString(dbCursor.getColumnIndex("ContactDateFormat"));
                    eventTypeNameView.setText(dbCursor.getString(dbCursor.getColumnIndex("EventName")));
                    contactKeywordView.setText(contactKeyword);
                    csvKeywordView.setText(dbCursor.getString(dbCursor.getColumnIndex("CsvColumn")));
                    csvDateFormat = dbCursor.getString(dbCursor.getColumnIndex("CsvDateFormat"));
                    
                    smsTemplateView.setText(dbCursor.getString(dbCursor.getColumnIndex("SmsTemplate")));
                    mailSubjectTemplateView.setText(dbCursor.getString(dbCursor.getColumnIndex("MailSubjectTemplate")));
                    mailBodyTemplateView.setText(dbCursor.getString(dbCursor.getColumnIndex("MailBodyTemplate")));
                    
                    // Filled only while unset; on a freshly created activity both are null, so
                    // they take the stored values.
                    if(currentKeyword == null) {
                    	currentKeyword = contactKeyword;
                    }

                    if(currentDateFormat == null) {
                    	currentDateFormat = contactDateFormat;
                    }
                }
                dbCursor.close();
            }
        } catch(Exception e) {
        	// Nothing to fetch, just leave blank.
        }
        
        // A format left null, for a new type or a failed load, is handed to the spinner setup as
        // it is.
        BirthdayHelper.setupDateFormatSpinner(this, contactDateFormatView, contactDateFormat);
        BirthdayHelper.setupDateFormatSpinner(this, csvDateFormatView, csvDateFormat);
        
        Button convertButton = (Button) findViewById(R.id.ConvertContacts);
        // Counts the birthdays stored with this event type, which decides whether the convert
        // button is offered at all.
        Cursor birthdaysCursor = getContentResolver().query(EboBirthdayProvider.Birthdays.CONTENT_URI, 
        		null, "EventType=?", new String[] {Integer.toString((int)id)}, null);
        int entries = birthdaysCursor.getCount();
        birthdaysCursor.close();

        if(id == 0 || entries == 0) {
	        // New entry or no entries of this type: there is nothing to convert.
        	convertButton.setVisibility(View.GONE);
        } else {
	        convertButton.setOnClickListener(convertContactsFunc);
	
	        SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(this);
	        // The warning keeps appearing until the user taps OK; closing it any other way leaves
	        // the flag false, so it shows again on the next visit.
	        boolean warnedAboutConvert = preferenceManager.getBoolean(PREFERENCE_WARNED_ABOUT_CONVERT, false);
	        
	        if(!warnedAboutConvert) {
	            new AlertDialog.Builder(this)
	            .setMessage(R.string.warn_convert)
	            .setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int whichButton) {
	                    SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(EditEventType.this);
	                    SharedPreferences.Editor prefsEditor = preferenceManager.edit();
	                    
	                    prefsEditor.putBoolean(PREFERENCE_WARNED_ABOUT_CONVERT, true);
	                    prefsEditor.commit();
	                }
	            })
	            .show();
	        }
        }
    }
    
    /** Called when the activity is about to lose focus. This is where we save the results to database. */
    @Override
    public void onPause() {
        super.onPause();

        // An empty name means nothing is written, so a blank new type is never inserted and an
        // existing one keeps its stored values.
        if (eventTypeNameView.getText().toString().length() > 0) {
            ContentValues values = new ContentValues();
            values.put("EventName", eventTypeNameView.getText().toString());
            values.put("ParseString", contactKeywordView.getText().toString());
            values.put("CsvColumn", csvKeywordView.getText().toString());
            values.put("SmsTemplate", smsTemplateView.getText().toString());
            values.put("MailSubjectTemplate", mailSubjectTemplateView.getText().toString());
            values.put("MailBodyTemplate", mailBodyTemplateView.getText().toString());
            values.put("ContactDateFormat", BirthdayHelper.getDateFormatFromSpinner(this, contactDateFormatView));
            values.put("CsvDateFormat", BirthdayHelper.getDateFormatFromSpinner(this, csvDateFormatView));

            if(id == 0) {
                Uri uri = getContentResolver().insert(EboBirthdayProvider.EventTypes.CONTENT_URI, values);
                
                try        {
                	// Keeping the new id makes later pauses update this row instead of inserting
                	// another; if the returned URI cannot be parsed, the error is logged and id
                	// stays 0.
                	id = (int) ContentUris.parseId(uri);
                }
                catch(Exception e) {
                	Log.e(TAG, "Cannot insert", e);
                }
            }
            else {
                getContentResolver().update(ContentUris.withAppendedId(EboBirthdayProvider.EventTypes.CONTENT_URI, id), values, null, null);
            }
        }
        
        // Runs after every pause, whether or not a row was written above.
        BirthdayDatabase.cacheEventTypes(this, true);
    }
    
    void convertTo(String oldKeyword, String oldFormat) {
		Intent serviceIntent = new Intent("com.galnorio.ebobirthday.UpdateNotes.UPDATE", null);
		// Both arrays are indexed by event type id, with only this type's slot filled; for id 3
		// they have length 4 and slots 0 to 2 stay null.
		String[] oldKeywords = new String[(int)id + 1];
		String[] oldDateFormats = new String[(int)id + 1];
		oldKeywords[(int)id] = oldKeyword;
		oldDateFormats[(int)id] = oldFormat;
		serviceIntent.putExtra("OldKeywords", oldKeywords);
		serviceIntent.putExtra("OldDateFormats", oldDateFormats);
		// DoOnlyEvent names this type and ConvertOnly is set to true, alongside the per-type old
		// keyword and format arrays.
		serviceIntent.putExtra("DoOnlyEvent", (int) id);
		serviceIntent.putExtra("ConvertOnly", true);
		
		// Cleared so the next convert dialog starts from the form's current values instead of the
		// ones loaded at start.
		currentKeyword = null;
		currentDateFormat = null;
	    	
		// Started as an activity chosen by the intent's action string.
		startActivity(serviceIntent);
    }

     @Override
    protected Dialog onCreateDialog(int id) {
        final Dialog dialog;
        switch(id) {
        case DIALOG_CONVERT:
            LayoutInflater inflater = LayoutInflater.from(this);
            final View tempView = inflater.inflate(R.layout.convertdialog, null);            

            TextView postInfoView = ((TextView) tempView.findViewById(R.id.ConvertTo));
            String postTemplate = postInfoView.getText().toString();
            String newFormatString = "?";
            try {
                // Formats the example date with the newly chosen contact format in Locale.US; if
                // the pattern cannot be used, "?" is shown instead.
                newFormatString = new SimpleDateFormat(BirthdayHelper.getDateFormatFromSpinner(this, contactDateFormatView), Locale.US).format(BirthdayHelper.EXAMPLE_DATE);
            }
            catch(Exception e) {
                Log.e(TAG, "Bad format", e);
            }
            
            // The layout's text serves as a format string whose first argument is the new keyword
            // and whose second is the formatted sample date.
            postTemplate = new Formatter().format(postTemplate, contactKeywordView.getText().toString(), newFormatString).toString();
            postInfoView.setText(postTemplate);
            
            EditText oldKeywordView = (EditText) tempView.findViewById(R.id.OldKeyword);
            Spinner oldFormatView = (Spinner) tempView.findViewById(R.id.OldFormat);
            
            // The old values default to what was stored before editing; after a conversion, or
            // when nothing was loaded, they fall back to the form's current entries.
            if(currentKeyword != null) {
            	oldKeywordView.setText(currentKeyword);
            } else {
            	oldKeywordView.setText(contactKeywordView.getText().toString());
            }
            
            BirthdayHelper.setupDateFormatSpinner(this, oldFormatView, ((currentDateFormat != null) ? currentDateFormat : BirthdayHelper.getDateFormatFromSpinner(this, contactDateFormatView)));
            	
            dialog = new AlertDialog.Builder(this)
                .setView(tempView)
                .setPositiveButton(R.string.do_it, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Read at click time from the dialog's own views, so anything the user
                        // changed in the dialog is what gets converted.
                        String oldKeyword = ((EditText) tempView.findViewById(R.id.OldKeyword)).getText().toString();
                        String oldFormat = BirthdayHelper.getDateFormatFromSpinner(((AlertDialog) dialog).getContext(), (Spinner) tempView.findViewById(R.id.OldFormat));
                        
                        convertTo(oldKeyword, oldFormat);
                    }
                })
                .setNegativeButton(R.string.dont, new DialogInterface.OnClickListener() {
                    // Does nothing; the button only closes the dialog.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .create();
            break;
        default:
            dialog = super.onCreateDialog(id);
            break;
        }
        return dialog;
    }


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.eventtypemenu, menu);
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The shared helper handles every item, and its result tells the framework whether the
		// item was consumed.
		return BirthdayHelper.handleBaseMenu(this, item);
	}
}
