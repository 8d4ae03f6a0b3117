/*
 * Unit checks of the CSV line splitter: a quoted field keeps the delimiter and turns doubled
 * quotes into one, and a two-character delimiter at the end of a line adds no empty column.
 */
package com.galnorio.ebobirthday.longjobs;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.ImmutableList;
import org.junit.Test;

public class CsvParserTest {
    @Test
    public void quotedFieldsKeepTheDelimiterAndDoubledQuotes() {
        assertEquals(ImmutableList.of("Doe, Jane", "say \"hi\"", "1980-03-12"),
                new CsvParser(",").parseColumns("\"Doe, Jane\",\"say \"\"hi\"\"\",1980-03-12"));
    }

    @Test
    public void multiCharacterDelimiterAndNoTrailingEmptyColumn() {
        assertEquals(ImmutableList.of("a", "b"), new CsvParser("::").parseColumns("a::b::"));
    }
}
