/*
 * Immutable description of one side of a relink comparison, meaning the stored entry or a
 * candidate contact, built through an AutoValue builder. setResult in the view model fills it from
 * a relink result.
 */
package com.galnorio.ebobirthday.viewmodel;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class RelinkEntryDefinition {
    /**
     * The candidate side uses an empty string when no contact with that name exists.
     */
    public abstract String name();
    public abstract String date();
    /**
     * Null when the entry or candidate has no lookup key; setResult then also leaves contactUri
     * null.
     */
    public abstract @Nullable String personLookupKey();
    public abstract @Nullable Uri contactUri();
    /**
     * Nullable, and setResult never sets it, so it stays null there; photos travel separately as
     * KeyedDrawable.
     */
    public abstract @Nullable Drawable contactPhoto();

    public static Builder builder() {
        return new AutoValue_RelinkEntryDefinition.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setName(String name);
        public abstract Builder setDate(String date);
        public abstract Builder setPersonLookupKey(@Nullable String personLookupKey);
        public abstract Builder setContactUri(@Nullable Uri contactUri);
        public abstract Builder setContactPhoto(@Nullable Drawable contactPhoto);

        public abstract RelinkEntryDefinition build();
    }
}
