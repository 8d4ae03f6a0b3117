/*
 * Shows a task log as a table and lets the user share it as plain text. onCreate restores the
 * TaskLog from the launching intent and wires the share and dismiss buttons. onResume rebuilds the
 * table from scratch each time: one TableRow for each entry in the first column, holding one
 * TextView per column.
 */
package com.galnorio.ebobirthday.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galnorio.bgtask.TaskLog;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.theme.ThemeUtils;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import javax.inject.Inject;

public class LogViewActivity extends Hilt_LogViewActivity {
    private TableLayout mLogTableLayout;

    @Inject
    PreferenceInterface preferenceInterface;

    /**
     * Filled once, in onCreate, from the launching intent.
     */
    public final TaskLog mTaskLog = new TaskLog();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.setLocalStyle(this, preferenceInterface);

        setContentView(R.layout.logview);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        mLogTableLayout = (TableLayout) findViewById(R.id.log_table);

        findViewById(R.id.share).setOnClickListener(view -> shareLog());
        findViewById(R.id.dismiss).setOnClickListener(view -> finish());
        mTaskLog.restoreFromIntent(getIntent());
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps rows from being added twice when the activity resumes again.
        mLogTableLayout.removeAllViews();

        // A log with no columns leaves the table empty.
        if (mTaskLog.columns == null || mTaskLog.columns.size() <= 0)
            return;
        
        // The row count comes from the first column. For example, if the first column has 5
        // entries and another column has 3, rows 3 and 4 get an empty cell in that column and a
        // Crashlytics log line each.
        int rowCount = mTaskLog.columns.get(0).data.size();
        for (int row = 0; row < rowCount; row++) {
            TableRow tableRow = new TableRow(this);
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams();
            // The margins here and the row padding below are raw pixel values.
            layoutParams.leftMargin=16;
            layoutParams.rightMargin=16;

            for (TaskLog.Column column : mTaskLog.columns) {
                TextView textView = new TextView(this);
                if (row < column.data.size()) {
                    textView.setText(column.data.get(row));
                } else {
                    String errorMessage = String.format("Log has %d rows, column %s only has %d",
                            rowCount, column.header, column.data.size());
                    FirebaseCrashlytics.getInstance().log(errorMessage);
                }
                tableRow.addView(textView, layoutParams);
            }
            tableRow.setPadding(12, 0, 12, 0);
            mLogTableLayout.addView(tableRow);
        }
    }

    private void shareLog() {
        // Shares the plain-text form of the log through a chooser for any app that accepts
        // text/plain.
        String logText = mTaskLog.createPlaintextLog();
        Intent sendIntent = new Intent(Intent.ACTION_SEND, null);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, logText);
        startActivity(Intent.createChooser(sendIntent, "Share"));
    }
}
