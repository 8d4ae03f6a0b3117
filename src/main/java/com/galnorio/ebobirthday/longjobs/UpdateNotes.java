/*
 * Screen that runs UpdateNotesTask with the contacts permission group, configuring the task from
 * launch intent extras. The task comes from createTaskProvider through the injected factory.
 * onCreate copies the extras into it, but only while its thread is not running, so re-creating the
 * screen never changes the options of a task already in progress.
 */
package com.galnorio.ebobirthday.longjobs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.galnorio.bgtask.BgTask;
import com.galnorio.bgtask.BgTaskOptions;
import com.galnorio.ebocore.permissions.Permission;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

/**
 *  Update the notes provided.
 */
@AndroidEntryPoint
public class UpdateNotes extends Hilt_UpdateNotes {
  /** Old keywords extras ID. */
  public static final String EXTRA_OLD_KEYWORDS = "OldKeywords";

  /** Old date formats extra ID. */
  public static final String EXTRA_OLD_DATEFORMATS = "OldDateFormats";

  /** Convert only extra. */
  public static final String EXTRA_CONVERT_ONLY = "ConvertOnly";

  /** Only process this event type extra. */
  public static final String EXTRA_DO_ONLY_EVENT = "DoOnlyEvent";
  
  /** Log tag. */
  static final String TAG = "UpdateNotes";

  @Inject UpdateNotesTask.Factory updateNotesTaskFactory;
  
  public UpdateNotes() {
    super();
    mPermissionRequestGroup = Permission.CONTACTS;
  }
    
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final UpdateNotesTask mBgTask = (UpdateNotesTask)this.mBgTask;
    if (!mBgTask.isThreadRunning()) {
      // Reset before the extras are read so a previous value never carries into a fresh run.
      mBgTask.convertOnly = false;
      final Intent intent = getIntent();
      if (intent != null) {
        // Old keywords and date formats are taken only as a pair; if just one is present, neither
        // is copied.
        if (intent.hasExtra(EXTRA_OLD_KEYWORDS)
                && intent.hasExtra(EXTRA_OLD_DATEFORMATS)) {
          mBgTask.oldParseNotes = intent.getStringArrayExtra(EXTRA_OLD_KEYWORDS);
          mBgTask.oldDateFormats = intent.getStringArrayExtra(EXTRA_OLD_DATEFORMATS);
          Log.v(TAG, "Converting data formats");
        }
        if (intent.getBooleanExtra(EXTRA_CONVERT_ONLY, false)) {
          mBgTask.convertOnly = true;
        }
        // A missing extra yields 0.
        mBgTask.onlyEvent = intent.getIntExtra(EXTRA_DO_ONLY_EVENT, 0);
      }
    }
  }

  @Override
  protected BgTask createTaskProvider(Context context, Intent intent) {
    return updateNotesTaskFactory.create(BgTaskOptions.DEFAULT);
  }
}
