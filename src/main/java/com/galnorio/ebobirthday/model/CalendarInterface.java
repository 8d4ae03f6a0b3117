package com.galnorio.ebobirthday.model;

import android.content.Context;
import android.text.format.Time;
import android.widget.Spinner;

import com.galnorio.ebocore.async.Async;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

/**
 * Interface for the Calendar.
 */
public interface CalendarInterface {
  public boolean hasPermission(Context context);

  public long getCalendarFromSpinner(Context context, Spinner dbCalendars);

  /**
   * Fills a spinner with the calendars installed.
   *
   * @param context The context.
   * @param dbCalendars The Spinner to set up.
   * @param selectedCalendarId The calendar ID that should be selected.
   */
  public void setupCalendarSpinner(Context context, Spinner dbCalendars,
      long selectedCalendarId);

  /**
   * Updates or adds an calendar event in the calendar.
   *
   * @param context The context.
   * @param title The title of the entry.
   * @param description The entry's description.
   * @param eventTime The time at which the event
   *     will happen.
   * @param calendarId The ID of the calendar.
   * @param eventId The id of the calendar entry to possibly update.
   * @param alarmDays Days before the event at which the reminder fires, or -1 for none.
   * @param accessLevel The event's access level, written to Events.ACCESS_LEVEL.
   */
  public ListenableFuture<Void> addOrUpdateEntry(Context context, String title,
      String description, Time eventTime, long calendarId, long eventId,
      int alarmDays, int accessLevel);

  /**
   * Verifies that all the calendar events in the calendar are valid (deletes the
   * one that aren't).
   *
   * @return True if at least one entry was removed from the calendar, false
   *     otherwise.
   */
  public boolean verifyValidCalendar(Context context);

  /**
   * Removes a single calendar entry from the calendar.
   *
   * @param context The context.
   * @param dataEntryId The id of the app's entry whose calendar event is removed.
   */
  public Async<Void> removeCalendarEntry(Context context, long dataEntryId);

  /**
   * Returns a list of the entries in the calendars that contain the given text.
   */
  public Async<ImmutableList<CalendarEntry>> findByDescription(
      Context context, long calendarId, String description);

  /**
   * Gets all the entries in the given calendar.
   *
   * @return A list of CalendarEntry objects representing the data in the calendar.
   */
  public List<CalendarEntry> getAllEntries(Context context, long calendarId);

  /**
   * Yields ids only, not full CalendarEntry objects.
   */
  public Async<ImmutableList<Long>> getAllBirthdayEntries(
      Context context, long calendarId);

  /**
   * Gets the calendar that should be used.
   */
  public default long getCalendarToUse(PreferenceInterface preferenceInterface) {
    // Returns 0 when no calendar has been stored.
    return preferenceInterface.getLong("CalendarToUse", 0);
  }

  /**
   * Writes the same "CalendarToUse" key that getCalendarToUse reads, so the two must change
   * together.
   */
  public default void setCalendarToUse(
      PreferenceInterface preferenceInterface, long calendarId) {
    preferenceInterface.setLong("CalendarToUse", calendarId);
  }

  public ListenableFuture<String> getCalendarName(
      Context context, long calendarId);

  public ListenableFuture<Void> removeCalendarEntryById(
      Context context, long calendarEntryId);
}
