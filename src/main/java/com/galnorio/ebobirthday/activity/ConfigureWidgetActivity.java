/*
 * Lets the user set up one home-screen app widget. onCreate reads the widget ID from the launching
 * intent, fills the form and sets the result to cancelled, so leaving without pressing OK reports
 * failure to the widget host. The event-type spinner is filled only once the main database reports
 * it is ready. Pressing OK saves the title, compact flag, background position and event type ID
 * under preference keys ending in the widget ID. It then redraws the widget, asks WidgetUpdateCore
 * to refresh it and returns RESULT_OK with the same ID.
 */
package com.galnorio.ebobirthday.activity;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RemoteViews;
import android.widget.Spinner;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.BirthdayHelper;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.EventType;
import com.galnorio.ebobirthday.services.WidgetUpdateCore;
import com.galnorio.ebobirthday.services.WorkerEntryPoint;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.hilt.EntryPoints;

import javax.inject.Inject;

public class ConfigureWidgetActivity extends Hilt_ConfigureWidgetActivity {
    private static final String TAG = "ConfigureWidget";

    /**
     * Key prefixes for per-widget settings; createPrefString appends the widget ID, so PREF_TITLE
     * for widget 7 becomes "WidgetTitle7".
     */
    public static final String PREF_TITLE = "WidgetTitle";
    public static final String PREF_BGRES = "WidgetBgRes";
    public static final String PREF_COMPACT = "WidgetCompact";
    public static final String PREF_EVENT = "WidgetEvent";

    /**
     * Used as background spinner positions: onCreate selects BGSTYLE_UGLY (2), and saveSettings
     * stores whatever position is selected.
     */
    public static final int BGSTYLE_WATERMARK = 0, BGSTYLE_NORMAL = 1, BGSTYLE_UGLY = 2;

    @Inject AnalyticsInterface analyticsInterface;
    @Inject @StorageModule.MainDatabase DataProvider store;
    @Inject FileLogger fileLogger;
    @Inject PreferenceInterface preferenceInterface;
    @Inject WidgetUpdateCore widgetUpdateCore;

    /**
     * Suffix for every preference key this screen writes, and the ID handed back in the result; it
     * is AppWidgetManager.INVALID_APPWIDGET_ID if the intent carried none.
     */
    int widgetId;

    EditText titleEditText;
    CheckBox compactModeView;
    Spinner eventsSpinner, bgSpinner;

    /**
     * Plain concatenation with no separator, e.g. ("WidgetEvent", 12) gives "WidgetEvent12".
     */
    public static String createPrefString(String key, int id) {
        return key + id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent i = getIntent();
        // Without the extra, the ID falls back to INVALID_APPWIDGET_ID, and settings would be
        // saved under keys such as "WidgetTitle0".
        widgetId = i.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        Log.v(TAG, "Configuring widget ID " + widgetId);

        setContentView(R.layout.widgetconfig);

        findViewById(R.id.okay).setOnClickListener((v) -> finishConfiguration());

        titleEditText = findViewById(R.id.widget_title);
        titleEditText.setText(R.string.widget_title);
        compactModeView = findViewById(R.id.widget_compact_mode);
        eventsSpinner = findViewById(R.id.widget_events);
        bgSpinner = findViewById(R.id.widget_background);
        // Default background is position 2; subclasses can override it after calling this
        // onCreate.
        bgSpinner.setSelection(BGSTYLE_UGLY);

        EntryPoints.get(getApplicationContext(), WorkerEntryPoint.class).connectionLoader()
                .ensureConnectionAvailable(this, null);
        // The observer is tied to this activity's lifecycle; until it sees true the spinner stays
        // empty, which saveSettings handles by storing event ID 0.
        store.getDatabaseReady().observe(
                this, isReady -> {
                    if (isReady) {
                        BirthdayHelper.setupEventTypeSpinner(
                                this, store, eventsSpinner, null, 0, false, true);
                    }
                });
        setTitle(null);
        // Set last in onCreate, so the widget host sees a cancel unless finishConfiguration later
        // replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);
    }

    private void saveSettings() {
        // A spinner position, not a drawable resource, even though it is stored under PREF_BGRES.
        int selectedBgId = bgSpinner.getSelectedItemPosition();

        preferenceInterface.setBoolean(createPrefString(PREF_COMPACT, widgetId), compactModeView.isChecked());
        preferenceInterface.setString(createPrefString(PREF_TITLE, widgetId), titleEditText.getText().toString());
        preferenceInterface.setInt(createPrefString(PREF_BGRES, widgetId), selectedBgId);
        // Stores the selected event type's id; "all events" has id 0, as has a list not yet filled.
        EventType selectedEventType = (EventType) eventsSpinner.getSelectedItem();
        preferenceInterface.setInt(createPrefString(PREF_EVENT, widgetId),
                selectedEventType == null ? 0 : selectedEventType.getId());
    }

    private void finishConfiguration() {
        // Saved before the widget is redrawn and refreshed, so anything that reads this widget's
        // preferences during the refresh sees the new values.
        saveSettings();

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        // A fresh RemoteViews of the widget layout is pushed first, then WidgetUpdateCore fills
        // it.
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_ebobirthday);
        appWidgetManager.updateAppWidget(widgetId, views);

        // Refreshes only this widget, passed as a one-element ID array.
        widgetUpdateCore.update(this, new int[] { widgetId });

        // Make sure we pass back the original appWidgetId
        Intent resultValue = new Intent();
        // The host matches the result to the widget by this ID.
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        setResult(RESULT_OK, resultValue);
        finish();
    }
}
