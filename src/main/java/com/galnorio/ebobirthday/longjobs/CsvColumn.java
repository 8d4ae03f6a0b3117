/*
 * Describes one CSV column as an immutable AutoValue type holding columnNameLc, columnIndex,
 * eventTypeName and sdfString. New instances come from builder(). toBuilder() starts a new Builder
 * with an existing column's values, so single properties can be changed. AutoValue's build()
 * throws if any of the four properties was never set.
 */
package com.galnorio.ebobirthday.longjobs;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class CsvColumn {
    public abstract String columnNameLc();

    public abstract int columnIndex();

    public abstract String eventTypeName();

    public abstract String sdfString();

    public static Builder builder() {
        return new AutoValue_CsvColumn.Builder();
    }

    /**
     * Builder for a CSV column.
     */
    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setColumnNameLc(String newColumnName);

        public abstract Builder setColumnIndex(int newColumnIndex);

        public abstract Builder setEventTypeName(String newEventTypeName);

        public abstract Builder setSdfString(String newSdfString);

        public abstract CsvColumn build();
    }

    public abstract Builder toBuilder();
}
