/*
 * Holds a calendar date as plain year, month and day numbers, with months counted 1 to 12. It
 * converts to and from java.util.Date, android.text.format.Time, epoch milliseconds and
 * zero-padded "year-month-day" text. Instances are immutable, and a date with no known year stores
 * NO_YEAR in place of the year.
 */
package com.galnorio.ebobirthday.model;

import android.text.format.Time;

import androidx.annotation.Nullable;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class SimpleDate {
    /**
     * Sentinel year for month-and-day-only dates, which hasYear compares against. toSqlDate writes
     * it as "0100", which fromSqlDate reads back as 100, so a year-less date round-trips through
     * text.
     */
    public static final int NO_YEAR = 100;

    private final int year;
    private final int day;
    private final int month;

    public SimpleDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public SimpleDate(int month, int day) {
        this.year = NO_YEAR;
        this.month = month;
        this.day = day;
    }

    public static SimpleDate fromDate(Date date) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar and Time count months 0 to 11, so each conversion in this class adds or
        // subtracts one. The no-argument GregorianCalendar uses the default time zone.
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        return new SimpleDate(year, month, day);
    }

    public static SimpleDate fromTime(Time time) {
        return new SimpleDate(time.year, time.month + 1, time.monthDay);
    }

    public static SimpleDate fromTimestampMs(long timestampMs) {
        Time time = new Time();
        time.set(timestampMs);
        return fromTime(time);
    }

    @Nullable
    public static SimpleDate fromSqlDate(String dateString) {
        // dateString must not be null. Each of the three parts must parse as an int, so
        // "1990-05-17" gives 1990, 5, 17, while "1990-05" or "1990-May-17" give null. The values
        // are not range-checked.
        String[] parts = dateString.split("-");

        if (parts.length != 3) {
            return null;
        }

        try {
            int year = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2]);

            return new SimpleDate(year, month, day);
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    public String toSqlDate() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    public Date toDate() {
        return new GregorianCalendar(year, month - 1, day).getTime();
    }

    public Time toTime() {
        Time birthDate = new Time();
        birthDate.set(day, month - 1, year);
        return birthDate;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean hasYear() {
        return year != NO_YEAR;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SimpleDate)) {
            return false;
        }

        SimpleDate simpleDate = (SimpleDate) object;
        return year == simpleDate.year
                && month == simpleDate.month
                && day == simpleDate.day;
    }

    @Override
    public int hashCode() {
        // Packs the fields as decimal digits, so 1990-05-17 hashes to 19900517, and equal dates
        // always hash alike.
        return year * 10000 + month * 100 + day;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "SimpleDate<%d/%d/%d>", month, day, year);
    }
}
