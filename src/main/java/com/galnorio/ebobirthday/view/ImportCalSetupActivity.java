/*
 * Collects settings for a calendar import and then launches the ImportCalendar activity with them
 * as intent extras. The settings are the target event type, the source calendar, whether to
 * overwrite, and a name format picked from a list or typed in. The choices persist through
 * preferences: onResume fills the views from them and onPause writes them back, both only while
 * calendar permission is held. Changing the format spinner or the custom text refreshes the
 * sample, and the custom field shows only when the chosen list entry is empty.
 */
package com.galnorio.ebobirthday.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galnorio.ebobirthday.BirthdayHelper;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.longjobs.ImportCalendar;
import com.galnorio.ebobirthday.model.CalendarInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.EventType;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebobirthday.theme.ThemeUtils;
import com.galnorio.ebocore.permissions.Permission;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.permissions.PermissionRequest;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import javax.inject.Inject;

public class ImportCalSetupActivity extends Hilt_ImportCalSetupActivity {
    /**
     * Preference keys shared by onPause, which writes them, and onResume, which reads them; each
     * value must use the same key in both places.
     */
    private static final String PREF_CALIMPORT_OVERWRITE = "CalImportOverwrite";
    private static final String PREF_CALIMPORT_EVENT_TYPE = "CalImportEventType";
    private static final String PREF_CALIMPORT_CALENDAR = "CalImportCalendar";
    private static final String PREF_CALIMPORT_FORMAT = "CalImportFormat";
    private static final String PREF_CALIMPORT_CUSTOM_FORMAT = "CalImportCustomFormat";

    /**
     * The Hilt base activity fills these injected fields during super.onCreate, so they must not
     * be used before that call.
     */
    @Inject
    CalendarInterface calendarInterface;

    @Inject
    PermissionHandler permissionHandler;

    @StorageModule.MainDatabase
    @Inject
    DataProvider store;

    @Inject
    PreferenceInterface preferenceInterface;

    private EditText customFormatView;
    private CheckBox overwriteCheckbox;
    private Spinner eventTypeSpinner;
    private Spinner calendarSpinner;
    private Spinner importFormatSpinner;
    private TextView sampleFormatView;
    private TextView importFormatLegend;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.setLocalDialogStyle(this, preferenceInterface);

        // Without calendar permission a request is shown and denial closes the activity; the
        // layout is still built below so the views exist once the permission is granted.
        if (!permissionHandler.hasPermission(this, Permission.CALENDAR)) {
            final PermissionRequest request =
                new PermissionRequest.Builder(Permission.CALENDAR)
                    .setOnDenied(this::finish)
                    .build();
            permissionHandler.request(this, request);
        }

        setContentView(R.layout.importcal);
        setTitle(null);

        customFormatView = findViewById(R.id.custom_import_format);
        overwriteCheckbox = findViewById(R.id.overwrite_existing);
        eventTypeSpinner = findViewById(R.id.event_type);
        calendarSpinner = findViewById(R.id.calendar);
        importFormatSpinner = findViewById(R.id.import_format);
        sampleFormatView = findViewById(R.id.import_format_example);
        importFormatLegend = findViewById(R.id.import_format_legend);

        // Both listeners recompute the sample and the custom field's visibility whenever the
        // effective format may have changed.
        importFormatSpinner.setOnItemSelectedListener(
            new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(
                    AdapterView<?> parent, View view, int pos, long id) {
                    updateFormatStringViews();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });

        customFormatView.addTextChangedListener(
            new TextWatcher() {
                @Override
                public void onTextChanged(
                    CharSequence s, int start, int before, int count) {
                    updateFormatStringViews();
                }

                @Override
                public void beforeTextChanged(
                    CharSequence s, int start, int count, int after) {}

                @Override
                public void afterTextChanged(Editable s) {}
            });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // onResume skips filling the views without permission, so saving here would overwrite the
        // stored choices with empty view state.
        if (!permissionHandler.hasPermission(this, Permission.CALENDAR)) {
            return;
        }

