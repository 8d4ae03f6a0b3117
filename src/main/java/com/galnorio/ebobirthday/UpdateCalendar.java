/*
 * Rewrites the calendar entry of every record in the birthday database on a background thread.
 * onCreate first checks that a usable calendar exists and closes the screen if not. The worker
 * reads all entries, parses each stored date, logs it, and hands the record to
 * CalendarInterface.updateCalendarEntry, counting each call that returns normally in the static
 * updateCount. A failing row is logged and skipped. A null cursor or an exception outside the row
 * loop ends with an error report instead of the success summary.
 */
package com.galnorio.ebobirthday;

import android.database.Cursor;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;

/**
 * Update all the calendar entries in the background.
 */
public class UpdateCalendar extends ProgressMasterBase {

    /*****************************************************************************
     * 
     * Class constants
     * 
     ****************************************************************************/

    static final String         TAG = "UpdateCalendar";
    static final int            UPDATE = 1;

    /*****************************************************************************
     * 
     * Class variables
     * 
     ****************************************************************************/

    static int                  updateCount;
    int                         onlyEvent = 0;

    /*****************************************************************************
     * 
     * Lifecycle management
     * 
     ****************************************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // finish() does not end onCreate, so the return is needed to keep the title and worker
        // setup from running.
        if (!CalendarInterface.verifyValidCalendar(this)) {
            finish();
            return;
        }

        setTitle(R.string.updating_calendar);
        BirthdayHelper.cacheDateFormat(this);

        startWorkerThread();
    }

    /*****************************************************************************
     * 
     * Processing code
     * 
     ****************************************************************************/

    void startWorkerThread() {
        // A second call while workerThread is set does nothing.
        if (workerThread != null)
            return;

        // Update the calendar entry of every record in the database.
        workerThread = new Thread("Update Calendar") {
            @Override
            public void run() {
                try {
                    // This lowers the thread one step below normal priority. A refusal is ignored.
                    setPriority(4);
                } catch (Exception e) {
                }

                try {
                    Cursor c = BirthdayDatabase.getAllEntries(getContentResolver());

                    // The counter and the shared fullLog buffer are cleared at the start of each
                    // pass, so the summary covers only this run.
                    updateCount = 0;
                    fullLog.delete(0, fullLog.length());

                    // Go through all entries in the database
                    if (c != null) {
                        // Column indexes are resolved once before the loop.
                        int personIdCol = c.getColumnIndex("PersonId");
                        int eventTypeCol = c.getColumnIndex("EventType");
                        int eventDateCol = c.getColumnIndex("EventDate");
                        int personNameCol = c.getColumnIndex("PersonName");
                        int idCol = c.getColumnIndex("_id");


                        // The bar's maximum is the row count, and each row bumps progress before
                        // its work, so the last row shows the full count.
                        progressScreen.dispatchSetMaxProgress(c.getCount());
                        int progress = 0;
                        
                        // For an empty result moveToFirst is false. The loop is skipped and
                        // success is reported with a count of 0.
                        if (c.moveToFirst()) {
                            do {
                                progressScreen.dispatchSetProgress(++progress);
    
                                // The per-row try keeps one bad date or calendar failure from
                                // stopping the remaining rows.
                                try {
                                    int eventType = c.getInt(eventTypeCol);
                                    int personId = c.getInt(personIdCol);
                                    int databaseId = c.getInt(idCol);
                                    String name = c.getString(personNameCol);
                                    String eventDateStr = c.getString(eventDateCol);
                                    // The stored SQL date string becomes a Time for both the log
                                    // line and the calendar call.
                                    Time eventDate = BirthdayHelper.sqlToDate(eventDateStr);
    
                                    // Update the calendar entry
                                    String resultString = getString(R.string.updating_calendar_entry,
                                            name, 
                                            BirthdayHelper.dateToString(eventDate));
                                    progressScreen.dispatchLogMessage(resultString);

                                    CalendarInterface.updateCalendarEntry(
                                            UpdateCalendar.this, personId, eventType,
                                            databaseId, name, eventDate);
                                    // Only rows whose update returned without throwing are
                                    // counted. For example, 12 rows with one failure give 11.
                                    ++updateCount;
                                } catch (Exception e) {
                                    // Something wrong with this particular entry, skip it
                                    Log.e(TAG, "Could not update calendar", e);
                                }
                            } while (c.moveToNext() && (!cancel));
                        } // if (c.moveToFirst())

                        // The cancel flag is read between rows. It is cleared here so a later pass
                        // is not stopped at once, and the partial count is still reported as
                        // success.
                        if (cancel) {
                            cancel = false;
                            progressScreen.dispatchLogMessage(getString(R.string.canceled));
                        }

                        // We're all done
                        Log.v(TAG, "All done");
                        c.close();
                        // The count is appended directly after the success text.
                        String resultString = getString(R.string.update_calendar_success) + updateCount;
                        progressScreen.dispatchSuccess(resultString);
                        return;
                    }

                    // A null cursor reaches here and is reported as an error.
                    progressScreen.dispatchErrorOccured(getString(R.string.error));
                    return;
                } catch (Exception e) {
                    Log.e(TAG, "Error while updating calendar", e);
                }

                // Only an exception from the outer block reaches this line.
                progressScreen.dispatchErrorOccured(getString(R.string.error));

            }
        };
        workerThread.start();

    }
}
