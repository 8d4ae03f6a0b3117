/*
 * Records usage dates in preferences: first launch time, last launch time and a count of distinct
 * days. onLaunch must run on each start.
 */
package com.galnorio.ebocore.metrics;

import com.galnorio.debug.Debug;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tracks the first and last use of the app and the number of distinct days it was used.
 */

@Singleton
public class UserTenure {

  private static final String PREFS_LAST_USE = "app_ten_last_use";
  private static final String PREFS_FIRST_USE = "app_ten_first_use";
  private static final String PREFS_DAYS_USED = "app_ten_days_used";
  private final PreferenceInterface preferenceInterface;

  private final Clock clock;

  @Inject
  public UserTenure(final PreferenceInterface preferenceInterface, final Clock clock) {
    this.preferenceInterface = Debug.notNull(preferenceInterface);
    this.clock = Debug.notNull(clock);
  }

  /**
   * Integer division by milliseconds per day gives a UTC day number, e.g. 90,000,000 ms becomes
   * day 1.
   */
  private static long convertToDays(final long timestamp) {
    return timestamp / (1000L * 60L * 60L * 24L);
  }

  public void onLaunch() {
    final long previousLaunch = this.preferenceInterface.getLong(PREFS_LAST_USE);
    int daysUsed = this.preferenceInterface.getInt(PREFS_DAYS_USED);

    final long currentTime = this.clock.getCurrentTime();

    // A stored last-use value of 0 is taken as the first launch ever.
    if (previousLaunch == 0) {
      this.preferenceInterface.setLong(PREFS_FIRST_USE, currentTime);
    }

    // Timestamp and count update only when the day number changes, so later launches the same day
    // leave both untouched, and the last-use value holds the day's first launch time.
    if (convertToDays(previousLaunch) != convertToDays(currentTime)) {
      this.preferenceInterface.setLong(PREFS_LAST_USE, currentTime);
      this.preferenceInterface.setInt(PREFS_DAYS_USED, ++daysUsed);
    }

  }

  public long getLastUsedTimestamp() {
    return this.preferenceInterface.getLong(PREFS_LAST_USE);
  }

  public long getFirstUsedTimetamp() {
    return this.preferenceInterface.getLong(PREFS_FIRST_USE);
  }

  public long getUniqueDaysOfUsage() {
    return this.preferenceInterface.getInt(PREFS_DAYS_USED);
  }

}
