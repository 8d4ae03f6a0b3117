/*
 * Walks every birthday record on a background thread, looks up a contact by the record's stored
 * name, and rewrites the record's PersonId when a link is new or the old linked contact no longer
 * carries that name. onCreate sets the title and caches the date format, then starts the worker.
 * startWorkerThread uses the workerThread field so a second call does not start a second pass.
 * Progress, one log line per matched or lost record, and a closing summary all go out through
 * progressScreen. The cancel flag from ProgressMasterBase is checked before each row and cleared
 * at the end.
 */
package com.galnorio.ebobirthday;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

/**
 * Relink all the birthday entries to their contacts in the background.
 */
public class RelinkContacts extends ProgressMasterBase {

    /*****************************************************************************
     * 
     * Class constants
     * 
     ****************************************************************************/

    static final String         ACTION_RELINK_CONTACTS = 
        "com.galnorio.ebobirthday.RelinkContacts.RELINK_CONTACTS";
    static final String         TAG = "RelinkContacts";
    static final int            UPDATE = 1;

    /*****************************************************************************
     * 
     * Class variables
     * 
     ****************************************************************************/

    static int                  updateCount;

    /*****************************************************************************
     * 
     * Lifecycle management
     * 
     ****************************************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.relinking_contacts);
        BirthdayHelper.cacheDateFormat(this);

        // The worker is started last, after the title and the cached date format are in place.
        startWorkerThread();
    }

    /*****************************************************************************
     * 
     * Processing code
     * 
     ****************************************************************************/

