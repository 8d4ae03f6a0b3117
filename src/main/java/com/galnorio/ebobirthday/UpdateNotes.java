/*
 * Rewrites the birthday note stored on each linked contact, and can also convert notes written
 * with older keywords and date formats passed in through the intent. onCreate reads the extras,
 * then either shows a one-time warning whose confirm button records that it was seen and starts
 * the worker, or wires the Cancel button and starts the worker directly. The worker loads the
 * parse strings, adds the old keyword and date format for each event type during a conversion, and
 * then passes every linked entry of a valid event type to
 * ContactsBirthdayInterface.updateContactNote. The final total comes from that interface's static
 * notesUpdated counter, which is reset before the loop.
 */
package com.galnorio.ebobirthday;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.Log;
import android.widget.Button;

/**
 * Update all the contact notes in the background.
 */
public class UpdateNotes extends ProgressMasterBase {

    /*****************************************************************************
     * 
     * Class constants
     * 
     ****************************************************************************/

    static final String         PREFERENCE_NOTE_WARNING_SHOWN =
            "NoteWarningShown";
    static final String         TAG = "UpdateNotes";
    static final int            UPDATE = 1;

    // Extra managed using the intent
    static final String         EXTRA_OLD_KEYWORDS = "OldKeywords"; 
    /**
     * Both this extra and EXTRA_OLD_KEYWORDS are string arrays indexed by event type number. They
     * are read only when both are present.
     */
    static final String         EXTRA_OLD_DATEFORMATS = "OldDateFormats";
    /**
     * This boolean is passed unchanged as the last argument of updateContactNote.
     */
    static final String         EXTRA_CONVERT_ONLY = "ConvertOnly";
    /**
     * This extra names one event type to process, and 0 selects all types.
     */
    static final String         EXTRA_DO_ONLY_EVENT = "DoOnlyEvent";
    
    /*****************************************************************************
     * 
     * Class variables
     * 
     ****************************************************************************/

    static int                  updateCount;
    
    /**
     * These arrays are indexed by event type, not by position in the parse string array.
     */
    String[]                    oldParseNotes = null;
    String[]                    oldDateFormats = null;
    boolean                     convertOnly = false;
    int                         onlyEvent = 0;

    /*****************************************************************************
     * 
     * Lifecycle management
     * 
     ****************************************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag is reset to false so that only an extra set to true turns it on.
        convertOnly = false;
        
        Intent myIntent = getIntent();
        // Without an intent, the defaults stay: no conversion, no convert-only mode, and all event
        // types.
        if (myIntent != null){
            // Do we have preference strings from a previous version?
            if ((myIntent.hasExtra(EXTRA_OLD_KEYWORDS))
                    && (myIntent.hasExtra(EXTRA_OLD_DATEFORMATS))) {
                // One of the two old-format extras on its own is ignored, and oldParseNotes stays
                // null.
                oldParseNotes = myIntent.getStringArrayExtra(EXTRA_OLD_KEYWORDS);
                oldDateFormats = myIntent
                        .getStringArrayExtra(EXTRA_OLD_DATEFORMATS);

                Log.v(TAG, "Converting data formats");
            }
            
            if (myIntent.getBooleanExtra(EXTRA_CONVERT_ONLY, false))
                    convertOnly = true;
            
            // A missing extra gives 0, so every event type is processed.
            onlyEvent = myIntent.getIntExtra(EXTRA_DO_ONLY_EVENT, 0);
        }

        setTitle(R.string.updating_notes);
        BirthdayHelper.cacheDateFormat(this);
        
        SharedPreferences prefs = PreferenceManager.
                getDefaultSharedPreferences(this);
        // Until the warning has been confirmed once, the worker does not start here. It starts
        // only from the confirm button, and the other button closes the screen without changes.
        if (!prefs.getBoolean(PREFERENCE_NOTE_WARNING_SHOWN, false)) {
            // Display a warning first
            new AlertDialog.Builder(this)
                .setTitle(R.string.update_notes_warning_title)
                .setMessage(R.string.update_notes_warning)
                .setPositiveButton(R.string.update_notes_confirm, 
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                  SharedPreferences prefs = 
                                          PreferenceManager.getDefaultSharedPreferences(
                                                  UpdateNotes.this);
                                  SharedPreferences.Editor editor = prefs.edit();
                                  editor.putBoolean(PREFERENCE_NOTE_WARNING_SHOWN, true);
                                  // commit writes the flag synchronously before the worker starts,
                                  // so the warning is not shown on later runs.
                                  editor.commit();
                                  startWorkerThread();
                            }
                        })
                .setNegativeButton(R.string.update_notes_bail, 
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                .show();
        } else {
            // cancelButtonFunc comes from ProgressMasterBase.
            Button cancel = (Button)findViewById(R.id.Cancel);
            cancel.setOnClickListener(cancelButtonFunc);
                                        
            startWorkerThread();
        }

    }

    /*****************************************************************************
     * 
     * Processing code
     * 
     ****************************************************************************/

