/*
 * Immutable holder for one calendar event's id, title, description and date. It can also recover
 * the id of the linked database entry from a tag of the form [EB:IDn] inside the description,
 * returning 0 when no usable tag is found.
 */
package com.galnorio.ebobirthday.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalendarEntry {
  private static final Pattern ID_PATTERN = Pattern.compile(".*?\\[EB:ID(\\d+)\\]");
  private final long calendarEntryId;
  private final String title;
  private final String description;
  private final SimpleDate eventTime;

  public CalendarEntry(
      long calendarEntryId, String title, String description, SimpleDate eventTime) {
    this.calendarEntryId = calendarEntryId;
    this.title = title;
    this.description = description;
    this.eventTime = eventTime;
  }

  public long getCalendarEntryId() {
    return calendarEntryId;
  }

  public String getTitle() {
    return title;
  }

  public String getDescription() {
    return description;
  }

  public SimpleDate getEventTime() {
    return eventTime;
  }

  /**
   * Extracts the ID of the database entry from the calendar entry's description.
   * If no ID was found, returns 0.
   */
  public long computeDatabaseEntryId() {
    // find takes the first tag in the description, for example "Party [EB:ID42] [EB:ID7]" gives
    // 42; a description without a tag, or with digits too large for a long, gives 0.
    Matcher matcher = ID_PATTERN.matcher(description);
    if (!matcher.find() || matcher.group(1) == null) {
      return 0;
    }
    try {
      return Long.parseLong(matcher.group(1));
    } catch (NumberFormatException ignored) {
      return 0;
    }
  }
}
