/*
 * Looks up the stored event types and picks out a birthday type and an anniversary type by
 * matching text in their CSV column or name, including German words. If both are found it goes
 * straight to the CSV import. Otherwise it shows two spinners and an import button so the user can
 * choose the types. In both cases startWMImport turns the chosen type ids into per-type keyword
 * and date-format arrays and sends them, with fixed delimiter and name-column overrides, to the
 * CSV import activity before finishing.
 */
package com.galnorio.ebobirthday;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

public class ImportWMSetup extends Activity {
	Spinner birthdaySpinner;
	Spinner anniversarySpinner;

	static final String ACTION_IMPORT_WM 
		= "com.galnorio.ebobirthday.IMPORT_WM";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Find the correct event types.
		int birthdayType = -1;
		// -1 means no matching type was found; startWMImport treats -1 as absent.
		int anniversaryType = -1;

		Cursor cursor =
			getContentResolver().query(EboBirthdayProvider.EventTypes.CONTENT_URI
		            , null /* All */
		            , null /* All items */
		            , null
		            , null);

		int eventTypeCol =
			cursor.getColumnIndex("_id");
		int eventNameCol =
			cursor.getColumnIndex("EventName");
		int eventCsvCol =
			cursor.getColumnIndex("CsvColumn");

		// Try to find the types we'll be importing
		while (cursor.moveToNext()) {
			int eventType = cursor.getInt(eventTypeCol);

			String eventCsv = cursor.getString(eventCsvCol);
			// Lowercasing makes the substring tests case-insensitive, e.g. "Birthday" contains
			// "birth".
			eventCsv = eventCsv.toLowerCase();

			String eventName = cursor.getString(eventNameCol);
			eventName = eventName.toLowerCase();

			if (eventCsv.contains("birth")
				|| eventName.contains("birth")
				|| eventName.contains("geburts"))
				birthdayType = eventType;

			if (eventCsv.contains("anniversar")
				|| eventName.contains("anniversar")
				|| eventName.contains("hochzeits"))
				anniversaryType = eventType;
		}

		cursor.close();

		if (birthdayType != -1
			&& anniversaryType != -1) {
			// If we have both types, jump to the CSV import.
			startWMImport(birthdayType, anniversaryType);
		} else {
			// In all other cases, we'll have to give the user an option.
			setContentView(R.layout.importwmsetup);

			birthdaySpinner = (Spinner)findViewById(R.id.BirthdayType);
			anniversarySpinner = (Spinner)findViewById(R.id.AnniversaryType);

			// Populate the spinners.
			BirthdayHelper.setupEventTypeSpinner(this, birthdaySpinner,
				null,
				birthdayType,
				true,
				false);

			BirthdayHelper.setupEventTypeSpinner(this, anniversarySpinner,
				null,
				anniversaryType,
				true,
				false);

			((Button)findViewById(R.id.ImportButton))
				.setOnClickListener(importButtonFunc);
		}
	}

	View.OnClickListener importButtonFunc = new View.OnClickListener() {
		public void onClick(View v) {
			int birthdayType =
				BirthdayHelper.getEventTypeFromSpinner(ImportWMSetup.this,
				birthdaySpinner);

			int anniversaryType =
				BirthdayHelper.getEventTypeFromSpinner(ImportWMSetup.this,
				anniversarySpinner);

			startWMImport(birthdayType, anniversaryType);
		}
	};

	/**
	 * The arrays are indexed by event type id, so their length must reach the larger id. Example:
	 * birthday 3 and anniversary 5 give arrays of length 6 with slots 3 and 5 filled and the rest
	 * null.
	 */
	void startWMImport(int birthdayType, int anniversaryType) {
		// Find the maximum, we'll have to allocate an array of equal size.
		int maximum = Math.max(birthdayType, anniversaryType);
		if (maximum == -1) {
			// Nothing to do, finish.
			finish();
		} else {
			String keywords[] = new String[maximum + 1];
			String dateformats[] = new String[maximum + 1];

			// Only positive ids fill a slot; an id of 0 or -1 leaves its slot null.
			if (birthdayType > 0) {
				keywords[birthdayType] = "birthday";
				dateformats[birthdayType] = "yyyyMMdd";
			}

			if (anniversaryType > 0) {
				keywords[anniversaryType] = "anniversary";
				dateformats[anniversaryType] = "yyyyMMdd";
			}

			// The extras override the CSV importer's per-type keywords and date formats, the ';'
			// delimiter and the "contact" name column.
			Intent i = new Intent("com.galnorio.ebobirthday.CSV_IMPORT_FRONTEND");
			i.putExtra("KeywordOverride", keywords);
			i.putExtra("DateformatOverride", dateformats);
			i.putExtra("DelimiterOverride", ";");

			i.putExtra("NameColumnOverride", "contact");
			startActivity(i);
			finish();
		}
	}
}
