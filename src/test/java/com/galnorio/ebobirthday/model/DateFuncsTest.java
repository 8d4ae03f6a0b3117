/*
 * Checks two DateFuncs date builders. fixDate widens two-digit years, and makeNoYearDate drops the
 * year; both pass null through. createCalendarDate places a date in the year of a supplied clock,
 * either all day or at a given time.
 */
package com.galnorio.ebobirthday.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.format.Time;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateFuncsTest {
    @Test
    public void fixDateCompletesTwoDigitYearsAndKeepsTheRest() {
        // 76 becomes 1976 while 5 becomes 2005, so small values go to the 2000s.
        assertEquals(new SimpleDate(1976, 6, 14), DateFuncs.fixDate(new SimpleDate(76, 6, 14)));
        assertEquals(new SimpleDate(2005, 6, 14), DateFuncs.fixDate(new SimpleDate(5, 6, 14)));
        assertEquals(new SimpleDate(6, 14), DateFuncs.fixDate(new SimpleDate(6, 14)));
        assertNull(DateFuncs.fixDate(null));

        SimpleDate noYear = DateFuncs.makeNoYearDate(new SimpleDate(1976, 6, 14));
        assertFalse(noYear.hasYear());
        assertEquals(6, noYear.getMonth());
        assertNull(DateFuncs.makeNoYearDate(null));
    }

    @Test
    public void calendarDateStartsInTheCurrentYear() {
        // The clock is fixed at 1 May 2023.
        long now = new SimpleDate(2023, 5, 1).toTime().toMillis(true);

        // 29 February 2000 moves to 1 March 2023, since 2023 has no leap day; Time months are
        // zero-based, so 2 is March. With -1 the result is all day, at hour 0 in UTC. Passing 0
        // instead gives a timed event at 8:30.
        Time allDay = DateFuncs.createCalendarDate(() -> now, new SimpleDate(2000, 2, 29), -1, 8, 30);
        assertEquals(2023, allDay.year);
        assertEquals(2, allDay.month);
        assertEquals(1, allDay.monthDay);
        assertEquals(0, allDay.hour);
        assertEquals("UTC", allDay.timezone);

        Time withAlarm = DateFuncs.createCalendarDate(() -> now, new SimpleDate(6, 14), 0, 8, 30);
        assertEquals(2023, withAlarm.year);
        assertEquals(8, withAlarm.hour);
        assertEquals(30, withAlarm.minute);
        assertFalse(withAlarm.allDay);

        // A date after the clock keeps its own year, 2030.
        Time future = DateFuncs.createCalendarDate(() -> now, new SimpleDate(2030, 1, 1), -1, 8, 30);
        assertEquals(2030, future.year);
        assertTrue(future.allDay);
    }
}
