/*
 * Screen that updates the calendar entry of every stored birthday in the background, requesting
 * the calendar permission group. Hilt fills its fields, and createTaskProvider turns them into an
 * UpdateCalendarTask. arePrereqsMet checks through calendarInterface that a valid calendar exists.
 */
package com.galnorio.ebobirthday.longjobs;

import android.content.Context;
import android.content.Intent;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.bgtask.BgTask;
import com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations;
import com.galnorio.ebobirthday.model.CalendarInterface;
import com.galnorio.ebobirthday.model.CalendarManager;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.permissions.Permission;
import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

/** Update the calendar, asynchronously from the UI. */
@AndroidEntryPoint
public class UpdateCalendar extends Hilt_UpdateCalendar {
  /** Analytics. */
  @Inject AnalyticsInterface analyticsInterface;

  /** Background executor. */
  @Inject @ThreadingAnnotations.BackgroundExecutor ListeningExecutorService backgroundExecutorService;

  /** The calendar interface. */
  @Inject CalendarInterface calendarInterface;

  /** The calendar manager. */
  @Inject CalendarManager calendarManager;

  /** Actual storage. */
  @StorageModule.MainDatabase @Inject DataProvider birthdayStore;

  public UpdateCalendar() {
    super();
    // Stores Permission.CALENDAR in the inherited field that names the permission group this
    // screen requires.
    mPermissionRequestGroup = Permission.CALENDAR;
  }

  @Override
  protected BgTask createTaskProvider(Context context, Intent intent) {
    // Builds the task from the injected fields, so injection must already have run; the intent
    // argument is not used.
    return new UpdateCalendarTask(
        context, analyticsInterface, backgroundExecutorService, birthdayStore, calendarManager);
  }

  @Override
  protected boolean arePrereqsMet() {
    // Passes the screen itself as the context for the calendar check.
    return calendarInterface.verifyValidCalendar(this);
  }
}
