package com.galnorio.ebobirthday.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations;
import com.galnorio.ebobirthday.compatibility.KitkatInterface;
import com.galnorio.ebobirthday.longjobs.ExportCSV;
import com.galnorio.ebocore.permissions.Permission;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.permissions.PermissionRequest;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.io.File;

import javax.inject.Inject;

/** This is the class to run the CSV input and output front end.
 */
public class CSVFrontendActivity extends Hilt_CSVFrontendActivity {
	
	
	public static final String DEFAULT_FILENAME = "contacts.csv";

	public static final String PREFERENCE_EXPORT_CSV_FILENAME = "exportwmfile";
	/** A document picked in the document picker. The import and export read it before the typed path. */
	public static final String PREFERENCE_CSV_FILE_URI = "csv_file_uri";

    private static final int REQUEST_CODE_PICK_FILE = 1;

	@Inject
	PermissionHandler permissionHandler;

	@Inject
	PreferenceInterface preferenceInterface;

	@Inject
	@ThreadingAnnotations.BackgroundExecutor
	ListeningExecutorService backgroundExecutor;
	
	boolean isImport;

	Button actionButton;

	/**
	 * The path offered until the user types or picks another: contacts.csv in the app's own folder
	 * on the external storage.
	 */
	public static String getDefaultPath(Context context) {
		return new File(context.getExternalFilesDir(null), DEFAULT_FILENAME).getPath();
	}
	
	@Override
	public void onCreate(Bundle _savedInstanceState)
	{
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.exportcsv);
		
		Intent intent = getIntent();
		if(intent != null && intent.getAction() != null) {
			// Any action other than IMPORT_INTENT, or a missing intent or action, means export.
			isImport = intent.getAction().equals(CSVFrontendActivity.IMPORT_INTENT);
		}
		
		csvFileView = (EditText) findViewById(R.id.csvfile);
		
		// Set title of button based on input.
		actionButton = (Button) findViewById(R.id.Export);
		actionButton.setText(isImport?R.string.import_button:R.string.export_button);
		actionButton.setOnClickListener(this::performAction);
		findViewById(R.id.file_manager).setOnClickListener(this::pickFile);
	}
	
	/**
	 * An import goes on to CsvConfigurationActivity with the file's Uri as its data; an export
	 * starts the export job, which reads the file from the preferences.
	 */
	public void performAction(View _view)
	{
		String file = csvFileView.getText().toString();
		// Stored before the next screen starts, because the jobs read the file from the preferences.
		setFilenamePreference(file);

		Intent intent = new Intent(this, isImport ? CsvConfigurationActivity.class : ExportCSV.class);
		if (isImport)
			intent.setData(isContentUri(file) ? Uri.parse(file) : Uri.parse("file://" + file));

		// Transfer over all extras that were previously transferred.
		Intent fromIntent = getIntent();
		// Passes every extra this activity was started with on to the import/export target.
		if(fromIntent != null)
			intent.putExtras(fromIntent);

		// A picked document comes with its own access grant, and the app's own folders need no
		// permission; elsewhere in the file system the storage permission is asked first, up to
		// Android 12 (from 13 on the system never grants it). A denial leaves this screen open.
		if (isContentUri(file) || isInOwnFolder(file) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			startNext(intent);
		} else {
			permissionHandler.request(this, new PermissionRequest.Builder(Permission.EXTERNAL_STORAGE)
					.setOnGranted(() -> startNext(intent))
					.build());
		}
	}

	private void startNext(Intent intent)
	{
		finish();
		startActivity(intent);
	}

	/**
	 * Opens the document picker: an existing file to import, or a new file to export to. It
	 * starts at the document picked last, if there is one.
	 */
	public void pickFile(View _view)
	{
		String path = csvFileView.getText().toString();

		Intent intent = new Intent(isImport ? Intent.ACTION_OPEN_DOCUMENT : Intent.ACTION_CREATE_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType(isImport ? "*/*" : "text/csv");
		intent.putExtra(Intent.EXTRA_TITLE, DEFAULT_FILENAME);
		if (isContentUri(path))
			intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(path));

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
					        intent.setData(Uri.parse(CSVFrontendActivity.this.getString(R.string.filemanager_market_uri)));
					        try {
					            startActivity(intent);
					        } catch (ActivityNotFoundException e) {
					        	Toast.makeText(CSVFrontendActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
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
					} else {
						// Keeps the access to the document after this run, since its Uri is stored.
						KitkatInterface.makePersistentUri(this, data);
					}
					csvFileView.setText(filename);
					setFilenamePreference(filename);
				}
			}
			break;

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		permissionHandler.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	/**
	 * A document Uri is stored as csv_file_uri; a typed path is stored as the file name and clears
	 * csv_file_uri, which would otherwise win over it.
	 */
	void setFilenamePreference(String newFilename)
	{
		boolean isUri = isContentUri(newFilename);
		preferenceInterface.setString(PREFERENCE_CSV_FILE_URI, isUri ? newFilename : null);
		if (!isUri)
			preferenceInterface.setString(PREFERENCE_EXPORT_CSV_FILENAME, newFilename);
	}

	private boolean isInOwnFolder(String file)
	{
		File external = getExternalFilesDir(null);
		return file.startsWith(getFilesDir().getParent() + File.separator)
				|| (external != null && file.startsWith(external.getParent() + File.separator));
	}

	private static boolean isContentUri(String file)
	{
		return ContentResolver.SCHEME_CONTENT.equals(Uri.parse(file).getScheme());
	}
		
	@Override
	public void onResume()
	{
		super.onResume();

		// A picked document comes first; the default path stands when nothing has been saved yet.
		csvFileView.setText(preferenceInterface.getString(PREFERENCE_CSV_FILE_URI,
				preferenceInterface.getString(PREFERENCE_EXPORT_CSV_FILENAME, getDefaultPath(this))));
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