    void startWorkerThread() {
        // A thread already assigned to workerThread means a pass is running or has run, so the
        // call does nothing.
        if (workerThread != null)
            return;

        // For all entries, look up the contact by name and reestablish the
        // link where needed.
        workerThread = 
                new Thread("Relink Contacts") {
                    @Override
                    public void run() {
                        try {
                            // Priority 4 is one step below Thread.NORM_PRIORITY (5). A refusal to
                            // change it is ignored and the pass runs at the default priority.
                            setPriority(4);
                        } catch (Exception e) {
                        }

                        try {
                            Context context = RelinkContacts.this;
                            // errorNum counts records that lost their previous link, updateNum
                            // counts records moved to a different contact, and newCount counts
                            // records linked for the first time.
                            int errorNum = 0;
                            int updateNum = 0;
                            int newCount = 0;
                            // A null projection, selection and sort order return every column of
                            // every birthday row.
                            Cursor c =
                                    context.getContentResolver().query(
                                            EboBirthdayProvider.Birthdays.CONTENT_URI,
                                            null, null, null, null);

                            // Go through all entries in the database
                            if (c != null) {
                                try {
                                // Column indexes are looked up by name once, outside the loop.
                                int personIdCol = c.getColumnIndex("PersonId");
                                int idCol = c.getColumnIndex("_id");
                                int personNameCol = c
                                        .getColumnIndex("PersonName");

                                // The bar's maximum is the row count. Progress is raised before
                                // each row is handled, so while row 3 of 10 is processed the bar
                                // shows 3.
                                progressScreen.dispatchSetMaxProgress(c.getCount());
                                int progress = 0;
                                // A freshly returned cursor sits before the first row, so the
                                // first moveToNext lands on row one. The cancel flag is only seen
                                // between rows, so the current row always finishes.
                                while ((c.moveToNext()) && (!cancel)) {
                                    progressScreen.dispatchSetProgress(++progress);
                                    String bName = c.getString(personNameCol);
                                    int personId = c.getInt(personIdCol);
                                    int databaseId = c.getInt(idCol);
                                    // In the branches below, a contactId of 0 means that no
                                    // contact was found for the name.
                                    StringBuilder actualName = new StringBuilder();
                                    
                                    // Look up the contact by name
                                    int contactId = BirthdayDatabase.findContactByNameFlexible(context,
                                            bName, actualName);
                                    String resultsText;
                                    Log.v(TAG, "Comparing " + personId + " and " + contactId +
                                            ", record " + databaseId);
                                    
                                    // If we couldn't find this person, warn the user only if 
                                    // there was a match before
                                    if (contactId == 0) {
                                        // PersonId 0 means the record was never linked. Such a
                                        // record with no match is skipped silently, and only a
                                        // record that had a link and now finds no contact is
                                        // logged and counted as an error. Its PersonId is left
                                        // unchanged.
                                        if (personId != 0) {
                                            resultsText = context.getString(
                                                    R.string.recon_mismatch, bName);
                                            progressScreen.dispatchLogMessage(resultsText);
                                            ++errorNum;
                                        }
                                    } else {
                                        // Every found contact is written back unless the last
                                        // branch below clears this flag.
                                        boolean update = true;
                                        
                                        // The contact was not previously connected
                                        if (personId == 0) {
                                            // This record had no link before, so the found contact
                                            // becomes its first link.
                                            resultsText = context.getString(
                                                    R.string.recon_new, bName);
                                            progressScreen.dispatchLogMessage(resultsText);
                                            ++newCount;
                                            
                                        // The ids differ and the previously linked contact
                                        // no longer matches the name, so relink it
                                        } else if ((personId !=  contactId) &&
                                                (!BirthdayDatabase.doesContactMatchName(context, 
                                                                             personId, bName))){
                                            // This branch runs only when the ids differ and the
                                            // old contact no longer has the name. For example,
                                            // with PersonId 12 and a lookup result of 30, the
                                            // record is moved to 30 only if contact 12 fails
                                            // doesContactMatchName. If contact 12 still matches,
                                            // the else branch keeps 12.
                                            resultsText = context.getString(
                                                    R.string.recon_updated, bName);                                      
                                            progressScreen.dispatchLogMessage(resultsText);
                                            ++updateNum;
                                            
                                            // The existing link is still valid, do nothing
                                        } else {
                                            // This covers equal ids and an old contact that still
                                            // matches. The message is built with String.format on
                                            // the raw resource string.
                                            String resultsTextFormat = 
                                                 context.getResources().getString(R.string.recon_match);
                                            resultsText = String.format(resultsTextFormat, bName);
                                            progressScreen.dispatchLogMessage(resultsText);
                                            update = false;
                                        }
                                        
                                        // Re-establish the link
                                        if (update) {
                                            // Only the PersonId column is written, to the single
                                            // row addressed by appending its _id to the content
                                            // URI.
                                            ContentValues values = new ContentValues();
                                            values.put("PersonId",
                                                    contactId);
                                            context.getContentResolver().update(
                                                    ContentUris.withAppendedId(
                                                            EboBirthdayProvider.Birthdays.CONTENT_URI,
                                                            databaseId), values, null, null);
                                        }
                                    }
                                } // while (c.moveToNext())

                                } finally {
                                    // The cursor is closed even when a row throws, and the
                                    // exception then reaches the outer catch.
                                    c.close();
                                }
                            } // if (c != null)
                            // Clearing the flag lets a later pass run. A cancelled pass still
                            // reports success with the counts gathered so far.
                            if (cancel) {
                                cancel = false;
                                progressScreen.dispatchLogMessage(context.getString(R.string.canceled));
                            }

                            // The summary lists new links and relinks. Lost links only add a
                            // warning sentence, without their count.
                            String finalString = context.getString(R.string.recon_finished, newCount,
                                    updateNum);
                            if (errorNum > 0)
                                finalString += context.getString(R.string.recon_unlinked_warning);
                            progressScreen.dispatchSuccess(finalString);
                            // Returning here skips the error report below. A null cursor also ends
                            // here, as a success with both counts at 0.
                            return;
                        } catch (Exception e) {
                            Log.e(TAG, "Error while updating notes", e);
                        }
                        
                        // This is reached only when an exception escaped the body above.
                        progressScreen.dispatchErrorOccured(getString(R.string.error));
                    }
                };
        workerThread.start();
    }
}
