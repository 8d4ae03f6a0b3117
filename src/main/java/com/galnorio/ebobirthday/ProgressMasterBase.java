/*
 * Base activity for long-running jobs that show a progress dialog and a log. The progress screen,
 * worker thread and cancel flag are static, so a worker keeps reporting to whichever instance is
 * current after the activity is recreated. Each instance attaches the progress screen in onCreate
 * and onResume and detaches it in onPause. Log, success and error callbacks arrive through the
 * EboProgressMaster methods, which append to the log or show a final dialog and clear
 * workerThread. The Cancel button, or finishing the activity, sets the shared cancel flag.
 */
package com.galnorio.ebobirthday;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galnorio.ebobirthday.theme.ThemeUtils;
import com.galnorio.lib.progress.EboProgressMaster;
import com.galnorio.lib.progress.EboProgressScreen;

public class ProgressMasterBase extends Activity implements EboProgressMaster {
	/**
	 * Static so that one progress screen outlives each activity instance the worker reports to.
	 */
	static EboProgressScreen progressScreen = new EboProgressScreen();
	static Thread workerThread;
	static boolean cancel = false;

	/**
	 * Per instance, so an activity recreated mid-job starts with an empty log. 32768 is only the
	 * starting capacity; the builder grows as needed.
	 */
	StringBuilder fullLog = new StringBuilder(32768);

	TextView logView;

	public void onCreate(Bundle savedInstanceState) {
		ThemeUtils.setLocalDialogStyle(this);
		
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
        	WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		// The flag is reset on each create so a cancel from an earlier run does not carry over.
		cancel = false;

		progressScreen.activate(this,
			R.layout.progress,
			R.id.Title,
			R.id.Progress,
			this);

		((Button)findViewById(R.id.Cancel)).setOnClickListener(cancelButtonFunc);

		logView = (TextView)findViewById(R.id.LogView);

		logView.setText(fullLog);
	}

	public void onResume() {
		super.onResume();

		Log.v(TAG, "Resume");
		progressScreen.resume(this,
			R.layout.progress,
			R.id.Title,
			R.id.Progress,
			this);
	}

	public void onPause() {
		super.onPause();

		Log.v(TAG, "Pause");

		progressScreen.deactivate();
	}

	public void onDestroy() {
		super.onDestroy();

		logView = null;

		// isFinishing is false during a configuration change, so only a real exit cancels the
		// worker.
		if (isFinishing())
			cancel = true;
	}

	View.OnClickListener cancelButtonFunc = new View.OnClickListener() {

		public void onClick(View v) {
			cancel = true;
		}
	};

    public void onProgressErrorOccured(String error) {
		// Clearing workerThread lets the next launch start a new worker, since subclasses create
		// one only when it is null.
		workerThread = null;

		new AlertDialog.Builder(ProgressMasterBase.this)
			.setTitle(R.string.error)
			.setMessage(error)
			.setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			})
			.setNeutralButton(R.string.see_log, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					showLog();
				}
			})
			.show();

    }

	/**
	 * Dismissing the log with OK also finishes the activity.
	 */
	void showLog() {
		new AlertDialog.Builder(ProgressMasterBase.this)
		.setMessage(fullLog)
		.setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		})
		.show();
	}

    public void onProgressSuccessful(String finishText) {
		workerThread = null;

		Log.v(TAG, "Displaying success: " + finishText);

		new AlertDialog.Builder(ProgressMasterBase.this)
			.setMessage(finishText)
			.setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			})
			.setNeutralButton(R.string.see_log, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					showLog();
				}
			})
			.show();

    }

    public void onProgressLog(String logString) {
        
		fullLog.append(logString);
		fullLog.append("\n");

		// logView is null after onDestroy; lines are still collected but nothing is drawn.
		if (logView != null) {
			logView.setText(fullLog);

			ScrollView sView =
				(ScrollView)findViewById(R.id.ScrollView01);

			// Scrolls down after each line so the newest log entry stays in view.
			if (sView != null)
				sView.pageScroll(View.FOCUS_DOWN);
		}
    }

	private static final String TAG = "ProgressMasterBase";
}
