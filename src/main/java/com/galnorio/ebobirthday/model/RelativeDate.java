package com.galnorio.ebobirthday.model;

import android.text.format.Time;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * An entry's date seen from today. The occurrence in today's year counts while it is at most
 * -showStartingFrom days past (showStartingFrom is 0 or negative, the "WidgetStarting" setting);
 * an older one is replaced by next year's occurrence. On a year without 29 February, such an entry
 * falls on 1 March, as Time.normalize rolls it.
 */
public class RelativeDate {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private final Time date;
    private final Time dateThisYear;
    private final int todayYear;
    private final int dayDiff;
    private final boolean nextYear;

    /**
     * @param date the entry's date; year SimpleDate.NO_YEAR means no year
     * @param today only its year, month and day are used
     * @param showStartingFrom the most negative day difference still shown for this year
     */
    public RelativeDate(Time date, Time today, int showStartingFrom) {
        this.date = new Time(date);
        this.todayYear = today.year;

        long todayDay = dayNumber(today.year, today.month, today.monthDay);
        int diff = (int) (dayNumber(today.year, date.month, date.monthDay) - todayDay);
        nextYear = diff < showStartingFrom;
        if (nextYear) {
            diff = (int) (dayNumber(today.year + 1, date.month, date.monthDay) - todayDay);
        }
        dayDiff = diff;

        dateThisYear = new Time();
        dateThisYear.set(date.monthDay, date.month, today.year);
        dateThisYear.normalize(true);
    }

    /**
     * Days since 1970-01-01 of a date, rolling days past the month's end into the next month.
     */
    private static long dayNumber(int year, int month, int monthDay) {
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
        calendar.clear();
        calendar.set(year, month, 1);
        calendar.add(Calendar.DAY_OF_MONTH, monthDay - 1);
        return Math.floorDiv(calendar.getTimeInMillis(), DAY_MS);
    }

    /**
     * Days from today to the occurrence: negative for a recent past one, 0 for today.
     */
    public int getDayDiff() {
        return dayDiff;
    }

    /**
     * The day difference with a recent past occurrence counted as 0.
     */
    public int getPositiveDayDiff() {
        return Math.max(dayDiff, 0);
    }

    /**
     * Today's year minus the entry's year: the age reached on this year's occurrence (one less
     * than the age at the next occurrence when isNextYear()). 0 for an entry without a year.
     */
    public int getAge() {
        if (DateFuncs.hasNoYear(date)) {
            return 0;
        }
        return todayYear - date.year;
    }

    /**
     * Whether the next occurrence is in the next year.
     */
    public boolean isNextYear() {
        return nextYear;
    }

    /**
     * The entry's own date, with its year.
     */
    public Time getDate() {
        return date;
    }

    /**
     * The entry's month and day in today's year.
     */
    public Time getDateThisYearTime() {
        return dateThisYear;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RelativeDate)) {
            return false;
        }

        RelativeDate other = (RelativeDate) obj;
        return date.year == other.date.year && date.month == other.date.month
                && date.monthDay == other.date.monthDay && todayYear == other.todayYear
                && dayDiff == other.dayDiff && nextYear == other.nextYear;
    }

    @Override
    public int hashCode() {
        return ((date.year * 12 + date.month) * 31 + date.monthDay) * 1000 + dayDiff;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "RelativeDate<%d/%d/%d,%d%s>", date.month + 1,
                date.monthDay, date.year, dayDiff, nextYear ? ",next year" : "");
    }
}
