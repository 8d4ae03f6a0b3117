/*
 * Maps a date to one of twelve sign indexes, which select a name string and a drawable from two
 * parallel arrays. computeZodiac normalizes the date and takes its year. It moves that year back
 * by one when the day of the year falls before the year's entry in YEAR_DAYS, then reduces the
 * year modulo 12.
 */
package com.galnorio.ebobirthday.zodiac;

import android.text.format.Time;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.model.SimpleDate;

public class ChineseZodiac implements Zodiac {
    static public final int ID = 1;

    /**
     * Order must match DRAWABLES and the index computeZodiac returns, so index 0 is rat.
     */
    static private final int[] NAMES = {
        R.string.rat, R.string.ox, R.string.tiger, R.string.rabbit,
        R.string.dragon, R.string.snake, R.string.horse, R.string.sheep,
        R.string.monkey, R.string.rooster, R.string.dog, R.string.pig
    };

    static private final int[] DRAWABLES = {
        R.drawable.rat, R.drawable.ox, R.drawable.tiger, R.drawable.rabbit,
        R.drawable.dragon, R.drawable.snake, R.drawable.horse, R.drawable.sheep,
        R.drawable.monkey, R.drawable.rooster, R.drawable.dog, R.drawable.pig
    };

    /**
     * Indexed by year minus 1924 over 120 entries, so years 1924 to 2043; other years get no
     * adjustment.
     */
    static private final int[] YEAR_DAYS = {
        36,  24,  44,  33,  22,  40,  29,  48,  37,
        25,  45,  34,  24,  42,  31,  50,  39,  27,
        46,  36,  25,  44,  33,  22,  41,  29,  48,
        37,  27,  45,  34,  24,  43,  30,  49,  39,
        28,  46,  36,  25,  44,  33,  21,  40,  30,
        48,  37,  27,  46,  34,  23,  42,  31,  49,
        38,  28,  47,  36,  25,  44,  33,  51,  40,
        29,  48,  37,  27,  45,  35,  23,  41,  31,
        50,  38,  28,  47,  36,  24,  43,  32,  22,
        40,  29,  49,  38,  26,  45,  34,  23,  41,
        31,  50,  39,  28,  47,  36,  25,  43,  32,
        22,  41,  29,  48,  37,  26,  44,  34,  23,
        42,  31,  50,  39,  28,  46,  35,  24,  43,
        32,  22,  41
    };

    @Override
    public int getSignCount() { return NAMES.length; }
    @Override
    public int getNames()[] { return NAMES; }
    @Override
    public int getDrawables()[] { return DRAWABLES; }

    @Override
    public int computeZodiac(SimpleDate date) {
        final Time time = date.toTime();
        time.normalize(true);
        int result = time.year;

        // For 1924 with yearDay 10, entry 36 gives 10 < 35, so the year becomes 1923; then 1919 %
        // 12 is 11 (pig).
        if (result >= 1924 && result - 1924 < YEAR_DAYS.length &&
            time.yearDay < YEAR_DAYS[result - 1924] - 1) {
            --result;
        }

        result -= 4;
        if (result < 0) {
            result += 10000;
        }

        // For 2000 with yearDay 100, entry 36 leaves 2000, and 1996 % 12 gives 4 (dragon).
        return result % 12;
    }

}
