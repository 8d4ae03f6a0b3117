/*
 * Presents three buttons that each open a popup menu: event-type filter, sort order and list
 * theme. A menu pick is passed to the matching callback set by the owner, and is dropped if that
 * callback is null. The filter menu is built from the injected store's live event types and cached
 * icons, and only opens once the store reports the database ready.
 */
package com.galnorio.ebobirthday.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.databinding.ViewFilterBarBinding;
import com.galnorio.ebobirthday.model.BirthdayStore;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.EventType;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebobirthday.view.ListThemeManager.ListThemeId;
import com.google.common.collect.ImmutableList;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

@AndroidEntryPoint
public class FilterBarView extends Hilt_FilterBarView {
    /**
     * Receives the chosen event type id, or -1 when all types should be shown.
     */
    public interface OnEventTypeFilterChanged {
        void onEventTypeFilterChanged(int newEventTypeFilter);
    }

    /**
     * Receives BirthdayStore.SORT_DATE or BirthdayStore.SORT_NAME.
     */
    public interface OnSortOrderChanged {
        void onSortOrderChanged(int sortOrder);
    }

    public interface OnThemeChanged {
        void onThemeChanged(ListThemeId listTheme);
    }

    @StorageModule.MainDatabase
    @Inject
    DataProvider store;

    @Inject
    ListThemeManager listThemeManager;

    @Inject
    EventTypeImageProvider eventTypeImageProvider;

    /**
     * Bound in init, which every constructor calls, so each button has its click listener from
     * construction on.
     */
    private ViewFilterBarBinding binding;

    private OnEventTypeFilterChanged filterCallback;
    private OnSortOrderChanged sortOrderCallback;
    private OnThemeChanged themeCallback;

    public FilterBarView(Context context) {
        super(context);
        init(context);
    }

    public FilterBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FilterBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = ViewFilterBarBinding.inflate(inflater, this, true);

        binding.sortOrder.setOnClickListener(this::showSortOrderList);
        binding.filter.setOnClickListener(this::showFilterList);
        binding.theme.setOnClickListener(this::showThemeList);
    }

    public void setFilterCallback(OnEventTypeFilterChanged callback) {
        filterCallback = callback;
    }

    public void setSortOrderCallback(OnSortOrderChanged callback) {
        sortOrderCallback = callback;
    }

    public void setThemeCallback(OnThemeChanged callback) {
        themeCallback = callback;
    }

    private void showFilterList(View v) {
        // Before readiness is reported the click does nothing, so the event type list below is
        // only read once the database is ready.
        boolean isDatabaseReady = store.getDatabaseReady().getValue();

        if (!isDatabaseReady) {
            return;
        }

        PopupMenu popupMenu = new PopupMenu(v.getContext(), v);

        MenuItem menuItem = popupMenu.getMenu().add(R.string.filter_all_types);

        menuItem.setIcon(R.drawable.icon);
        // -1 removes the event type filter.
        menuItem.setOnMenuItemClickListener(
                (unused) -> setEventTypeFilter(-1)
        );

        // Add the menu entries for each individual entry type.
        ImmutableList<EventType> eventTypes = store.getEventTypesLive().getValue();

        // One item per event type, in the list's order; each lambda captures that iteration's id,
        // so picking the item reports that exact type.
        for (EventType eventType : eventTypes) {
            String eventTypeName = eventType.getName();
            int eventTypeId = eventType.getId();

            menuItem = popupMenu.getMenu().add(
                    v.getContext().getString(R.string.filter_show_only_short, eventTypeName));

            // Icons come from EventTypeImageProvider, which caches them per id, so reopening the
            // menu reuses the drawables; the icon is null when the store has no such type.
            menuItem.setIcon(eventTypeImageProvider.getDrawable(eventTypeId));

            menuItem.setOnMenuItemClickListener(
                    (unused) -> setEventTypeFilter(eventTypeId)
            );
        }

        // setForceShowIcon exists only from API 29, so older devices show these popup menus
        // without icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popupMenu.setForceShowIcon(true);
        }
        popupMenu.show();
    }

    private void showSortOrderList(View v) {
        PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
        MenuInflater inflater = new MenuInflater(v.getContext());
        inflater.inflate(R.menu.sortorder, popupMenu.getMenu());

        // Sort order 0 sorts by date, 1 by name.
        popupMenu.getMenu().findItem(R.id.sort_order_date).setOnMenuItemClickListener(
                (unused) -> setSortOrder(BirthdayStore.SORT_DATE)
        );

        // Both ids must exist in the sortorder menu resource, or findItem returns null and this
        // call throws.
        popupMenu.getMenu().findItem(R.id.sort_order_name).setOnMenuItemClickListener(
                (unused) -> setSortOrder(BirthdayStore.SORT_NAME)
        );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popupMenu.setForceShowIcon(true);
        }
        popupMenu.show();
    }

    private void showThemeList(View v) {
        PopupMenu popupMenu = new PopupMenu(v.getContext(), v);

        // Items follow the iteration order of the map from getThemes; each shows the theme's name
        // resource and reports its key when picked.
        Set<Map.Entry<ListThemeId, ListTheme>> themes = ListThemeManager.getThemes().entrySet();

        for (Map.Entry<ListThemeId, ListTheme> i : themes) {
            popupMenu.getMenu().add(i.getValue().themeNameId()).setOnMenuItemClickListener(
                    (g) -> setTheme(i.getKey())
            );
        }

        popupMenu.show();
    }

    /**
     * Like the other two set methods, returns true so the menu click counts as handled.
     */
    private boolean setSortOrder(int sortOrder) {
        if (sortOrderCallback != null) {
            sortOrderCallback.onSortOrderChanged(sortOrder);
        }

        return true;
    }

    private boolean setEventTypeFilter(int eventTypeFilter) {
        if (filterCallback != null) {
            filterCallback.onEventTypeFilterChanged(eventTypeFilter);
        }

        return true;
    }

    private boolean setTheme(ListThemeId themeId) {
        if (themeCallback != null) {
            themeCallback.onThemeChanged(themeId);
        }

        return true;
    }
}
