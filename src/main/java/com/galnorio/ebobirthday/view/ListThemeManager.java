/*
 * Maps list theme ids to ListTheme descriptions and stores the user's choice as a string
 * preference. THEMES is a fixed table built once. getListTheme looks an id up and falls back to
 * the LIST theme for ids missing from the table, while getListThemeId reads the saved name back
 * and falls back to LIST when it does not parse. setCurrentTheme writes the enum's name(), the
 * form valueOf expects, so a stored choice round-trips.
 */
package com.galnorio.ebobirthday.view;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ListThemeManager {
    private static final String PREFERENCE_LIST_THEME = "list_theme";

    // A list of ListThemes.
    private static final ImmutableMap<ListThemeId, ListTheme> THEMES = ImmutableMap.of(
            ListThemeId.LIST, ListTheme.builder()
                    .setBirthdayEntryResourceId(R.layout.mainlist_entry)
                    .setContactEntryResourceId(R.layout.editlist_entry)
                    .setLayoutManagerFactory(LinearLayoutManager::new)
                    .setThemeNameId(R.string.theme_list)
                    .build(),
            ListThemeId.GRID, ListTheme.builder()
                    .setBirthdayEntryResourceId(R.layout.view_list_entry_grid_theme)
                    .setContactEntryResourceId(R.layout.editlist_entry_card_theme)
                    .setLayoutManagerFactory(activity -> {
                        // Strategy:
                        // Start with 300dp per column, limit columns to 3.
                        // At 600dp, 2 columns, at 900dp 3 columns.
                        final int widthDp = activity.getResources().getConfiguration().screenWidthDp;
                        // Columns are the screen width in dp divided by 300, clamped to 1 to 3.
                        // For example, 250dp gives 0 and then 1, 700dp gives 2, and 1200dp gives 4
                        // and then 3.
                        int columnCount = widthDp / 300;
                        columnCount = Math.max(columnCount, 1);
                        columnCount = Math.min(columnCount, 3);
                        return new GridLayoutManager(activity, columnCount);
                    })
                    .setThemeNameId(R.string.theme_card_list)
                    .build());

    /**
     * Only LIST and GRID have entries in THEMES, so CARD_LIST and CONTACT_CARD resolve to the LIST
     * theme through getListTheme.
     */
    public enum ListThemeId {
        LIST,
        CARD_LIST,
        GRID,
        CONTACT_CARD,
    }

    private final PreferenceInterface preferenceInterface;

    @Inject
    public ListThemeManager(final PreferenceInterface preferenceInterface) {
        this.preferenceInterface = Preconditions.checkNotNull(preferenceInterface);
    }

    /**
     * Returns the shared immutable table itself, which callers cannot modify.
     */
    public static ImmutableMap<ListThemeId, ListTheme> getThemes() {
        return THEMES;
    }

    public static ListTheme getListTheme(final ListThemeId listThemeId) {
        // A null id also misses the map and takes the LIST fallback.
        final ListTheme theme = THEMES.get(listThemeId);
        if (theme != null) {
            return theme;
        }
        return THEMES.get(ListThemeId.LIST);
    }

    public ListThemeId getListThemeId(final Activity activity) {
        ListThemeId listThemeId;
        try {
            // A stored value that is not exactly a constant name, case included, makes valueOf
            // throw IllegalArgumentException, and the result is LIST.
            listThemeId =
                    ListThemeId.valueOf(preferenceInterface.getString(PREFERENCE_LIST_THEME, ""));
        } catch (IllegalArgumentException e) {
            listThemeId = ListThemeId.LIST;
        }

        return listThemeId;
    }

    public void setCurrentTheme(final ListThemeId themeId) {
        // Stores the constant's name, for example GRID, which getListThemeId parses back. A null
        // id throws NullPointerException from name().
        preferenceInterface.setString(PREFERENCE_LIST_THEME, themeId.name());
    }
}
