/*
 * Builds RelativeDate from an event date, today's date and a show-starting offset in days. It
 * checks the day difference, the next-year flag and the age around the year end, on leap days and
 * for dates without a year. The last test has DateFormatter name a date one day across the turn of
 * the year, using a FakeClock.
 */
package com.galnorio.ebobirthday.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.format.Time;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebocore.time.testing.FakeClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class RelativeDateTest {
    private static Time day(int year, int month, int day) {
        // SimpleDate months run from 1, so day(2023, 12, 30) is 30 December.
        return new SimpleDate(year, month, day).toTime();
    }

    @Test
    public void passedDateMovesToNextYearAcrossTheYearEnd() {
        // 30 Dec 2023 to 2 Jan 2024 is 3 days, and that date falls in the next year.
        RelativeDate date = new RelativeDate(day(1990, 1, 2), day(2023, 12, 30), 0);
        assertEquals(3, date.getDayDiff());
        assertTrue(date.isNextYear());
        // The age reached this year; the next occurrence brings one more.
        assertEquals(33, date.getAge());

        // 31 Dec is one day ahead in the same year; the age is 2023 - 1990 = 33.
        RelativeDate upcoming = new RelativeDate(day(1990, 12, 31), day(2023, 12, 30), 0);
        assertEquals(1, upcoming.getDayDiff());
        assertFalse(upcoming.isNextYear());
        assertEquals(33, upcoming.getAge());
    }

    @Test
    public void recentPastDateStaysWithinTheShowStartingWindow() {
        // 7 June is 3 days before 10 June, inside the 7-day look-back window, so it stays this
        // year; the positive difference clamps to 0.
        RelativeDate shown = new RelativeDate(day(1980, 6, 7), day(2023, 6, 10), -7);
        assertEquals(-3, shown.getDayDiff());
        assertEquals(0, shown.getPositiveDayDiff());
        assertFalse(shown.isNextYear());

        // Without the window it is next year's date, 2024 having a 29 February.
        RelativeDate next = new RelativeDate(day(1980, 6, 7), day(2023, 6, 10), 0);
        // From 7 June 2023 to 7 June 2024 is 366 days; minus the 3 days already gone gives 363.
        assertEquals(363, next.getDayDiff());
        assertTrue(next.isNextYear());
    }

    @Test
    public void leapDayFallsOnFirstOfMarchInOtherYears() {
        // In 2023 the leap day falls on 1 March, which is today, so the difference is 0; Time
        // month 2 is March.
        RelativeDate nonLeap = new RelativeDate(day(2000, 2, 29), day(2023, 3, 1), 0);
        assertEquals(0, nonLeap.getDayDiff());
        assertEquals(2, nonLeap.getDateThisYearTime().month);
        assertEquals(1, nonLeap.getDateThisYearTime().monthDay);

        // 2024 has a 29 February, so by 1 March it has passed. Next year it lands on 1 March 2025,
        // 365 days away. The age is 2024 - 2000 = 24.
        RelativeDate leap = new RelativeDate(day(2000, 2, 29), day(2024, 3, 1), 0);
        assertTrue(leap.isNextYear());
        assertEquals(365, leap.getDayDiff());
        assertEquals(24, leap.getAge());
    }

    @Test
    public void entryWithoutYearHasDaysButNoAge() {
        // From 10 June to 14 June is 4 days. Without a year there is no age, so 0.
        RelativeDate date = new RelativeDate(new SimpleDate(6, 14).toTime(), day(2023, 6, 10), 0);
        assertEquals(4, date.getDayDiff());
        assertEquals(0, date.getAge());
        assertTrue(DateFuncs.hasNoYear(date.getDate()));
        assertFalse(DateFuncs.hasNoYear(day(1980, 6, 14)));
    }

    @Test
    public void theTurnOfTheYearIsTomorrowOrYesterday() {
        Application app = RuntimeEnvironment.getApplication();
        DateFormatter formatter = new DateFormatter(app);
        FakeClock clock = new FakeClock();
        // From 31 December, a 1 January date in the next year is "tomorrow".
        clock.setTime(new GregorianCalendar(2023, Calendar.DECEMBER, 31, 12, 0).getTimeInMillis());
        assertEquals(app.getString(R.string.tomorrow),
                formatter.getRelativeDateString(app, clock, new SimpleDate(1990, 1, 1)));
        // From 1 January, 31 December of the previous year is "yesterday".
        clock.setTime(new GregorianCalendar(2024, Calendar.JANUARY, 1, 12, 0).getTimeInMillis());
        assertEquals(app.getString(R.string.yesterday),
                formatter.getRelativeDateString(app, clock, new SimpleDate(1990, 12, 31)));
    }
}
