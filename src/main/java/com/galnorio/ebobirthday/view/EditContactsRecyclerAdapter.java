/*
 * Binds a list of contact entries to RecyclerView rows for editing contact dates, and gives the
 * fast scroller a first-letter section label for each row. The constructor reads two preferences
 * and the current theme's backgrounds once. onBindViewHolder then fills each row with the name, a
 * date string from the view model, an optional photo loaded through Glide, and alternating
 * backgrounds. A long press stores the row's position in shared state, and the context menu
 * listener reads that state later so the callback gets the pressed entry. Two maps link each badge
 * view to a drawable observer and that observer to its LiveData source, so observers can be
 * removed on rebind and on detach.
 */
package com.galnorio.ebobirthday.view;

import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.theme.ThemeUtils;
import com.galnorio.ebobirthday.viewmodel.EditContactsDatesViewModel;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.google.common.base.Preconditions;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * The adapter handling the data in the Edit Contact Dates list
 */
public class EditContactsRecyclerAdapter extends RecyclerView.Adapter<EditContactsViewHolder>
        implements FastScrollRecyclerView.SectionedAdapter {
    @FunctionalInterface
    public interface OnContextMenu {

        /*
         * Callback for context menu
         *
         * @param contactListEntry Contact on which the context menu was invoked
         * @param menu Context menu
         */
        void onContextMenu(EditContactsDatesViewModel.ContactListEntry contactListEntry,
                           ContextMenu menu);
    }

    @FunctionalInterface
    public interface OnItemClicked {

        /*
         * On click callback
         *
         * @param contactListEntry Contact which was clicked
         */
        void onItemClicked(EditContactsDatesViewModel.ContactListEntry contactListEntry);
    }

    /**
     * Preference keys. Both preferences default to true when they are unset.
     */
    private final static String ALTERNATE_BACKGROUND_KEY = "AlternateBackground";

    private final static String SHOW_CONTACT_PHOTO = "ShowContactPhoto";

    private final Fragment fragment;

    private final List<EditContactsDatesViewModel.ContactListEntry> contactList;

    private final boolean alternateBackground;

    private final boolean showContactPhoto;

    /**
     * Default row backgrounds. The constructor replaces them with the theme's values when a style
     * is set.
     */
    private int mainBg = R.drawable.verydarkgradient;

    private int altBg = R.drawable.darkgradient;

    private final EditContactsDatesViewModel viewModel;

    private final OnContextMenu onContextMenu;

    private final OnItemClicked onItemClicked;

    private final ListTheme listTheme;

    /**
     * Keyed by the badge view, so a recycled holder can find the observer left from its earlier
     * binding.
     */
    private final Map<View, Observer<Drawable>> observers = new HashMap<>();

    /**
     * Links each observer back to its LiveData source, which is needed to call removeObserver.
     */
    private final Map<Observer<Drawable>, MutableLiveData<Drawable>> observerSources = new HashMap<>();

    /**
     * Adapter position of the last long-pressed row. The long-click listener writes it and
     * contextMenuListenerWrapper reads it.
     */
    private int contextMenuPosition;

    public EditContactsRecyclerAdapter(Fragment fragment,
                                       ListTheme listTheme,
                                       List<EditContactsDatesViewModel.ContactListEntry> contactList,
                                       OnContextMenu onContextMenu,
                                       PreferenceInterface preferenceStore,
                                       EditContactsDatesViewModel viewModel,
                                       OnItemClicked onItemClicked) {

        this.fragment = Preconditions.checkNotNull(fragment);
        this.contactList = contactList;
        this.onContextMenu = onContextMenu;
        this.viewModel = viewModel;
        this.onItemClicked = onItemClicked;

        this.listTheme = Preconditions.checkNotNull(listTheme);

        alternateBackground = preferenceStore.getBoolean(ALTERNATE_BACKGROUND_KEY, true);
        showContactPhoto = preferenceStore.getBoolean(SHOW_CONTACT_PHOTO, true);

        // When a theme style is active, both backgrounds come from it, with 0 passed as the
        // fallback resource.
        if (ThemeUtils.currentStyle != null) {
            mainBg = ThemeUtils.currentStyle.getResourceId("mainBg", 0);
            altBg = ThemeUtils.currentStyle.getResourceId("altBg", 0);
        }
    }

    @Override
    public EditContactsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout comes from the list theme. attachToRoot is false because the RecyclerView
        // attaches the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(listTheme.contactEntryResourceId(), parent, false);

        return new EditContactsViewHolder(itemView);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the contact ids, not list positions.
        return contactList.get(position).getContactId();
    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }

    @Override
    public void onBindViewHolder(EditContactsViewHolder holder, int position) {
        if (contactList.size() < position || position < 0) {
            return;
        }

        // Find Contact and populate Views necessary
        final EditContactsDatesViewModel.ContactListEntry contact = contactList.get(position);

        // The click lambda captures the contact for this binding, so rebinding replaces the
        // listener with one for the new entry.
        holder.setOnItemClicked(() -> onItemClicked.onItemClicked(contact));
        // Any observer left from this badge view's earlier binding is removed from its source
        // before the view is reused, so its updates stop reaching the recycled row.
        final Observer observer = observers.get(holder.getContactView());

        if (observer != null) {
            MutableLiveData<Drawable> source = observerSources.get(observer);
            if (source != null) {
                source.removeObserver(observer);
                observerSources.remove(observer);
            }
        }

        observers.remove(holder.getContactView());

        holder.getNameView().setText(contact.getName());
        holder.getDatesView().setText(viewModel.createDateString(contact.getPersonLookupKey()));

        if (showContactPhoto) {
            // The old image is cleared first, so a recycled row does not show the previous
            // contact's photo while Glide loads the new one.
            holder.getContactView().setImageDrawable(null);
            holder.getContactView().setMode(ContactsContract.QuickContact.MODE_LARGE);
            holder.getContactView().assignContactUri(viewModel.getContactUri(contact));

            // Glide.with(fragment) ties the load to the fragment's lifecycle. The request is
            // served by the ContactPhotoModelLoader registered in the app Glide module, and it
            // asks for the low-resolution photo.
            Glide.with(fragment)
                .load(ContactPhotoModelLoader.ContactPhotoRequest.builder()
                    .setContactUri(viewModel.getContactUri(contact))
                    .setIsHighRes(false)
                    .build()
                ).into(holder.getContactView());
        } else {
            holder.getContactView().setVisibility(View.GONE);
        }

        if (alternateBackground) {
            // Odd positions get altBg and even positions get mainBg, so rows 0, 1 and 2 show main,
            // alt, main.
            if ((position & 1) == 1) {
                holder.getBackgroundView().setBackgroundResource(altBg);
            } else {
                holder.getBackgroundView().setBackgroundResource(mainBg);
            }
        } else {
            holder.getBackgroundView().setBackgroundResource(mainBg);
        }

        // Remember the long-pressed position so the context menu knows which contact it is for.
        if (onContextMenu != null) {
            holder.getRootView().setOnLongClickListener(view -> {
                // The position is read at press time rather than taken from the bound position,
                // because the row may have moved since binding. Returning false lets the long
                // press carry on, so the context menu is still created.
                contextMenuPosition = holder.getAdapterPosition();
                return false;
            });

            holder.getRootView().setOnCreateContextMenuListener(this::contextMenuListenerWrapper);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        for (Map.Entry<Observer<Drawable>, MutableLiveData<Drawable>> entry :
                observerSources.entrySet()) {
            // Every tracked observer is detached from its LiveData before both maps are cleared,
            // so none stay attached after the adapter leaves the RecyclerView.
            entry.getValue().removeObserver(entry.getKey());
        }

        observerSources.clear();
        observers.clear();
    }

    @Override
    public String getSectionName(int position) {
        EditContactsDatesViewModel.ContactListEntry contact = contactList.get(position);

        // A row with an empty name gets an empty label. Otherwise the label is the first character
        // upper-cased with the default locale, so "anna" gives "A".
        if (Strings.isEmpty(contact.getName())) {
            return "";
        }

        return contact.getName().substring(0, 1).toUpperCase();
    }

    private void contextMenuListenerWrapper(ContextMenu menu, View view,
                                            ContextMenu.ContextMenuInfo info) {
        // The stored position is checked against the current list size, because the list may have
        // shrunk since the long press.
        if (contextMenuPosition >= 0 && contextMenuPosition < contactList.size()) {
            EditContactsDatesViewModel.ContactListEntry contact = contactList.get(
                    contextMenuPosition);

            if (onContextMenu != null) {
                onContextMenu.onContextMenu(contact, menu);
            }
        }
    }
}
