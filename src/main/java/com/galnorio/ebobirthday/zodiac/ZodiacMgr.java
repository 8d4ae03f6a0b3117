/*
 * Looks up a shared zodiac by id, which is its array position.
 */
package com.galnorio.ebobirthday.zodiac;

public class ZodiacMgr {


    private static final Zodiac[] zodiacs = {
            new WesternZodiac(), new ChineseZodiac()
    };

    /**
     * ChineseZodiac.ID 1 matches its slot; an id outside 0..1 throws
     * ArrayIndexOutOfBoundsException.
     */
    static public Zodiac getZodiac(int id) { return zodiacs[id]; }
}