        preferenceInterface.setString(
            PREF_CALIMPORT_CUSTOM_FORMAT, customFormatView.getText().toString());
        preferenceInterface.setBoolean(
            PREF_CALIMPORT_OVERWRITE, overwriteCheckbox.isChecked());
        // Event type is saved by its id, but the format is saved by spinner position.
        preferenceInterface.setInt(PREF_CALIMPORT_EVENT_TYPE, getSelectedEventTypeId());
        // The value getCalendarFromSpinner returns is what onResume later hands back to
        // setupCalendarSpinner as the calendar id.
        preferenceInterface.setLong(
            PREF_CALIMPORT_CALENDAR, calendarInterface.getCalendarFromSpinner(this, calendarSpinner));
        preferenceInterface.setInt(
            PREF_CALIMPORT_FORMAT, importFormatSpinner.getSelectedItemPosition());
    }

    @Override
    public void onRequestPermissionsResult(
        int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the permission handler run the request's callbacks, such as finishing on
        // denial.
        permissionHandler.onRequestPermissionsResult(
            this, requestCode, permissions, grantResults);
    }

    private void showFormatExample() {
        // Uses the effective format, so the sample follows the custom text when no predefined
        // entry applies.
        final String sample = ImportCalendar.createSampleFormat(getFormatString());
        sampleFormatView.setText(sample);
    }

    private String getFormatStringRaw() {
        // A spinner with no selection reports -1, which fails the range check and yields null, the
        // same result as an empty entry value.
        final int position = importFormatSpinner.getSelectedItemPosition();

        final String[] formatStrings =
            getResources().getStringArray(R.array.cal_import_format_entryvalues);

        // An empty entry value marks the custom-format choice: if the selected position holds "",
        // null is returned and the typed text is used instead.
        if (position >= 0
            && position < formatStrings.length
            && formatStrings[position].length() > 0) {
            return formatStrings[position];
        } else {
            return null;
        }
    }

    private String getFormatString() {
        final String rawFormat = getFormatStringRaw();

        if (rawFormat != null) {
            return rawFormat;
        } else {
            // May return an empty string when nothing was typed; startImport then refuses it
            // because it lacks $n.
            return customFormatView.getText().toString();
        }
    }

    /** The chosen event type's id, or 0 while the event-type list is empty (none loaded yet, or none left). */
    private int getSelectedEventTypeId() {
        final EventType eventType = (EventType) eventTypeSpinner.getSelectedItem();
        return eventType == null ? 0 : eventType.getId();
    }

    private void updateFormatStringViews() {
        showFormatExample();

        // Visibility is keyed on the raw format, not getFormatString, because the text fallback is
        // never null.
        final String rawFormat = getFormatStringRaw();
        // No predefined format selected: the custom format field and its legend are needed.
        final boolean showCustomFormat = rawFormat == null;

        importFormatLegend.setVisibility(showCustomFormat ? View.VISIBLE : View.GONE);
        customFormatView.setVisibility(showCustomFormat ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!permissionHandler.hasPermission(this, Permission.CALENDAR)) {
            return;
        }

        // These defaults apply until onPause has stored a value for each key.
        final int eventType = preferenceInterface.getInt(PREF_CALIMPORT_EVENT_TYPE, 1);
        final long calendarId = preferenceInterface.getLong(PREF_CALIMPORT_CALENDAR, 1);
        final boolean overwrite = preferenceInterface.getBoolean(PREF_CALIMPORT_OVERWRITE, false);
        final int format = preferenceInterface.getInt(PREF_CALIMPORT_FORMAT, 4);

        // Setting the text fires the TextWatcher, which updates the format views before the
        // spinner selection below is restored.
        customFormatView.setText(preferenceInterface.getString(PREF_CALIMPORT_CUSTOM_FORMAT, ""));
        BirthdayHelper.setupEventTypeSpinner(
            this, store, eventTypeSpinner, null, eventType, false, false);
        calendarInterface.setupCalendarSpinner(this, calendarSpinner,calendarId);
        overwriteCheckbox.setChecked(overwrite);

        importFormatSpinner.setSelection(format);
        // The spinner's selection callback is not delivered synchronously, so this call brings the
        // sample and visibility in line with the restored state right away.
        updateFormatStringViews();
    }

    public void startImport(View view) {
        final String formatString = getFormatString();

        // A format without the $n placeholder is refused: a dialog appears whose OK button only
        // dismisses it, and the activity stays open.
        if (!formatString.contains("$n")) {
            new AlertDialog.Builder(this)
                .setMessage(R.string.import_format_missing_name)
                .setPositiveButton(R.string.okay, (dialog, which) -> {})
                .create()
                .show();
        } else {
            final Intent intent = new Intent(this, ImportCalendar.class);
            // These extra keys must match the ones ImportCalendar reads; the event type and
            // calendar use the same lookups as onPause.
            intent.putExtra("com.galnorio.ebobirthday.IMPORT_FORMAT", formatString);
            intent.putExtra(
                "com.galnorio.ebobirthday.OVERWRITE", overwriteCheckbox.isChecked());
            intent.putExtra("com.galnorio.ebobirthday.EVENT_TYPE", getSelectedEventTypeId());
            intent.putExtra("com.galnorio.ebobirthday.CALENDAR_ID",
                calendarInterface.getCalendarFromSpinner(this, calendarSpinner));
            startActivity(intent);
            // Finishing removes the setup screen, so leaving the import does not return to it.
            finish();
        }
    }
}
