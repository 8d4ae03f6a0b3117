package com.galnorio.ebobirthday.model;

import com.google.auto.value.AutoValue;

/**
 * A date pattern ("MM/dd/yyyy") with its tokenized forms for DateFormatter.parseDate, with and
 * without the year.
 */
@AutoValue
public abstract class DateParserFormat {
    /**
     * DateFormatter's pattern until the device pattern is known.
     */
    public static final DateParserFormat DEFAULT = create("MM/dd/yyyy");

    public abstract String sdfString();

    public abstract String tokenizedSdfString();

    public abstract String tokenizedSdfStringNoYear();

    public static Builder builder() {
        return new AutoValue_DateParserFormat.Builder();
    }

    /**
     * Tokenizes the pattern the way DateFormatter does for the device pattern. A pattern without a
     * year uses the whole pattern for the no-year form.
     */
    public static DateParserFormat create(String sdfString) {
        String noYear = DateFormatter.stripYearFromDate(sdfString);
        return builder()
                .setSdfString(sdfString)
                .setTokenizedSdfString(DateFormatter.tokenizeDateParseInfo(sdfString))
                .setTokenizedSdfStringNoYear(
                        DateFormatter.tokenizeDateParseInfo(noYear != null ? noYear : sdfString))
                .build();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setSdfString(String sdfString);

        public abstract Builder setTokenizedSdfString(String tokenizedSdfString);

        public abstract Builder setTokenizedSdfStringNoYear(String tokenizedSdfStringNoYear);

        public abstract DateParserFormat build();
    }
}
