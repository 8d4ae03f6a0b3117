/*
 * Holds the views of one contact row, looked up once by id when the holder is built, and hands
 * them to the adapter for binding. A click anywhere on the row is forwarded to a no-argument
 * callback that is set on each binding.
 */
package com.galnorio.ebobirthday.view;

import android.view.View;
import android.widget.QuickContactBadge;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorio.ebobirthday.R;

/*
 * View holder for the items in the Contact list.
 */
public class EditContactsViewHolder extends RecyclerView.ViewHolder {
    @FunctionalInterface
    public interface OnItemClicked {
        void onClicked();
    }

    private final View rootView;
    private final View backgroundView;
    private final TextView nameView;
    private final TextView datesView;
    private final QuickContactBadge contactView;

    public EditContactsViewHolder(View itemView) {
        super(itemView);

        this.rootView = itemView;
        this.backgroundView = itemView.findViewById(R.id.main_background);
        // The name and dates use the framework's text1 and text2 ids, so the row layout must
        // define these together with main_background and Image.
        nameView = itemView.findViewById(android.R.id.text1);
        datesView = itemView.findViewById(android.R.id.text2);
        contactView = itemView.findViewById(R.id.Image);
    }

    public void setOnItemClicked(OnItemClicked onItemClicked) {
        // Each call replaces the listener set on the root view by the previous call.
        rootView.setOnClickListener(view -> onItemClicked.onClicked());
    }

    public TextView getNameView() {
        return nameView;
    }

    public TextView getDatesView() {
        return datesView;
    }

    public QuickContactBadge getContactView() {
        return contactView;
    }

    public View getRootView() {
        return rootView;
    }

    public View getBackgroundView() {
        return backgroundView;
    }
}
