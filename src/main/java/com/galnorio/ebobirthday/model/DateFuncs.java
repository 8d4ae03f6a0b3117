package com.galnorio.ebobirthday.model;

import android.text.format.Time;

import androidx.annotation.Nullable;

import com.galnorio.ebocore.time.Clock;

import java.util.Date;

/**
 * Static helpers for parsed dates and for dates without a year (year SimpleDate.NO_YEAR).
 */
public class DateFuncs {
    private DateFuncs() {
    }

    /**
     * Completes a two-digit year the way DateFormatter.parseDate does for a variable-width year:
     * 75 becomes 1975, 05 becomes 2005. Other years, NO_YEAR included, are kept. Null stays null.
     */
    @Nullable
    public static SimpleDate fixDate(@Nullable SimpleDate date) {
        if (date == null || date.getYear() >= 100) {
            return date;
        }

        int year = date.getYear() + 1900;
        if (year < 1923) {
            year += 100;
        }
        return new SimpleDate(year, date.getMonth(), date.getDay());
    }

    /**
     * The same month and day without a year. Null stays null.
     */
    @Nullable
    public static SimpleDate makeNoYearDate(@Nullable SimpleDate date) {
        if (date == null) {
            return null;
        }
        return new SimpleDate(date.getMonth(), date.getDay());
    }

    @Nullable
    public static SimpleDate dateToSimpleDate(@Nullable Date date) {
        if (date == null) {
            return null;
        }
        return SimpleDate.fromDate(date);
    }

    public static boolean hasNoYear(Time time) {
        return time.year == SimpleDate.NO_YEAR;
    }

    /**
     * The first calendar date for an entry: the date moved into the current year unless it lies in
     * a later year (29 February rolls to 1 March in a non-leap year). alarmDays -1 makes an all-day
     * date in UTC at midnight; any other value a local date at the given hour and minute.
     */
    public static Time createCalendarDate(Clock clock, SimpleDate date, int alarmDays,
                                          int hour, int minute) {
        Time useDate = alarmDays != -1 ? new Time() : new Time("UTC");
        useDate.set(date.getDay(), date.getMonth() - 1, date.getYear());

        Time curTime = new Time();
        curTime.set(clock.getCurrentTime());

        if (curTime.year >= useDate.year) {
            useDate.year = curTime.year;
            useDate.normalize(false);
        }

        if (alarmDays != -1) {
            useDate.hour = hour;
            useDate.minute = minute;
            useDate.allDay = false;
        } else {
            useDate.hour = useDate.minute = 0;
        }

        return useDate;
    }
}
