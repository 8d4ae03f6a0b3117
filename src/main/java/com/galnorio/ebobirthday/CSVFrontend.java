package com.galnorio.ebobirthday;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/** This is the class to run the CSV input and output front end.
 */
public class CSVFrontend extends Activity {
	
	
	public static final String DEFAULT_FILENAME = "/sdcard/contacts.csv";

	public static final String PREFERENCE_EXPORT_CSV_FILENAME = "exportwmfile";
    private static final String ACTION_PICK_FILE = "org.openintents.action.PICK_FILE";

    private static final int REQUEST_CODE_PICK_FILE = 1;

	
	boolean isImport;

	Button actionButton;
	
	@Override
	public void onCreate(Bundle _savedInstanceState)
	{
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.exportcsv);
		
		Intent intent = getIntent();
		if(intent != null && intent.getAction() != null) {
			// Any action other than IMPORT_INTENT, or a missing intent or action, means export.
			isImport = intent.getAction().equals(CSVFrontend.IMPORT_INTENT);
		}
		
		csvFileView = (EditText) findViewById(R.id.csvfile);
		
		// Set title of button based on input.
		actionButton = (Button) findViewById(R.id.Export);
		actionButton.setText(isImport?R.string.import_button:R.string.export_button);
	}
	
	public void performAction(View _view)
	{
		String action = 
			isImport?"com.galnorio.ebobirthday.IMPORT_CSV":"com.galnorio.ebobirthday.EXPORT_CSV";

		Intent intent = new Intent(action, null);

		// Transfer over all extras that were previously transferred.
		Intent fromIntent = getIntent();
		// Passes every extra this activity was started with on to the import/export target.
		if(fromIntent != null)
			intent.putExtras(fromIntent);

		// Finishing triggers onPause, which stores the typed filename in the preference.
		finish();
		startActivity(intent);
	}

	public void pickFile(View _view)
	{
		String path = csvFileView.getText().toString();

		Intent intent = new Intent(ACTION_PICK_FILE);
		intent.setData(Uri.parse("file://" + path));

		try {
			startActivityForResult(intent, REQUEST_CODE_PICK_FILE);
		}
		catch(ActivityNotFoundException e) {
			
			// No app handles the pick-file action, so the dialog offers to fetch a file manager
			// instead.
			new AlertDialog.Builder(this)
			.setMessage(R.string.no_file_manager_available)
			.setTitle(R.string.title_no_file_manager_available)
			.setNegativeButton(R.string.nothanks, null)
			.setPositiveButton(R.string.filemanager_get_oi_filemanager,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which)
						{
					        Intent intent = new Intent(Intent.ACTION_VIEW);
					        intent.setData(Uri.parse(CSVFrontend.this.getString(R.string.filemanager_market_uri)));
					        try {
					            startActivity(intent);
					        } catch (ActivityNotFoundException e) {
					        	Toast.makeText(CSVFrontend.this, e.getMessage(), Toast.LENGTH_SHORT).show();
					        }							
						}
						
					})
			.show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQUEST_CODE_PICK_FILE:
			if (resultCode == RESULT_OK && data != null) {
				// obtain the filename
				String filename = data.getDataString();
				if (filename != null) {
					// Get rid of URI prefix:
					if (filename.startsWith("file://")) {
						filename = filename.substring(7);
					}
					csvFileView.setText(filename);
					setFilenamePreference(filename);
				}
			}
			break;

		}
	}

	void setFilenamePreference(String newFilename)
	{
		SharedPreferences prefs = 
			PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString(PREFERENCE_EXPORT_CSV_FILENAME, newFilename);
		
		prefsEditor.commit();		
	}
		
	@Override
	public void onResume()
	{
		super.onResume();

		SharedPreferences prefs = 
			PreferenceManager.getDefaultSharedPreferences(this);

		// Falls back to DEFAULT_FILENAME when no filename has been saved yet.
		csvFileView.setText(prefs.getString(PREFERENCE_EXPORT_CSV_FILENAME, DEFAULT_FILENAME));
	}
	
	@Override
	public void onPause()
	{
		super.onPause();

		// Saving on every pause keeps hand-typed edits, which never pass through onActivityResult.
		setFilenamePreference(csvFileView.getText().toString());
	}

	
	public static final String IMPORT_INTENT = "com.galnorio.ebobirthday.CSV_IMPORT_FRONTEND"; 
	public static final String EXPORT_INTENT = "com.galnorio.ebobirthday.CSV_EXPORT_FRONTEND";
	public static final String EXTRA_IS_IMPORT = "IsImport";
	
	EditText csvFileView;
}
