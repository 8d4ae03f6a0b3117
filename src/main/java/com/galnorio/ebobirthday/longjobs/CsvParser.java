/*
 * Splits one delimited line into its columns with LineParser, collecting columns until
 * getNextColumn returns null, and offers a helper that drops leading characters with no positive
 * numeric value.
 */
package com.galnorio.ebobirthday.longjobs;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

public class CsvParser {
    private final String delimiter;

    public CsvParser(String delimiter) {
        this.delimiter = Preconditions.checkNotNull(delimiter);
    }

    public ImmutableList<String> parseColumns(String line) {
        ImmutableList.Builder<String> parsedColumns = ImmutableList.builder();

        LineParser lineParser = new LineParser(line, delimiter);

        String nextColumn;
        while ((nextColumn = lineParser.getNextColumn()) != null) {
            parsedColumns.add(nextColumn);
        }

        return parsedColumns.build();
    }

    /**
     * Example: a byte-order mark and then a quote before Name are both removed. Letters and the
     * digits 1 to 9 stop the loop, but a leading 0 is removed too, since its numeric value is 0.
     */
    public static String stripUnicodeHeader(String line) {
        // Strip leading characters without a positive numeric value (such as a BOM).
        while (line.length() > 0 && Character.getNumericValue(line.charAt(0)) <= 0) {
            line = line.substring(1);
        }

        return line;
    }
}
