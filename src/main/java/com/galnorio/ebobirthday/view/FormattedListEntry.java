package com.galnorio.ebobirthday.view;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.google.auto.value.AutoValue;

/**
 * Immutable value that pairs a birthday entry with the images used to show it. AutoValue supplies
 * equals, hashCode and the builder.
 */
@AutoValue
public abstract class FormattedListEntry {
    public abstract BirthdayEntry entry();

    public abstract Drawable overlayDrawable();

    public abstract Uri contactUri();

    /**
     * EntryImageSetView uses the first non-null value of mainDrawable, mainContactUri and
     * mainImageUri.
     */
    public abstract Drawable mainDrawable();

    public abstract Uri mainContactUri();

    public abstract Uri mainImageUri();

    public static Builder builder() {
        return new AutoValue_FormattedListEntry.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setEntry(BirthdayEntry entry);

        public abstract Builder setOverlayDrawable(Drawable drawable);

        public abstract Builder setContactUri(Uri uri);

        public abstract Builder setMainDrawable(Drawable drawable);

        public abstract Builder setMainContactUri(Uri uri);

        public abstract Builder setMainImageUri(Uri uri);

        public abstract FormattedListEntry build();
    }
}
