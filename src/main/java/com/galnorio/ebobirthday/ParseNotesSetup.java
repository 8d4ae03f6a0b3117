/*
 * Shows a dimmed setup screen with a date-format field and a live example of that format. Below
 * it, one table row per stored event type pairs the type's name with an editable parse string. The
 * entries list records each row's edit field together with its event type id.
 */
package com.galnorio.ebobirthday;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.text.Editable;
import android.text.method.QwertyKeyListener;
import android.text.method.TextKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ParseNotesSetup extends Activity {
	EditText dateFormatView;

	/**
	 * Holds one entry per table row, in cursor order, linking the row's edit field to the event
	 * type's _id.
	 */
	ArrayList<ParseNoteInfo> entries;

	class ParseNoteInfo {
		EditText editText;
		int eventTypeId;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		entries = new ArrayList<ParseNoteInfo>();

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
        	WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		setContentView(R.layout.parsenotes);

		dateFormatView =
			(EditText)findViewById(R.id.DateFormat);

		// The listener refreshes the example after every key release so the preview follows
		// typing. Calling super keeps normal text entry working.
		dateFormatView.setKeyListener(new QwertyKeyListener(
			TextKeyListener.Capitalize.NONE, false) {
			public boolean onKeyUp(View view, Editable content,
				int keyCode, KeyEvent event) {
				updateExample();

				return super.onKeyUp(view, content, keyCode, event);
			}
		});

		TableLayout tl = ((TableLayout)findViewById(R.id.DateTable));

		// setText does not fire the key listener, so the example is refreshed explicitly on the
		// next line.
		dateFormatView.setText(BirthdayHelper.getDefaultDateFormat(this));

		updateExample();

		ContentResolver cr = getContentResolver();


		Cursor cursor =
			cr.query(EboBirthdayProvider.EventTypes.CONTENT_URI
		            , null /* All */
		            , null /* All items */
		            , null
		            , null);

		int nameColumn =
			cursor.getColumnIndex("EventName");

		int idColumn = cursor.getColumnIndex(BaseColumns._ID);

		int parseColumn = 
			cursor.getColumnIndex("ParseString");

		// moveToFirst is false for an empty result, which leaves the table and entries empty.
		if (cursor.moveToFirst()) {
			do {
				int eventId = cursor.getInt(idColumn);

				TableRow tr = new TableRow(this);


				TextView t = new TextView(this);
				EditText e = new EditText(this);

				t.setText(cursor.getString(nameColumn));
				t.setTextAppearance(this, android.R.style.TextAppearance_Medium);
				t.setPadding(5, 5, 5, 5);

				e.setText(cursor.getString(parseColumn));
				e.setPadding(5, 5, 5, 5);
				e.setSingleLine(true);

				tr.addView(t);
				tr.addView(e);
				tr.setGravity(Gravity.CENTER);

				tl.addView(tr);

				ParseNoteInfo map = new ParseNoteInfo();
				map.editText = e;
				map.eventTypeId = eventId;

				entries.add(map);

			} while (cursor.moveToNext());
		}

		cursor.close();
	}

	/**
	 * Builds a US-locale SimpleDateFormat from the field's text and formats EXAMPLE_DATE with it.
	 * A pattern that the constructor rejects throws, and the catch then shows the invalid-format
	 * message.
	 */
	void updateExample() {
		String toDisplay = getString(R.string.date_format_example) + " ";

		try {
			SimpleDateFormat sdf = new SimpleDateFormat(
				dateFormatView.getText().toString(), Locale.US);

			toDisplay += sdf.format(BirthdayHelper.EXAMPLE_DATE);
		} catch (Exception e) {
			// This replaces the whole text, including the example prefix.
			toDisplay = getString(R.string.date_format_invalid);
		}

		((TextView)findViewById(R.id.DateExample)).setText(toDisplay);
	}

}