    void startWorkerThread() {
        if (workerThread != null)
            return;

        // Update the contact note of every record in the database.
        workerThread = new Thread("Update Notes") {
            @Override
            public void run() {
                try {
                    
                    // The current parse strings are loaded before the loop, because the conversion
                    // step below adds old-format fields to these same objects before they are
                    // passed to each note update.
                    BirthdayDatabase.ParseString[] parseStrings = 
                            BirthdayDatabase.getParseStrings(getContentResolver(), true);
                    Cursor c = BirthdayDatabase.getAllEntries(getContentResolver());

                    // The static counter and the shared log buffer are cleared so the results
                    // reflect only this pass.
                    updateCount = 0;
                    fullLog.delete(0, fullLog.length());
                    
                    // These final locals take a snapshot of the fields when the thread runs, and
                    // the row loop reads only these copies.
                    final boolean hackyConvertOnly = convertOnly;
                    final int hackDoOnlyEvent = onlyEvent;

                    try {
                        // The priority is lowered after the database reads above. A refusal to
                        // change it is ignored.
                        setPriority(4);
                    } catch (Exception e) {
                    }
                    
                    // Is this a conversion from a prior version? If so, we'll
                    // need to set more variables in the ParseStrings array.
                    if (oldParseNotes != null) {
                        // Each parse string finds its old values through its own eventType. For
                        // example, an entry with eventType 2 reads oldParseNotes[2] and
                        // oldDateFormats[2].
                        for (int x = 0; x < parseStrings.length; ++x) {
                            int eventType = parseStrings[x].eventType;
                            // An event type beyond either old array's length throws here. For
                            // example, type 3 with arrays of length 3 throws, so that entry gets
                            // no old fields and no log line.
                            try {
                                // The old keyword is stored in lower case for matching.
                                if (oldParseNotes[eventType] != null) {
                                    parseStrings[x].oldParseStringLc = 
                                        oldParseNotes[eventType].toLowerCase();  
                                }
                                
                                if (oldDateFormats[eventType] != null) {
                                    parseStrings[x].oldParseDateFormat =
                                            oldDateFormats[eventType];
                                    // The old format is tokenized twice, with and without its year
                                    // part.
                                    parseStrings[x].tokenizedOldParseFormat = 
                                            BirthdayHelper.tokenizeDateParseInfo(
                                                    oldDateFormats[eventType]);
                                    parseStrings[x].tokenizedOldParseFormatNoYear = 
                                            BirthdayHelper.tokenizeDateParseInfo(
                                                    BirthdayHelper.stripYearFromDate(
                                                            oldDateFormats[eventType]));
                                }
                                
                                // Generate message
                                String logEntry = getString(R.string.converting_entries,
                                        parseStrings[x].oldParseStringLc,
                                        DateHandler.format(parseStrings[x].oldParseDateFormat, 
                                                    BirthdayHelper.EXAMPLE_DATE),
                                        parseStrings[x].parseString,
                                        DateHandler.format(parseStrings[x].dateFormat,
                                                    BirthdayHelper.EXAMPLE_DATE));
                                // The line shows the old keyword and a sample date in the old
                                // format next to the new keyword and format. If formatting throws,
                                // the message is lost, but the fields set above stay in place.
                                progressScreen.dispatchLogMessage(logEntry);
                            } catch (Exception e) {
                                // If there is an example with no corresponding date format, just skip it.
                            }
                        } // for (int x = 0
                    } // if (oldParseNotes != null)
                    
                    // Go through all entries in the database
                    if (c != null) {
                        // Column indexes are resolved once before the loop.
                        int personIdCol = c.getColumnIndex("PersonId");
                        int eventTypeCol = c.getColumnIndex("EventType");
                        int eventDateCol = c.getColumnIndex("EventDate");

                        // The bar's maximum is the total row count, skipped rows included, since
                        // progress is bumped before any filter.
                        progressScreen.dispatchSetMaxProgress(c.getCount());
                        int progress = 0;
                        // Reset the total number of updated notes
                        ContactsBirthdayInterface.notesUpdated = 0;

                        // An empty cursor skips the loop and reports success with a total of 0.
                        if (c.moveToFirst()) {
                            do {
                                progressScreen.dispatchSetProgress(++progress);
    
                                try {
                                    int eventType = c.getInt(eventTypeCol);
                                    
                                    // Only work on valid event types
                                    if (eventType == 0)
                                        continue;
                                    
                                    // Each continue inside this do-while jumps to the loop
                                    // condition, so moveToNext and the cancel check still run.
                                    // With a filter of 2, a row of type 1 is skipped while still
                                    // advancing progress.
                                    if ((hackDoOnlyEvent != 0) &&
                                            (eventType != hackDoOnlyEvent))
                                        continue;
    
                                    // PersonId 0 marks a record with no linked contact, so there
                                    // is no note to write.
                                    int personId = c.getInt(personIdCol);
    
                                    // Empty contact, skip it
                                    if (personId == 0)
                                        continue;
    
                                    String eventDateStr = c.getString(eventDateCol);
                                    Time eventDate = BirthdayHelper.sqlToDate(eventDateStr);
    
                                    // Update the note
                                    StringBuilder summaryStringOut = new StringBuilder();    
                                    // The true argument and the convert-only snapshot go straight
                                    // to the interface. Any summary text it appends is logged only
                                    // when non-empty.
                                    ContactsBirthdayInterface.updateContactNote(
                                            UpdateNotes.this, personId, eventType,
                                            eventDate, parseStrings, true,
                                            summaryStringOut, hackyConvertOnly);
                                    
                                    if (summaryStringOut.length() > 0)
                                        progressScreen.dispatchLogMessage(summaryStringOut.toString());
                                    
                                } catch (Exception e) {
                                    // Something wrong with this particular note, skip it
                                    Log.e(TAG, "Could not update note", e);
                                }
                            } while (c.moveToNext() && (!cancel));
                        } // if (c.moveToFirst())

                        // The flag is cleared so a later pass is not stopped at once, and the
                        // partial total is still reported as success.
                        if (cancel) {
                            cancel = false;
                            progressScreen.dispatchLogMessage("Canceled");
                        }
                        
                        // We're all done
                        Log.v(TAG, "All done");
                        c.close();
                        // The total is the interface's own counter, not the number of rows
                        // visited.
                        String resultString = getString(R.string.update_notes_success)
                                + ContactsBirthdayInterface.notesUpdated;
                        progressScreen.dispatchSuccess(resultString);
                        return;
                    }

                    // A null cursor reaches here and is reported as an error.
                    progressScreen.dispatchErrorOccured(getString(R.string.error));
                    return;
                } catch (Exception e) {
                    Log.e(TAG, "Error while updating notes", e);
                }

                // Only an exception from the outer block reaches this line.
                progressScreen.dispatchErrorOccured(getString(R.string.error));

            }
        };
        workerThread.start();

    }
}
