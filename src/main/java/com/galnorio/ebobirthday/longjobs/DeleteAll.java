/*
 * Hosts the delete job. It reads boolean extras from the Intent to choose what to delete (contact
 * notes, calendar entries, records, duplicates) and builds a DeleteAllTask from those flags and
 * its injected dependencies. parseIntent picks the permission group to request from the same
 * extras, and createTaskProvider sets the task flags; duplicate deletion is dropped when records
 * are deleted, unless the Intent's action asks for deleting all duplicates.
 */
package com.galnorio.ebobirthday.longjobs;

import android.content.Context;
import android.content.Intent;

import com.galnorio.bgtask.BgTask;
import com.galnorio.bgtask.BgTaskOptions;
import com.galnorio.ebobirthday.bgjobs.ContactNoteUpdateQueue;
import com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.CalendarInterface;
import com.galnorio.ebobirthday.model.ContactNotes;
import com.galnorio.ebobirthday.model.ContactsBirthdayInterface;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.permissions.Permission;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.google.common.util.concurrent.ListeningExecutorService;

import javax.inject.Inject;

public class DeleteAll extends Hilt_DeleteAll {
    /**
     * Intent extra keys, each read as a boolean that defaults to false when absent.
     */
    public final static String EXTRA_DELETE_NOTES = "DeleteNotes";
    public final static String EXTRA_DELETE_CALENDAR = "DeleteCalendar";
    public final static String EXTRA_DELETE_RECORDS = "DeleteRecords";
    public final static String EXTRA_DELETE_DUPLICATES = "DeleteDuplicates";

    final static String TAG = "DeleteAll";

    @ThreadingAnnotations.BackgroundExecutor @Inject
    ListeningExecutorService backgroundExecutorService;
    @Inject
    BirthdayManager birthdayManager;
    @Inject
    CalendarInterface calendarInterface;
    @Inject
    ContactsInterface contactsInterface;
    @Inject
    ContactsBirthdayInterface contactsBirthdayInterface;
    @Inject
    ContactNotes contactNotes;
    @Inject
    PermissionHandler permissionHandler;
    @Inject
    FileLogger fileLogger;
    @Inject
    DateFormatter dateFormatter;
    @StorageModule.MainDatabase
    @Inject
    DataProvider store;
    @Inject
    ContactNoteUpdateQueue contactNoteUpdateQueue;
    @Inject
    PreferenceInterface preferenceInterface;

    /**
     * Calendar is checked last, so when both the notes and calendar extras are true the calendar
     * group wins; with neither, or with no Intent, the inherited field keeps its value.
     */
    @Override
    public void parseIntent() {
        Intent args = getIntent();
        if (args != null) {
            if (args.getBooleanExtra(EXTRA_DELETE_NOTES, false)) {
                mPermissionRequestGroup = Permission.CONTACTS;
            }
            if (args.getBooleanExtra(EXTRA_DELETE_CALENDAR, false)) {
                mPermissionRequestGroup = Permission.CALENDAR;
            }
        }
    }

    @Override
    protected BgTask createTaskProvider(Context applicationContext, Intent args) {
        // The injected fields must already be filled here, since they are passed straight into the
        // task.
        DeleteAllTask task = new DeleteAllTask(applicationContext, analyticsInterface, backgroundExecutorService,
                contactNotes, contactNoteUpdateQueue, store,
                birthdayManager, calendarInterface, contactsInterface,
                fileLogger, permissionHandler, preferenceInterface,
                BgTaskOptions.DEFAULT);
        // args is read without a null check, so unlike in parseIntent it must be non-null here.
        task.setDelNotes(args.getBooleanExtra(EXTRA_DELETE_NOTES, false));
        task.setDelCalendar(args.getBooleanExtra(EXTRA_DELETE_CALENDAR, false));
        task.setDelRecords(args.getBooleanExtra(EXTRA_DELETE_RECORDS, false));
        // Example: records true and duplicates true give delDuplicates false; the action check
        // below can still turn it back on.
        task.setDelDuplicates(args.getBooleanExtra(EXTRA_DELETE_DUPLICATES, false)
                && !task.isDelRecords());

        // This action forces duplicate deletion even when record deletion is also set, overriding
        // the rule above.
        if (args.getAction() != null &&
                args.getAction().equals("com.galnorio.ebobirthday.longjobs.DeleteAll.DELETE_ALL_DUPLICATES")) {
            task.setDelDuplicates(true);
        }
        return task;
    }
}
