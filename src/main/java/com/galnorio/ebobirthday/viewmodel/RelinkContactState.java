package com.galnorio.ebobirthday.viewmodel;

import com.google.auto.value.AutoValue;

/**
 * The UI state for relinking contacts.
 */
@AutoValue
public abstract class RelinkContactState {
    public abstract boolean isLoading();
    public abstract boolean canFix();
    public abstract int conflicts();

    public abstract int totalCount();
    public abstract int processedCount();
    public abstract boolean isDone();

    public abstract boolean hasConflictingContacts();

    public abstract boolean hasConflictingDates();

    /**
     * To simplify things, we generally just ask the user if we should
     * use the database contact or the contact name by default. Sometimes
     * we only want to check this on one, the other or neither of these.
     * If these source flags are not set, this is what we'll do.
     */
    public abstract SelectedSource contactSelection();

    /**
     * To simplify things, we generally just ask the user if we should
     * use the database date or the contact date by default. Sometimes
     * we only want to check this on one, the other or neither of these.
     * If these source flags are not set, this is what we'll do.
     */
    public abstract SelectedSource dateSelection();

    /**
     * Changing one field of a state means copying it through toBuilder and building a new
     * instance.
     */
    public abstract Builder toBuilder();

    /**
     * Every property gets a default here so that build() succeeds even if a caller sets nothing.
     * Without a default, an unset property makes build() throw, primitives included. The defaults
     * are: not loading, cannot fix, not done, all counts 0, no conflicts, and NONE for both
     * selections.
     */
    public static Builder builder() {
        return new AutoValue_RelinkContactState.Builder()
                .setIsLoading(false)
                .setCanFix(false)
                .setIsDone(false)
                .setConflicts(0)
                .setTotalCount(0)
                .setProcessedCount(0)
                .setHasConflictingContacts(false)
                .setHasConflictingDates(false)
                .setContactSelection(SelectedSource.NONE)
                .setDateSelection(SelectedSource.NONE);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setIsLoading(boolean isLoading);
        public abstract Builder setCanFix(boolean canFix);
        public abstract Builder setConflicts(int numConflicts);

        public abstract Builder setTotalCount(int count);
        public abstract Builder setProcessedCount(int processed);
        public abstract Builder setIsDone(boolean isDone);

        public abstract Builder setHasConflictingContacts(boolean value);
        public abstract Builder setHasConflictingDates(boolean value);
        public abstract Builder
        setContactSelection(SelectedSource contactSelection);
        public abstract Builder setDateSelection(SelectedSource dateSelection);

        public abstract RelinkContactState build();
    }

    /**
     * NONE is the default for both selections and leaves the choice to the user.
     */
    public enum SelectedSource {
        NONE, // No setting specified in particular, user choice.
        DATABASE_RECORD,
        CONTACT_BY_NAME,
        EXISTING_CONTACT,
        NEITHER
    }
}
