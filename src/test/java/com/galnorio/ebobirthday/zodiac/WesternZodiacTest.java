/*
 * Checks WesternZodiac's sign boundaries. computeZodiac gives an index into the getNames and
 * getDrawables arrays, and the tests pin the sign on both sides of several boundaries.
 */
package com.galnorio.ebobirthday.zodiac;

import static org.junit.Assert.assertEquals;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.model.SimpleDate;

import org.junit.Test;

public class WesternZodiacTest {
    private final WesternZodiac zodiac = new WesternZodiac();

    /**
     * Maps a full date to its sign's string resource through the index computeZodiac returns.
     */
    private int nameOf(int year, int month, int day) {
        return zodiac.getNames()[zodiac.computeZodiac(new SimpleDate(year, month, day))];
    }

    @Test
    public void lastAndFirstDayOfASign() {
        assertEquals(R.string.pisces, nameOf(1990, 3, 20));
        assertEquals(R.string.aries, nameOf(1990, 3, 21));
        assertEquals(R.string.sagittarius, nameOf(1990, 12, 21));
        assertEquals(R.string.capricorn, nameOf(1990, 12, 22));
        // Capricorn runs over the turn of the year.
        assertEquals(R.string.capricorn, nameOf(1991, 1, 19));
        assertEquals(R.string.aquarius, nameOf(1991, 1, 20));
    }

    @Test
    public void dateWithoutYearAndLeapDay() {
        assertEquals(R.string.pisces,
                zodiac.getNames()[zodiac.computeZodiac(new SimpleDate(2, 29))]);
        assertEquals(R.drawable.pisces,
                zodiac.getDrawables()[zodiac.computeZodiac(new SimpleDate(2, 29))]);
    }
}
