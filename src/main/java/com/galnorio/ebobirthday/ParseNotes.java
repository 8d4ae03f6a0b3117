/*
 * Re-reads contact notes into the birthday database on a background thread and reports the outcome
 * through the progress screen inherited from ProgressMasterBase. The worker calls
 * ContactsBirthdayInterface.updateDatabase, then formats that class's static counters into a
 * summary, adding a hint when dates were bad or when notes were parsed but nothing matched. Any
 * exception becomes an error message instead.
 */
package com.galnorio.ebobirthday;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import java.util.Formatter;

public class ParseNotes extends ProgressMasterBase {
	static final int PARSE = 1;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		cancel = false;

		BirthdayHelper.cacheDateFormat(this);

		setTitle(R.string.parsing_notes);

		// workerThread is static and is cleared only by the success or error callbacks, so a
		// recreated activity reattaches to the running parse instead of starting a second one.
		if (workerThread == null) {
			workerThread = new Thread("Parse Notes") {
				public void run() {
					try {
						setPriority(NORM_PRIORITY - 1);
					} catch (Exception e) {}

					try {
						// Update the birthdays.
						ContactsBirthdayInterface.updateDatabase(
							ParseNotes.this, progressScreen);
						
						String finishText = new Formatter().
							format(getString(R.string.parse_notes_stats),
							ContactsBirthdayInterface.notesParsed,
							ContactsBirthdayInterface.entriesUpdated,
							ContactsBirthdayInterface.entriesUnchanged).toString();

						// A bad-date hint takes precedence over the keyword hint. The keyword hint
						// is shown only when notes were parsed but no entry was either updated or
						// left unchanged.
						if (ContactsBirthdayInterface.badDates > 0)
							finishText += getString(R.string.parse_bad_notes);
						else if (ContactsBirthdayInterface.notesParsed > 0
							&& ContactsBirthdayInterface.entriesUnchanged == 0
							&& ContactsBirthdayInterface.entriesUpdated == 0)
							finishText += getString(R.string.parse_bad_keywords);

						
						progressScreen.dispatchSuccess(finishText);
					} catch (Exception e) {
						Log.e(TAG, "Error while parsing notes", e);
						progressScreen.dispatchErrorOccured(
							getString(R.string.error));
					}
				}
			};

			workerThread.start();

			((Button)findViewById(R.id.Cancel)).setOnClickListener(cancelButtonFunc);
		}

	}

	
	static final String TAG = "ParseNotes";

	static int updateCount = 0;
}
