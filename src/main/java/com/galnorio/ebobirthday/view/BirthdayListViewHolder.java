package com.galnorio.ebobirthday.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorio.ebobirthday.R;

/**
 * This is the optimization representation of a view. It is used to reduce the high cost of
 * findViewById().
 */
public class BirthdayListViewHolder extends RecyclerView.ViewHolder {
    /**
     * Additional listener to monitor item clicks.
     */
    @FunctionalInterface
    public interface OnItemClicked {
        /**
         * Called when an item in the list is clicked.
         */
        void onClicked();
    }

    /**
     * Same object as itemView; kept so callers can reach it through getRootView().
     */
    private final View rootView;
    private final View backgroundView;
    private final EntryImageSetView entryImageSetView;
    private final TextView nameView;
    private final TextView dateView;
    private final TextView typeView;
    private final TextView inNDaysView;

    private OnItemClicked onItemClicked;

    /**
     * Create a ViewHolder from an inflated list entry view.
     */
    public BirthdayListViewHolder(View itemView) {
        super(itemView);

        // Each child lookup happens once, here, rather than on every bind. If the layout lacks one
        // of these ids, findViewById returns null and the matching getter returns null too.
        rootView = itemView;
        backgroundView = itemView.findViewById(R.id.main_background);
        entryImageSetView = itemView.findViewById(R.id.entry_image);
        nameView = itemView.findViewById(android.R.id.text1);
        dateView = itemView.findViewById(android.R.id.text2);
        typeView = itemView.findViewById(R.id.text3);
        inNDaysView = itemView.findViewById(R.id.text4);
    }

    /**
     * Set on-click listener for List View item.
     *
     * @param onItemClicked The listener to call when the item is clicked.
     */
    public void setOnItemClicked(OnItemClicked onItemClicked) {
        // Each call replaces the root view's click listener. Rebinding a reused holder therefore
        // does not stack handlers, and only the last bound entry reacts to clicks.
        rootView.setOnClickListener((view) -> onItemClicked.onClicked());
    }

    /**
     * Access the child view that shows the list item's image.
     *
     * @return Image view for this list item.
     */
    public EntryImageSetView getEntryImageSetView() {
        return entryImageSetView;
    }

    /**
     * Access the TextView for the entry's name.
     *
     * @return The TextView to be used as the name of the entry.
     */
    public TextView getNameView() {
        return nameView;
    }

    /**
     * Access the TextView for the entry's date.
     *
     * @return The TextView to be used as the date of the entry.
     */
    public TextView getDateView() {
        return dateView;
    }

    /**
     * Access the TextView for the entry's type text.
     *
     * @return The TextView to be used as the type of the entry.
     */
    public TextView getTypeView() {
        return typeView;
    }

    /**
     * Access the TextView used to show the days counter.
     *
     * @return The TextView to be used as the days counter.
     */
    public TextView getInNDaysView() {
        return inNDaysView;
    }

    /**
     * The root of the view passed when instantiating the holder.
     *
     * @return The root view.
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * The background view of this view.
     *
     * @return The background view of this view.
     */
    public View getBackgroundView() {
        return backgroundView;
    }
}
