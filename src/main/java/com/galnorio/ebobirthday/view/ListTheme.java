/*
 * Immutable AutoValue description of one list look: the row layouts for birthday and contact
 * entries, the display name string of the theme, and a factory for the RecyclerView layout
 * manager. Instances are made through builder(), and AutoValue's build() throws if any of the four
 * values is unset.
 */
package com.galnorio.ebobirthday.view;

import android.app.Activity;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.google.auto.value.AutoValue;

/**
 * Describes attributes for a theme.
 */
@AutoValue
public abstract class ListTheme {
    @LayoutRes
    public abstract int birthdayEntryResourceId();

    @LayoutRes
    public abstract int contactEntryResourceId();

    @StringRes
    public abstract int themeNameId();

    public abstract LayoutManagerFactory layoutManagerFactory();

    public static Builder builder() {
        return new AutoValue_ListTheme.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setBirthdayEntryResourceId(int birthdayEntryResourceId);

        public abstract Builder setContactEntryResourceId(int contactEntryResourceId);

        public abstract Builder setThemeNameId(int themeNameId);

        public abstract Builder setLayoutManagerFactory(final LayoutManagerFactory layoutManagerFactory);

        public abstract ListTheme build();
    }

    /**
     * The factory is called with the activity that will show the list, so the layout can depend on
     * that activity's configuration, as the grid column count in ListThemeManager does.
     */
    public interface LayoutManagerFactory {
        // Create a LayoutManager to be assigned to an activity.
        RecyclerView.LayoutManager create(Activity activity);
    }
}
