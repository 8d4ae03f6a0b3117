/*
 * Runs the deletions chosen by boolean intent extras on one background thread, in a fixed order:
 * contact notes, calendar events, duplicate birthday records, then every birthday record. Each
 * phase after notes runs only while the cancel flag is unset, and all progress and log text goes
 * through progressScreen's dispatch methods rather than touching views from the worker. The notes
 * phase reads contacts through ContactsBirthdayInterface and strips every entry matched by
 * BirthdayDatabase's parse strings. The calendar and record phases delete rows by id through the
 * ContentResolver.
 */
package com.galnorio.ebobirthday;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.HashSet;

public class DeleteAll extends ProgressMasterBase
{
    static final String TAG = "DeleteAll";
    
    /**
     * Intent extra keys read by startWorkerThread; any extra that is absent counts as false, so
     * its phase is skipped.
     */
    static final String EXTRA_DELETE_NOTES = "DeleteNotes";
    static final String EXTRA_DELETE_CALENDAR = "DeleteCalendar";
    static final String EXTRA_DELETE_RECORDS = "DeleteRecords";
    static final String EXTRA_DELETE_DUPLICATES = "DeleteDuplicates";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(R.string.delete_all_title);

        // Runs on the activity before the worker starts.
        BirthdayHelper.cacheDateFormat(this);
        
