/*
 * Shows a dialog with a calendar spinner preselected to the stored calendar id, which defaults to
 * 0. OK stores the selected id and finishes. Cancel, or any other dismissal, also finishes, so the
 * activity never stays open without its dialog.
 */
package com.galnorio.ebobirthday;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Spinner;

import com.galnorio.ebobirthday.theme.ThemeUtils;

public class PickCalendar extends Activity {
	Spinner spinner;
	
	public void onCreate(Bundle savedInstanceState) {
		// The dialog style is applied before super.onCreate so the theme is in place when the
		// window is built.
		ThemeUtils.setLocalDialogStyle(this);
		
		super.onCreate(savedInstanceState);
		
		// Find the current value
		SharedPreferences p =
			PreferenceManager.getDefaultSharedPreferences(this);
		
		long currentId = p.getLong(PreferenceActivity.PREFERENCE_CALENDAR_TO_USE, 0);
		
		spinner = new Spinner(this);
		
		EboCalendarHack.setupCalendarSpinner(this, spinner, currentId);
		
		Dialog dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.pick_calendar)
			.setView(spinner)
			.setPositiveButton(R.string.okay,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						updateCalendar();
						
						finish();
					}
				})
				.setNegativeButton(R.string.cancel, 
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					})
					.create();
		
		// Covers dismissals without a button press, such as Back, so the empty activity does not
		// remain.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			public void onDismiss(DialogInterface arg0) {
				finish();
			}
		});
		
		dialog.show();
	}
	
	/**
	 * commit writes the preference synchronously before the activity finishes.
	 */
	void updateCalendar() {
		long calendarId = EboCalendarHack.getCalendarFromSpinner(this, spinner);
		
		SharedPreferences prefs =
			PreferenceManager.getDefaultSharedPreferences(this);

		SharedPreferences.Editor editor = prefs.edit();

		editor.putLong(PreferenceActivity.PREFERENCE_CALENDAR_TO_USE, calendarId);

		editor.commit();
	}
	
	static final String PICK_CALENDAR = 
		"com.galnorio.ebobirthday.PickCalendar.PICK";

}
