/*
 * Contract for a sign system that maps a date to a sign index.
 */
package com.galnorio.ebobirthday.zodiac;

import com.galnorio.ebobirthday.model.SimpleDate;

public interface Zodiac {
    int getSignCount();
    int[] getNames();
    int[] getDrawables();
    int computeZodiac(SimpleDate date);

}
