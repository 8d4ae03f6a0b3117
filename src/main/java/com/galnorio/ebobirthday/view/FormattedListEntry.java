/*
 * Immutable value describing how one BirthdayEntry is drawn, built through an AutoValue builder;
 * entry is the only property without @Nullable, so build fails if it was never set.
 */
package com.galnorio.ebobirthday.view;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class FormattedListEntry {
    public abstract BirthdayEntry entry();

    @Nullable
    public abstract Drawable overlayDrawable();

    /**
     * When set, EntryImageSetView shows the picture in its contact image view linked to this URI.
     */
    @Nullable
    public abstract Uri contactUri();

    /**
     * EntryImageSetView loads at most one of the three main sources, trying this drawable first,
     * then mainContactUri, then mainImageUri.
     */
    @Nullable
    public abstract Drawable mainDrawable();

    @Nullable
    public abstract Uri mainContactUri();

    @Nullable
    public abstract Uri mainImageUri();

    public static Builder builder() {
        return new AutoValue_FormattedListEntry.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setEntry(BirthdayEntry entry);

        public abstract Builder setOverlayDrawable(@Nullable Drawable drawable);

        public abstract Builder setContactUri(@Nullable Uri uri);

        public abstract Builder setMainDrawable(@Nullable Drawable drawable);

        public abstract Builder setMainContactUri(@Nullable Uri uri);

        public abstract Builder setMainImageUri(@Nullable Uri uri);

        public abstract FormattedListEntry build();
    }
}
