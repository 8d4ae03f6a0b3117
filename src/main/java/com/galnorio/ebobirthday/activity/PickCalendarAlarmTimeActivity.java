/*
 * Shows a time picker for the calendar alarm, preset to the currently stored hour and minute, and
 * stores the chosen time through BirthdayHelper. The activity has no layout of its own and
 * finishes when the picker is confirmed, cancelled or dismissed.
 */
package com.galnorio.ebobirthday.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.provider.Settings;

import com.galnorio.ebobirthday.BirthdayHelper;
import com.galnorio.ebobirthday.theme.ThemeUtils;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;

import javax.inject.Inject;

public class PickCalendarAlarmTimeActivity extends Hilt_PickCalendarAlarmTimeActivity {
    @Inject
    Clock clock;

    @Inject
    PreferenceInterface preferenceInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeUtils.setLocalStyle(this, preferenceInterface);

        // getInt falls back to 0 when the system setting is unset, so only an explicit 24 selects
        // the 24-hour dialog.
        boolean is24HoursFormat = Settings.System.getInt(getContentResolver(), Settings.System.TIME_12_24, 0) == 24;

        int currentHour = BirthdayHelper.getCalendarAlarmHour(this, preferenceInterface, clock);
        int currentMin = BirthdayHelper.getCalendarAlarmMinute(this, preferenceInterface, clock);

        final TimePickerDialog timePicker = new TimePickerDialog(
            this,
            (timePicker1, selectedHour, selectedMinute) -> {
                // Stores the time before finishing, so the value is saved even though the activity
                // is ending.
                BirthdayHelper.setCalendarAlarmTime(preferenceInterface, selectedHour, selectedMinute);
                finish();
            }, currentHour, currentMin, is24HoursFormat);

        // Cancel and dismiss both end the activity, so it never stays open behind a closed picker.
        timePicker.setOnCancelListener(dialogInterface -> finish());
        timePicker.setOnDismissListener(dialogInterface -> finish());

        timePicker.show();
    }
}
