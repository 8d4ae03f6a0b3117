/*
 * Background task that walks every stored birthday entry, writes one log row per entry with the
 * person's name and event type, and queues a calendar update for it. internalRun sets the progress
 * title and log columns, then reads all entries from birthdayStore. For each entry it advances
 * progress, the log and the updated counter, and it stops early once cancellation is seen. The
 * pending intent reopens UpdateCalendar.
 */
package com.galnorio.ebobirthday.longjobs;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.bgtask.BgTaskOptions;
import com.galnorio.bgtask.TaskLog;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.CalendarManager;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.async.Async;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListeningExecutorService;

/** Update the calendar, asynchronously from the UI. */
public class UpdateCalendarTask extends EboBirthdayTask {
  /** Calendars updated counter ID. */
  private static final int LOG_UPDATED = 0;

  private final DataProvider birthdayStore;
  private final CalendarManager calendarManager;

  public int eventType;
  public String format;

  /** Creates the task and registers its counter. */
  UpdateCalendarTask(
      Context context,
      AnalyticsInterface analyticsInterface,
      ListeningExecutorService backgroundExecutorService,
      DataProvider birthdayStore,
      CalendarManager calendarManager) {
    super(context, backgroundExecutorService, BgTaskOptions.DEFAULT, analyticsInterface);
    this.birthdayStore = birthdayStore;
    this.calendarManager = calendarManager;
    // Ties counter id LOG_UPDATED to its display strings and the key "updated"; addCount in
    // internalRun uses the same id.
    registerCounter(LOG_UPDATED, R.string.cal_updated_counter, R.string.cal_updated_header,
            "updated");
  }

  @Override
  public PendingIntent getPendingIntent(Context mainScreen) {
    Intent intent = new Intent(mainScreen, UpdateCalendar.class);
    // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for this screen, and
    // FLAG_IMMUTABLE keeps the receiver from altering it.
    return PendingIntent.getActivity(mainScreen, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
            | PendingIntent.FLAG_IMMUTABLE);
  }

  @Override
  public void internalRun(Context context) {
    getProgressCounters().setTitle(context.getString(R.string.updating_calendar));
    TaskLog actionLog = getTaskLog();
    actionLog.addColumn(context.getString(R.string.name));
    actionLog.addColumn(context.getString(R.string.event_type));

    ImmutableList<BirthdayEntry> bdays = birthdayStore.getAllEntries(context);

    // With an empty list the maximum is 0 and the loop body never runs.
    setMaxProgress(bdays.size());
    int actual = 0;
    for (BirthdayEntry bday : bdays) {
      // The pre-increment makes progress run from 1 to n. For example, 3 entries report 1, 2, 3,
      // ending exactly at the maximum.
      setCurrentProgress(++actual);

      actionLog.addRow(
          -1, bday.personName(),
          Strings.toNotNull(birthdayStore.getEventTypeName(context, bday.eventTypeId())));

      addOperation(Async.create(context,
              calendarManager.updateCalendarEntry(context, birthdayStore, bday.eventTypeId(),
                      bday.id(), bday.personName(), bday.date()))
          .thenBlocking(b -> null)
          .run());
      // Counted once the operation is added, not after the update is known to have succeeded.
      addCount(LOG_UPDATED);
      
      // Checked after the entry's work is queued, so a cancel never skips the current entry, only
      // later ones.
      if (isCanceled()) {
        break;
      }
    }

    Log.v("EboBgTask", "All done");
  }

  @Override
  protected String getAnalyticsJobName() {
    return "update_calendar";
  }
}
