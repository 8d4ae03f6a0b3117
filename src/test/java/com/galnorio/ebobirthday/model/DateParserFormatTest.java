/*
 * Parses date strings with DateFormatter.parseDate against the tokenized patterns of
 * DateParserFormat. It uses the default month/day/year format and an ISO format from create, each
 * in full and in its no-year variant.
 */
package com.galnorio.ebobirthday.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DateParserFormatTest {
    @Test
    public void parsesWithAndWithoutTheYear() {
        DateFormatter formatter =
                new DateFormatter(RuntimeEnvironment.getApplication());

        DateParserFormat us = DateParserFormat.DEFAULT;
        assertEquals(new SimpleDate(1980, 12, 24),
                formatter.parseDate("12/24/1980", us.tokenizedSdfString()));
        // Without a year the full pattern fails and the no-year one gives a date without a year.
        assertNull(formatter.parseDate("12/24", us.tokenizedSdfString()));
        // The no-year pattern yields SimpleDate(12, 24), which carries no year.
        assertEquals(new SimpleDate(12, 24),
                formatter.parseDate("12/24", us.tokenizedSdfStringNoYear()));

        // The no-year variant of the ISO pattern still reads month then day, as in "12-24".
        DateParserFormat iso = DateParserFormat.create("yyyy-MM-dd");
        assertEquals(new SimpleDate(1980, 12, 24),
                formatter.parseDate("1980-12-24", iso.tokenizedSdfString()));
        assertEquals(new SimpleDate(12, 24),
                formatter.parseDate("12-24", iso.tokenizedSdfStringNoYear()));
    }

    @Test
    public void aTwoDigitYearNextToTheMonthIsWidened() {
        DateFormatter formatter =
                new DateFormatter(RuntimeEnvironment.getApplication());
        // The digits are packed without separators, and "76" is widened to 1976.
        assertEquals(new SimpleDate(1976, 12, 24), formatter.parseDate("761224",
                DateParserFormat.create("yyMMdd").tokenizedSdfString()));
    }
}
