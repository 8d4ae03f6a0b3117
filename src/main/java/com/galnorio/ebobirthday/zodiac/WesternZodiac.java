package com.galnorio.ebobirthday.zodiac;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.model.SimpleDate;

/**
 * Maps a date to an index into NAMES and DRAWABLES by month and day alone, so dates without a year
 * work too. Index 0 is Aries, which starts on March 21.
 */
public class WesternZodiac implements Zodiac {
    static public final int ID = 0;

    static private final int[] NAMES = {
        R.string.aries, R.string.taurus, R.string.gemini, R.string.cancer,
        R.string.leo, R.string.virgo, R.string.libra, R.string.scorpio,
        R.string.sagittarius, R.string.capricorn, R.string.aquarius, R.string.pisces
    };

    static private final int[] DRAWABLES = {
        R.drawable.aries, R.drawable.taurus, R.drawable.gemini, R.drawable.cancer,
        R.drawable.leo, R.drawable.virgo, R.drawable.libra, R.drawable.scorpio,
        R.drawable.sagittarius, R.drawable.capricorn, R.drawable.aquarius, R.drawable.pisces
    };

    /**
     * First day of each sign, in the order of NAMES. Each sign starts in the month after the
     * previous one: Aries in March, ..., Capricorn in December, Aquarius in January, Pisces in
     * February.
     */
    static private final int[] START_DAYS = {
        21, 20, 21, 21, 23, 23, 23, 23, 22, 22, 20, 19
    };

    @Override
    public int getSignCount() { return NAMES.length; }
    @Override
    public int getNames()[] { return NAMES; }
    @Override
    public int getDrawables()[] { return DRAWABLES; }

    @Override
    public int computeZodiac(SimpleDate date) {
        // The sign that starts in this month: March (3) gives 0, January (1) gives 10.
        int result = (date.getMonth() + 9) % 12;

        // Days before the start belong to the previous sign, e.g. March 20 is still Pisces.
        if (date.getDay() < START_DAYS[result]) {
            result = (result + 11) % 12;
        }

        return result;
    }
}
