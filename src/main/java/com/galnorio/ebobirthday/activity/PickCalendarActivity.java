/*
 * Lets the user choose which calendar the app writes to. onCreate applies the theme and asks for
 * calendar permission. If permission is denied, the activity finishes. If it is granted, a dialog
 * with a spinner opens, preselected from the stored "CalendarToUse" id. Confirming saves the
 * spinner's choice back under that key, and every way of leaving the dialog ends the activity.
 */
package com.galnorio.ebobirthday.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.model.CalendarInterface;
import com.galnorio.ebobirthday.theme.ThemeUtils;
import com.galnorio.ebocore.permissions.Permission;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.permissions.PermissionRequest;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class PickCalendarActivity extends Hilt_PickCalendarActivity {
    public static final String PICK_CALENDAR = "com.galnorio.ebobirthday.PickCalendar.PICK";

    @Inject
    CalendarInterface calendarInterface;

    @Inject
    PreferenceInterface preferenceInterface;

    @Inject
    PermissionHandler permissionHandler;

    private Spinner spinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeUtils.setLocalStyle(this, preferenceInterface);

        PermissionRequest permissionRequest =
            new PermissionRequest.Builder(Permission.CALENDAR)
                .setOnGranted(this::showCalendarPickerDialog)
                .setOnDenied(this::finish)
                .build();
        // Permission results reach the handler through onRequestPermissionsResult below, which
        // forwards them.
        permissionHandler.request(this, permissionRequest);
    }

    private void showCalendarPickerDialog() {

        // 0 is the fallback when no calendar has been stored yet, and setupCalendarSpinner
        // receives it as the entry to preselect.
        long calendarId = preferenceInterface.getLong("CalendarToUse", 0);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_calendar_picker, null);

        // Kept in a field because updateCalendar, run from the positive button, reads the
        // selection from it.
        spinner = dialogView.findViewById(R.id.calendar);
        calendarInterface.setupCalendarSpinner(this, spinner, calendarId);

        Dialog dialog = new AlertDialog.Builder(this)
            .setTitle(R.string.pick_calendar)
            .setView(dialogView)
            .setPositiveButton(R.string.okay, (d, whichButton) -> {
                // Saves before finish so the choice is stored even though the activity is ending.
                updateCalendar();
                finish();
            })
            .setNegativeButton(R.string.cancel, (d, whichButton) -> finish())
            .create();

        // Covers closing by back press or touching outside, so the activity does not stay open
        // with no dialog on screen.
        dialog.setOnDismissListener(d -> finish());

        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(
        int requestCode, String[] permissions, int[] grantResults) {
        permissionHandler.onRequestPermissionsResult(
            this, requestCode, permissions, grantResults);
    }

    /**
     * Only valid after showCalendarPickerDialog has set spinner. Called any earlier, spinner is
     * still null.
     */
    void updateCalendar() {
        long newCalendar = calendarInterface.getCalendarFromSpinner(this, spinner);

        preferenceInterface.setLong("CalendarToUse", newCalendar);
    }
}
