/*
 * Opens a time picker set to the stored calendar alarm time. Choosing a time saves the hour and
 * minute through BirthdayHelper and finishes; cancelling or dismissing only finishes.
 */
package com.galnorio.ebobirthday;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.Time;
import android.widget.TimePicker;

import com.galnorio.ebobirthday.theme.ThemeUtils;

public class PickCalendarAlarmTime extends Activity {
	public void onCreate(Bundle savedInstanceState) {
		ThemeUtils.setLocalDialogStyle(this);
		
		super.onCreate(savedInstanceState);
		
		// The system setting holds "12" or "24". When it is unset, the default 0 is used, which
		// selects the 12-hour picker.
		boolean is24HrFormat = Settings.System.getInt(
			getContentResolver(), Settings.System.TIME_12_24, 0) == 24;
		
		Time currentTime = BirthdayHelper.getCalendarAlarmTime(this);
		int hour = currentTime.hour;
		int minute = currentTime.minute;
		
		TimePickerDialog pickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
			
			// The hour and minute passed here shadow the initial values captured above.
			public void onTimeSet(TimePicker arg0, int hour, int minute) {
				BirthdayHelper.setCalendarAlarmTime(PickCalendarAlarmTime.this, hour, minute);
				finish();
			}
		}, hour, minute, is24HrFormat);
		
		pickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		
		pickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		});
		
		pickerDialog.show();
	}
	
	static final String PICK_CALENDAR_ALARM_TIME =
		"com.galnorio.ebobirthday.PickCalendarAlarmTime.PICK";

}
