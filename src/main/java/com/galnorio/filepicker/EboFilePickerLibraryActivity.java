package com.galnorio.filepicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * File Picker Android Library Activity.
 */
public class EboFilePickerLibraryActivity extends AppCompatActivity {
	/**
	 * Log tag constant.
	 */
	private static final String TAG = "EboFilePickerLibrary";
	
	/**
	 * Request code for pick file call.
	 */
	private static final int REQUEST_CODE_PICK_FILE = 10;
	
	/**
	 * Request code for enter file call.
	 */
	private static final int REQUEST_CODE_ENTER_FILE = 11;

	/**
	 * Request code for pick image.
	 */
	private static final int REQUEST_CODE_PICK_IMAGE = 12;

	/**
	 * File Manager Action.
	 */
	private static final String ACTION_PICK_FILE = "org.openintents.action.PICK_FILE";
	
	/**
	 * Extra file parameter.
	 */
	private static final String EXTRA_FILE = "com.galnorio.ebofilepicker.FILE";
	
	/**
	 * Edit text field - reference.
	 */
	private EditText textField;
	
	/**
	 * File Pick Button object reference.
	 */
	private ImageButton filePickButton;
	
	/**
	 * OK button reference.
	 */
	private Button okButton;
	
	/**
	 * Cancel button reference.
	 */
	private Button cancelButton;

	/**
	 * Pick image button reference.
	 */
	private Button pickImageButton;

	/**
	 * Cancelled flag.
	 */
	private boolean cancel = false;
	

	/**
	 * Prefills the path from a file: URI, then wires up the four buttons.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.efp_main);

        textField = (EditText)findViewById(R.id.efp_filename);
        filePickButton = (ImageButton)findViewById(R.id.efp_file_manager);
        okButton = (Button)findViewById(R.id.efp_ok);
        cancelButton = (Button)findViewById(R.id.efp_cancel);
        pickImageButton = (Button)findViewById(R.id.efp_pick_image);

        // Handle initial state
        final Intent intent = getIntent();
        
        if (intent != null) {
	        // Check if we have a URI, use it
	        final Uri uri = intent.getData();
	        
	        // Only file: URIs fill the text field; getScheme can be null, so it is checked before
	        // comparing.
	        if (uri != null 
	        		&& uri.getScheme() != null
	        		&& uri.getScheme().equalsIgnoreCase("file")) {
	        	// We have a URI to work with		        
	        	textField.setText(uri.getPath());
	        }
        }
        
        // Make sure we return cancel unless we get a valid return value
        cancel = false;
        
        // Set up event handlers
        filePickButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				startFileManagerActivity(textField.getText().toString());			
			}
		});
        
        // Returns whatever is typed as a file: URI with ACTION_PICK and RESULT_OK; the path is not
        // checked for existence.
        okButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.v(TAG, "OKAY");
				
				// Just return the file that is sitting in the text field
				cancel = false;
				
				// Create new intent for the result
				final Intent resultIntent = new Intent(); 

				resultIntent.setAction(Intent.ACTION_PICK);
				resultIntent.setData(Uri.fromFile(
						new File(textField.getText().toString())));				
				
				Log.v(TAG, "Returning result, cancelled=" + cancel);
				Log.v(TAG, "Data string is " + resultIntent.getDataString());
				Log.v(TAG, "Data type: " + resultIntent.getType());
				Log.v(TAG, "Raw data: file://" + textField.getText().toString());
				
				setResult(cancel ? Activity.RESULT_CANCELED : Activity.RESULT_OK, resultIntent);
				finish();
			}        	
        });
        
        // No setResult here, so the caller receives the default RESULT_CANCELED.
        cancelButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel = true;
				finish();
			}        	
        });

		// Requests any openable image; the result arrives under REQUEST_CODE_PICK_IMAGE.
		pickImageButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
			}
		});
        
	}
	
	
	/**
	 * Static method that lets you pick a file.
	 * 
	 * The <code>onActivityResult</code> of the calling activity will receive
	 * the selected file in the data of the returned intent.
	 * 
	 * @param context Android context object (e.g. activity) that launches the
	 * pick file intent.
	 * 
	 * @param initialFilePath Initial file path to be used in the picker.
	 */
	public static void pickFile(Activity context, String initialFilePath) {
		// The caller's onActivityResult gets the result with request code 11. A null or empty path
		// leaves the data unset, so nothing is prefilled.
		Intent intent = new Intent(context, EboFilePickerLibraryActivity.class);
		intent.putExtra(EXTRA_FILE, initialFilePath);
		
		if (null != initialFilePath
				&& initialFilePath.length() > 0) {
			intent.setData(Uri.fromFile(new File(initialFilePath)));
		}
        	
		context.startActivityForResult(intent, REQUEST_CODE_ENTER_FILE);
	}
	
	
	/**
	 * Starts the file manager activity.
	 * 
	 * @param currentFilePath Current file path.
	 */
	void startFileManagerActivity(final String currentFilePath) {
		// Asks a file manager that handles this action; if none is installed, the catch below
		// offers to fetch one.
		Intent intent = new Intent(ACTION_PICK_FILE);
        // The path is appended as typed, without URI encoding.
        intent.setData(Uri.parse("file://" + currentFilePath));
        
        try {
        	startActivityForResult(intent, REQUEST_CODE_PICK_FILE);
        } catch(final ActivityNotFoundException anfe) {
        	// No file manager available - offer to get one
        	final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					
					intent.setData(Uri.parse(
							getString(R.string.efp_filemanager_market_uri)));
					
					// The store URI may also have no handler; the exception message is then shown
					// as a toast.
					try {
						startActivity(intent);
					}
					catch (final ActivityNotFoundException anfe) {
						Toast.makeText(EboFilePickerLibraryActivity.this,
								anfe.getMessage(), 
								Toast.LENGTH_SHORT).show();
					}					
				}      		
        	};
        	
        	new AlertDialog.Builder(EboFilePickerLibraryActivity.this)
                .setMessage(R.string.efp_no_file_manager_available)
                .setTitle(R.string.efp_title_no_file_manager_available)
                .setNegativeButton(R.string.efp_nothanks, null)
                .setPositiveButton(R.string.efp_filemanager_get_oi_filemanager, listener)
                .show();
        }		
	}

	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// A picked image is returned at once, as OK returns a file; a file manager's pick fills
		// the text field.
		if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK && intent != null) {
			setResult(RESULT_OK, new Intent(Intent.ACTION_PICK, intent.getData()));
			finish();
		} else if (requestCode == REQUEST_CODE_PICK_FILE) {
			if (resultCode == RESULT_OK && intent != null) {
				String filename = intent.getDataString();

				if (filename != null) {
					// Get rid of URI prefix:
					if (filename.startsWith("file://")) {
						filename = intent.getData().getPath();
					}                
					
					textField.setText(filename);
				}
			}
		}
    }
	
	
	@Override
	public void onPause() {
		super.onPause();					
	}
}
