/*
 * Lets the user set up one home-screen widget instance and stores the choices under keys tied to
 * that widget's ID. onCreate reads the ID from the launching intent, fills the form and marks the
 * result as cancelled. Pressing the okay button runs finishConfiguration, which saves the
 * settings, pushes a base layout to the widget, starts the update service for that ID and returns
 * the ID with RESULT_OK. Every preference key is built by createPrefString, so code that reads
 * these settings must pair the same prefix with the same widget ID.
 */
package com.galnorio.ebobirthday;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RemoteViews;
import android.widget.Spinner;

/**
 *
 * Configuration activity for Widget
 *
 *
 */
public class ConfigureWidget extends Activity {
    private static final String TAG="ConfigureWidget";

    /** ID of configured widget. **/
    int widgetId;

    /** Stored preference strings. **/
    static final String PREF_COMPACT="WidgetCompact";
    static final String PREF_TITLE="WidgetTitle";
    static final String PREF_BGRES="WidgetBgRes";
    static final String PREF_EVENT="WidgetEvent";

    /** Contents of various GUI elements. **/
    CheckBox compactModeView;
    EditText titleEditText;
    Spinner eventsSpinner;
    Spinner bgSpinner;

    @Override
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);

        // This needs to be set by Android
        Intent intent=getIntent();
        // Falls back to INVALID_APPWIDGET_ID when the extra is missing, and the settings would
        // then be saved under that value.
        widgetId= intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,AppWidgetManager.INVALID_APPWIDGET_ID);

        Log.v(TAG,"Configuring widget ID "+widgetId);

        setContentView(R.layout.widgetconfig);

        // Fill the width, wrap the height
        getWindow().setLayout(LayoutParams.FILL_PARENT,
                              LayoutParams.WRAP_CONTENT);

        findViewById(R.id.okay).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finishConfiguration();
            }});

        titleEditText= (EditText) findViewById(R.id.widget_title);
        titleEditText.setText(R.string.widget_title);

        compactModeView= (CheckBox) findViewById(R.id.widget_compact_mode);
        eventsSpinner= (Spinner) findViewById(R.id.widget_events);
        bgSpinner= (Spinner) findViewById(R.id.widget_background);

        // Initialize spinners with default values
        BirthdayHelper.setupEventTypeSpinner(this,eventsSpinner,null,0,
                                             false,true);

        // Report a cancelled configuration unless it is finished
        setTitle(null);
        // This result stays in force if the user leaves without pressing okay, so the host sees
        // the setup as cancelled. finishConfiguration replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);
    }

    void saveSettings()
    {
        int bgRes=R.layout.widget_ebobirthday;

        int bgSpinnerPos=bgSpinner.getSelectedItemPosition();
        
        try {
            android.content.res.TypedArray layoutIds=
                getResources().obtainTypedArray(R.array.widget_background_ids);
            // The spinner position indexes the background array. If that slot holds no resource
            // ID, the watermark layout is used. If the array lookup throws, bgRes keeps the plain
            // widget layout set above.
            bgRes=layoutIds.getResourceId(bgSpinnerPos,
                                          R.layout.widget_ebobirthday_watermark);
            layoutIds.recycle();
        }
        catch (Exception e) {
            Log.e(TAG,"Error getting background style",e);
        }

        SharedPreferences settings=PreferenceManager.
            getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit=settings.edit();

        // Save all the settings for this widget
        edit.putBoolean(createPrefString(PREF_COMPACT,widgetId),
                        compactModeView.isChecked());
        edit.putString(createPrefString(PREF_TITLE,widgetId),
                       titleEditText.getText().toString());
        edit.putInt(createPrefString(PREF_BGRES,widgetId),bgRes);
        edit.putInt(createPrefString(PREF_EVENT,widgetId),
                    (int) eventsSpinner.getSelectedItemId());
        // commit writes synchronously, so the settings are stored before finishConfiguration
        // starts the update service.
        edit.commit();
    }



    void finishConfiguration()
    {
        // Store all the properties
        saveSettings();

        // Update the widget
        AppWidgetManager am= AppWidgetManager.getInstance(this);
        RemoteViews rv= new RemoteViews(getPackageName(),
                                        R.layout.widget_ebobirthday);
        
        // Call services to update widgets
        am.updateAppWidget(widgetId,rv);
        Intent i=new Intent(this,EboBirthdayWidget.UpdateService.class);
        int [] widgets={widgetId};
        // The service receives an array holding only this widget's ID.
        i.putExtra("WidgetIds",widgets);
        startService(i);

        // Store ID
        Intent intent= new Intent();
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,widgetId);
        setResult(RESULT_OK,intent);
        finish();
    }

    static String createPrefString(String prefString,int id)
    {
        // Appends the ID in decimal, so PREF_TITLE with ID 7 gives the key WidgetTitle7.
        return prefString+id;
                
    }
}
