/*
 * Background job for parsing contact notes. The constructor sets the permission group to contacts,
 * and each createTaskProvider call asks the injected ParseNotesTask.Factory for a new task.
 */
package com.galnorio.ebobirthday.longjobs;

import android.content.Context;
import android.content.Intent;

import com.galnorio.bgtask.BgTask;
import com.galnorio.ebocore.permissions.Permission;

import javax.inject.Inject;

/**
 * Background job that parses contact notes.
 */
public class ParseNotes extends Hilt_ParseNotes
{
  public static final int LOG_UNCHANGED = 0;
  public static final int LOG_UPDATED = 1;
  public static final int LOG_CANT_PARSE = 2;

  public ParseNotes()
  {
    mPermissionRequestGroup = Permission.CONTACTS;
  }

  /**
   * Null until injected, so calling createTaskProvider before injection fails.
   */
  @Inject ParseNotesTask.Factory parseNotesTaskFactory;

  @Override
  protected BgTask createTaskProvider(Context context, Intent intent)
  {
    return parseNotesTaskFactory.create();
  }
}