        startWorkerThread();
    }

    void startWorkerThread()
    {
        final Intent intent = getIntent();
        final boolean delNotes = intent.getBooleanExtra(EXTRA_DELETE_NOTES, false);
        final boolean delCalendar = intent.getBooleanExtra(EXTRA_DELETE_CALENDAR, false);
        final boolean delRecords = intent.getBooleanExtra(EXTRA_DELETE_RECORDS, false);
        // The duplicate pass is dropped when all records are deleted, because the record phase
        // removes every row anyway.
        final boolean delDuplicates = intent.getBooleanExtra(EXTRA_DELETE_DUPLICATES, false) && !delRecords; 

        // Only one worker is started while workerThread is set, so a second call on the same
        // activity does nothing.
        if (workerThread == null)
        {
            workerThread = new Thread("Delete All")
            {
                @Override
                public void run()
                {
                    try
                    {
                        // Lowers the worker's priority by one step. A failure here is ignored and
                        // the work runs at the default priority.
                        setPriority(NORM_PRIORITY - 1);
                    }
                    catch (Exception e)
                    {
                    }

                    try
                    {
                        // The activity itself serves as the context for every query, string and
                        // preference below.
                        final Context context = DeleteAll.this;
                        final ContentResolver resolver = context.getContentResolver();
                        if (delNotes)
                        {
                            // Remove notes
                            progressScreen.dispatchLogMessage(context.getString(R.string.del_all_doing_notes));
                            
                            // Get parse strings
                            BirthdayDatabase.ParseString[] parseStrings = 
                                BirthdayDatabase.getParseStrings(context.getContentResolver(),
                                        true);
                            
                            // With no parse strings the whole notes phase is skipped and no
                            // contact cursor is opened.
                            if (parseStrings != null)
                            {
                                // Clear the old parse date format on all parse strings
                                final int parseStringsCount = parseStrings.length;
                                for (int i = 0; i < parseStringsCount; i++)
                                    parseStrings[i].oldParseDateFormat = null;
                                
                                // This specifies the
                                // complete list of all contacts.
                                Uri allContacts = ContactsBirthdayInterface.getAllContactsUri(context);
    
                                // And this specifies the columns we're interested in.
                                Cursor names = context.getContentResolver().query(allContacts, 
                                        ContactsBirthdayInterface.NAME_PROJECTION, 
                                        ContactsBirthdayInterface.getAllContactsFilter(context, false),  
                                        null, null);
    
                                // The row id is read as RawContacts._ID and the label as
                                // DISPLAY_NAME from NAME_PROJECTION. The id is what getNote and
                                // setNote take.
                                final int idPosition = 
                                    names.getColumnIndex(ContactsContract.RawContacts._ID);
                                final int namePosition = names.getColumnIndex(
                                        ContactsContract.Contacts.DISPLAY_NAME);
    
                                // An empty contact list sets no maximum and goes straight to
                                // closing the cursor.
                                if (names.moveToFirst())
                                {
                                    progressScreen.dispatchSetMaxProgress(names.getCount());
                                    int curCount = 0;
                                    do
                                    {
                                        // Get the field values
                                        final long contactId = names.getLong(idPosition);
                                        String newNote = ContactsBirthdayInterface.getNote(context, contactId);
                                        
                                        // Progress counts every contact, including those without
                                        // notes, so the bar reaches getCount() when the loop ends.
                                        progressScreen.dispatchSetProgress(++curCount);
                                        
                                        if ((newNote != null) && (newNote.length() > 0))
                                        {
                                            final String name = names.getString(namePosition);

                                            Log.v(TAG, name + " HAS NOTES: " + newNote);
                                            
                                            boolean wasModified = false;
                                            // Check every parse string if it exists in the notes and remove it
                                            
                                            for (int i = 0; i < parseStringsCount; i++)
                                            {
                                                boolean localModified; 
                                                // Repeats updateNotes for one parse string until a
                                                // call leaves the note length unchanged, so repeated
                                                // entries of that event type are all removed. A
                                                // change that keeps the same length counts as
                                                // unchanged and ends the loop.
                                                do
                                                {
                                                    final int beforeLength = newNote.length();
                                                    newNote = ContactsBirthdayInterface.updateNotes(
                                                            context,
                                                            newNote, 
                                                            parseStrings[i].eventType, 
                                                            null,
                                                            parseStrings,
                                                            false,
                                                            null,
                                                            null,
                                                            false);
                                                                                                        
                                                    localModified = (beforeLength != newNote.length());
                                                    if (localModified)
                                                    {
                                                        progressScreen.dispatchLogMessage(
                                                                context.getString(R.string.del_all_note, 
                                                                name, 
                                                                parseStrings[i].eventName));
                                                    }
                                                    // wasModified gathers removals over all parse
                                                    // strings, so a contact is written back at most
                                                    // once.
                                                    wasModified |= localModified;
                                                }
                                                while (localModified);
                                            }
                                            
                                            if (wasModified)
                                            {
                                                // A note reduced to "" or a lone "\n" is stored as
                                                // null instead of leaving an empty note behind.
                                                if ((newNote != null) && 
                                                        ((newNote.length() == 0) ||
                                                                ((newNote.length() == 1) &&
                                                                 (newNote.charAt(0) == '\n'))))
                                                    newNote = null;
                                                ContactsBirthdayInterface.setNote(context, contactId, 
                                                        newNote);
                                            }
                                        }
                                    }
                                    while (names.moveToNext() && 
                                            !UpdateNotes.cancel);
                                }
                                names.close();
                            }
                        }
                        
                        // Each later phase also checks cancel, so a cancel during notes skips the
                        // calendar, duplicate and record phases.
                        if (delCalendar && !cancel)
                        {
                            // Remove Calendar Entries
                            progressScreen.dispatchLogMessage(context.getString(R.string.del_all_doing_calendar));
                            
                            final SharedPreferences prefs = 
                                PreferenceManager.getDefaultSharedPreferences(DeleteAll.this);
                            // Falls back to 0 when no calendar has been chosen.
                            final long calendarId = prefs.getLong("CalendarToUse", 0);

                            try
                            {
                                // Fetches the events in that calendar that findByDescription
                                // matches for the "[EB:ID" marker.
                                Cursor calendarEvents = EboCalendarHack.findByDescription(resolver, 
                                        calendarId, 
                                        "[EB:ID");
                                
                                final int idColumn = calendarEvents.getColumnIndex("_id");
                                final int titleColumn = calendarEvents.getColumnIndex("title");
                                
                                final int eventsCount = calendarEvents.getCount();
                                if (eventsCount > 0)
                                {
                                    progressScreen.dispatchSetMaxProgress(eventsCount);
                                    
                                    // Read all events
                                    long ids[] = new long[eventsCount];
                                    String originalTitles[] = new String[eventsCount];
                                    
                                    int curArrayIndex = 0;
                                    while (calendarEvents.moveToNext())
                                    {
                                        ids[curArrayIndex] = calendarEvents.getLong(idColumn);
                                        originalTitles[curArrayIndex++] = 
                                            calendarEvents.getString(titleColumn);
                                    }
                                    calendarEvents.close();
                                    
                                    // Delete all events
                                    for (int i = 0; i < eventsCount; i++)
                                    {
                                        progressScreen.dispatchLogMessage(
                                                context.getString(R.string.del_all_calentry) +
                                                originalTitles[i]);
                                        // Progress is set to the index before each delete, so it
                                        // runs from 0 to eventsCount-1.
                                        progressScreen.dispatchSetProgress(i);
                                        
                                        resolver.delete(
                                                ContentUris.withAppendedId(EboCalendarHack.Events.CONTENT_URI, ids[i]), 
                                                null, 
                                                null);
                                        
                                        // Cancel is checked after each delete, so the event being
                                        // deleted always finishes first.
                                        if (cancel)
                                            break;
                                    }
                                }
                                else
                                {
                                    calendarEvents.close();
                                }
                            }
                            catch (Exception e)
                            {
                                progressScreen.dispatchLogMessage(context.getString(R.string.error));
                            }
                        }
                        
                        if (delDuplicates && !cancel)
                        {
                            // Delete All duplicate entries
                            progressScreen.dispatchLogMessage(context.getString(R.string.del_all_duplicates));
                            
                            // Go through all records
                            Cursor cur = context.getContentResolver().query(
                                    EboBirthdayProvider.Birthdays.CONTENT_URI, 
                                    new String[] {"_id", 
                                            "PersonName",
                                            "EventType"}, 
                                    null, null, null);

                            // An empty table skips the duplicate search, but the cursor is still
                            // closed below.
                            if (cur.getCount() > 0)
                            {
                                final int column_id = cur.getColumnIndex("_id");
                                final int column_name = cur.getColumnIndex("PersonName");
                                final int column_eventtype = cur.getColumnIndex("EventType");
                                // Holds ids removed so far, so a row already deleted as someone
                                // else's duplicate is neither processed nor deleted again.
                                final HashSet<Long> deletedIds = new HashSet<Long>();
                                
                                while (cur.moveToNext())
                                {
                                    final long id = cur.getLong(column_id);
                                    if (deletedIds.contains(id))
                                        continue;
                                    final String idAsString = Long.toString(id);
                                    final String person = cur.getString(column_name);
                                    int eventtype = cur.getInt(column_eventtype);
                                    final String eventtypeAsString = Integer.toString(eventtype);
                                    
                                    // Matches of the same person with the same event type or event type 0
                                    Cursor curMatches = context.getContentResolver().query(
                                            EboBirthdayProvider.Birthdays.CONTENT_URI, 
                                            new String[] {"_id"},
                                            "_id!=? AND (EventType=0 OR EventType=?) AND PersonName LIKE ?", 
                                            new String[] {idAsString, eventtypeAsString, 
                                                    person},
                                            null);
                                    
                                    // Example: rows 7, 9 and 12 all have type 0 and the same name.
                                    // Processing 7 finds 9 and 12; the first match deletes 7
                                    // itself and sets eventtype to 1, and the second deletes 12.
                                    // When 9 comes up, 7 and 12 are gone, so 9 survives. A type-2
                                    // row 5 with type-0 row 8 and type-2 row 11 deletes 8 and 11
                                    // and keeps 5.
                                    while (curMatches.moveToNext())
                                    {
                                        long curIdToDelete = curMatches.getLong(0);
                                        
                                        // An event of type 0 is deleted itself, once
                                        if (eventtype == 0)
                                        {
                                            curIdToDelete = id;
                                            eventtype = 1;
                                        }
                                        Log.v(TAG, "Deleting ID " + curIdToDelete);
                                        progressScreen.dispatchLogMessage(
                                                context.getString(R.string.deleting_duplicate, 
                                                person));
                                        
                                        try
                                        {
                                            context.getContentResolver().delete(
                                                    ContentUris.withAppendedId(EboBirthdayProvider.Birthdays.CONTENT_URI, curIdToDelete), 
                                                    null, 
                                                    null);
                                            // The id is recorded only after the delete returns
                                            // without throwing.
                                            deletedIds.add(curIdToDelete);
                                        }
                                        catch (Exception e)
                                        {
                                            // A failed delete is logged and the pass goes on with
                                            // the next match.
                                            Log.e(TAG, "Could not delete ID " + curIdToDelete + ", deleted twice?");
                                        }
                                    }
                                    
                                    curMatches.close();
                                }
                            }
                            cur.close();
                        }
                        
                        if (delRecords && !cancel)
                        {
                            // Delete Records
                            progressScreen.dispatchLogMessage(context.getString(R.string.del_all_records));
                            // A null selection deletes every row of the birthday table.
                            resolver.delete(EboBirthdayProvider.Birthdays.CONTENT_URI, null, null);
                        }
                        
                        // The same done text goes to the log and to the success callback.
                        progressScreen.dispatchLogMessage(context.getString(R.string.del_all_done));
                        progressScreen.dispatchSuccess(context.getString(R.string.del_all_done));
                    }
                    catch (Exception e)
                    {
                        Log.e(TAG, "Error while updating notes", e);
                        progressScreen.dispatchErrorOccured(getString(R.string.error));
                    }
                }
            };
            
            workerThread.start();
        }
    }
}
