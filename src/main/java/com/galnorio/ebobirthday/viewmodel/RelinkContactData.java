/*
 * Immutable value holding a current and a possible relink entry plus an optional date for the
 * current contact, built through its AutoValue builder. The two entries are not nullable, so
 * build() fails if either setter was skipped, while the date may be left unset.
 */
package com.galnorio.ebobirthday.viewmodel;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class RelinkContactData {
    public abstract RelinkEntryDefinition currentEntry();
    public abstract RelinkEntryDefinition possibleEntry();
    @androidx.annotation.Nullable public abstract String dateForCurrentContact();

    public static RelinkContactData.Builder builder() {
        return new AutoValue_RelinkContactData.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setCurrentEntry(RelinkEntryDefinition currentEntry);
        public abstract Builder setPossibleEntry(RelinkEntryDefinition possibleEntry);
        public abstract Builder setDateForCurrentContact(String dateForCurrentContact);

        public abstract RelinkContactData build();
    }
}
