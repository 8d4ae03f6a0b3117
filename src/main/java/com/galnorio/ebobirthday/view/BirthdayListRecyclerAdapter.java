package com.galnorio.ebobirthday.view;

import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.BirthdayEntryItemCallback;
import com.galnorio.ebobirthday.model.BirthdayStore;
import com.galnorio.ebobirthday.theme.ThemeUtils;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.async.Async;
import com.google.common.base.Preconditions;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * An adapter to format and bind BirthdayEntry items to views / view holders.
 */
public class BirthdayListRecyclerAdapter
        extends ListAdapter<BirthdayEntry, BirthdayListViewHolder>
        implements FastScrollRecyclerView.SectionedAdapter {

    /**
     * Additional listener to monitor item clicks.
     */
    @FunctionalInterface
    public interface OnItemClicked {
        /**
         * Called when an item in the list is clicked.
         *
         * @param item The clicked on item.
         */
        void onClicked(BirthdayEntry item);
    }

    /**
     * Additional listener to monitor context menu requests.
     */
    @FunctionalInterface
    public interface OnContextMenu {
        /**
         * Called when a context menu item is requested (long tap).
         *
         * @param item The long-tapped on item.
         * @param contextMenu The context menu to populate.
         */
        void onContextMenu(BirthdayEntry item, ContextMenu contextMenu);
    }

    private final EventTypeImageProvider eventTypeImageProvider;
    private final Fragment fragment;
    private final ListTheme listTheme;
    private final OnItemClicked onItemClicked;
    private final ListEntryFormatter listEntryFormatter;
    private final OnContextMenu onContextMenu;

    // Format of the fast-scroll section names when sorted by date
    private final SimpleDateFormat sectionFormatter = new SimpleDateFormat("MMMM");

    /**
     * Maps each bound root view to the entry whose image is still loading for it. Rebinding a view
     * overwrites its entry, which lets a late async result for the old entry be dropped. Used only
     * from onBindViewHolder and the main-thread callback.
     */
    private final Map<View, BirthdayEntry> viewListeners = new HashMap<>();

    /**
     * 0 gives month section names, 1 gives initial letters; any other value yields empty section
     * names.
     */
    private int sortOrder = 0;

    /**
     * Adapter position of the last long-pressed row, read when its context menu is built. It stays
     * 0 until the first long press.
     */
    private int contextMenuPosition;

    public BirthdayListRecyclerAdapter(Fragment fragment,
                                       EventTypeImageProvider eventTypeImageProvider,
                                       ListTheme listTheme,
                                       OnItemClicked onItemClicked,
                                       ListEntryFormatter listEntryFormatter,
                                       OnContextMenu onContextMenu) {
        // The item callback decides which rows count as changed when a new list is submitted.
        super(new BirthdayEntryItemCallback());

        // Only these three dependencies are checked for null here.
        this.fragment = Preconditions.checkNotNull(fragment);
        this.eventTypeImageProvider = eventTypeImageProvider;
        this.listTheme = Preconditions.checkNotNull(listTheme);
        this.onItemClicked = onItemClicked;
        this.listEntryFormatter = Preconditions.checkNotNull(listEntryFormatter);
        this.onContextMenu = onContextMenu;
    }

    /** Create a new view holder. */
    @Override
    public BirthdayListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
            .inflate(listTheme.birthdayEntryResourceId(), viewGroup, false);

        // If the view has the full width, make sure it also has the right height.
        if (view instanceof LinearLayout  && view.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
            // The size is fixed at creation time and does not follow later configuration changes.
            int rowHeight = ThemeUtils.resolveDimensionAttribute(
                    fragment.requireActivity(), android.R.attr.listPreferredItemHeight);
            // The new RecyclerView params take the layout manager's current width. The cast relies
            // on the parent being the RecyclerView itself.
            view.setLayoutParams(
                    new RecyclerView.LayoutParams(
                            ((RecyclerView)viewGroup).getLayoutManager().getWidth(),
                            rowHeight));
        }

        return new BirthdayListViewHolder(view);
    }

    /** Binds a view to the RecyclerView. */
    @Override
    public void onBindViewHolder(BirthdayListViewHolder birthdayListViewHolder, int position) {
        BirthdayEntry item = getItem(position);
        // A null item leaves the holder as it was last bound.
        if (item == null) {
            return;
        }

        birthdayListViewHolder.setOnItemClicked(() -> {
            onItemClicked.onClicked(item);
        });

        if (onContextMenu != null) {
            birthdayListViewHolder.getRootView().setOnLongClickListener((view)-> {
                // Recorded here because the context menu callback receives the view but not the
                // position.
                contextMenuPosition = birthdayListViewHolder.getAdapterPosition();

                // We'll handle the long-press event with a context menu elsewhere.
                return false;
            });

            // This will populate the context menu of each element
            birthdayListViewHolder.getRootView().setOnCreateContextMenuListener(this::contextMenuListenerWrapper);
        }

        // Reapplied on every bind because holders are reused for different entries.
        birthdayListViewHolder.getNameView().setTextAppearance(
                birthdayListViewHolder.getRootView().getContext(),
                listEntryFormatter.getNameStyle());
        birthdayListViewHolder.getNameView().setText(item.personName());
        birthdayListViewHolder.getDateView().setText(listEntryFormatter.getDateString(item));
        birthdayListViewHolder.getTypeView().setText(listEntryFormatter.getTypeText(item));

        birthdayListViewHolder.getInNDaysView().setTextAppearance(
                birthdayListViewHolder.getRootView().getContext(),
                listEntryFormatter.getDaysCounterStyle());
        birthdayListViewHolder.getInNDaysView().setText(listEntryFormatter.getInNDaysString(item));

        // Clear any image left over from a previous binding.
        birthdayListViewHolder.getEntryImageSetView().setFormattedListEntry(fragment, null);

        if (listEntryFormatter.shouldShowImage()) {
            // Remember which entry this view is bound to, so that an async result for an
            // entry the view no longer shows can be discarded.
            viewListeners.put(birthdayListViewHolder.getRootView(), item);

            // The formatting needs to happen async and will show results after the formatting
            // updates, hence the listener.
            Async.create(birthdayListViewHolder.getEntryImageSetView().getContext(),
                    listEntryFormatter.getFormattedListEntry(eventTypeImageProvider, item))
                .thenBlockingOnMainThread((formattedEntry) -> {
                    // The view we bound no longer represents the item we were processing.
                    BirthdayEntry boundEntry = viewListeners.get(birthdayListViewHolder.getRootView());
                    // A different entry, or a changed one, means the view was rebound. A missing
                    // mapping means the view is no longer waiting for this result.
                    if (!item.equals(boundEntry)) {
                        return null;
                    }

                    // The event was processed, remove our view from the list we're still waiting for.
                    viewListeners.remove(birthdayListViewHolder.getRootView());

                    birthdayListViewHolder.getEntryImageSetView().setFormattedListEntry(fragment, formattedEntry);

                    return null;
                }).run();
        } else {
            // We don't want an event-listening view, remove it. There might have been an existing
            // entry (say, we just reused a view).
            viewListeners.remove(birthdayListViewHolder.getRootView());
        }

        // Chosen by position rather than by entry, so it must be reset whenever a holder is bound
        // at a new position.
        birthdayListViewHolder.getBackgroundView().setBackgroundResource(
                listEntryFormatter.getBackgroundResource(position));
    }

    /**
     * Return the ID of the entry.
     *
     * @param position The position of the desired entry item.
     */
    @Override
    public long getItemId(int position) {
        // Ids come from the entry, so they follow the entry when positions shift.
        return getItem(position).id();
    }

    private void contextMenuListenerWrapper(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // Rejects RecyclerView.NO_POSITION (-1) and positions past the end, for example when the
        // list shrank after the long press.
        if (contextMenuPosition < 0 || contextMenuPosition >= getItemCount()) {
            // Invalid position
            return;
        }

        BirthdayEntry be = getItem(contextMenuPosition);

        if (onContextMenu != null) {
            onContextMenu.onContextMenu(be, contextMenu);
        }
    }

    /**
     * Sets the sort order used for the section names.
     *
     * @param sortOrder 0 for sorting by date, 1 for sorting by name.
     */
    public void setSortOrder(int sortOrder) {
        // Takes effect on the next getSectionName call. No rows are rebound here.
        this.sortOrder = sortOrder;
    }

    @Override
    public String getSectionName(int position) {
        BirthdayEntry be = getItem(position);

        switch (sortOrder) {
            case BirthdayStore.SORT_DATE:
                // Month name in the default locale. For example, any date in March gives "March".
                return sectionFormatter.format(be.date().toDate());

            case BirthdayStore.SORT_NAME:
                // Names for which Strings.isEmpty holds get an empty section, so substring(0,1) is
                // never reached for them.
                if (Strings.isEmpty(be.personName())) {
                    return "";
                }

                // First character upper-cased in the default locale, e.g. "anna" gives "A".
                return be.personName().substring(0,1).toUpperCase();

            default:
                return "";
        }
    }
}
