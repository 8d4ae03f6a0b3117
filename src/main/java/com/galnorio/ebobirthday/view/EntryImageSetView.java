/*
 * Shows one list entry's picture plus an optional corner overlay, loading the main image through
 * Glide tied to a Fragment. setFormattedListEntry records the entry and fragment but only draws
 * while the view is attached. onAttachedToWindow replays the recorded entry, and
 * onDetachedFromWindow drops the fragment, so after a detach nothing is replayed until the entry
 * is set again. A layout listener on the plain image keeps the overlay at half that image's size.
 */
package com.galnorio.ebobirthday.view;

import android.content.Context;
import android.provider.ContactsContract;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.galnorio.ebobirthday.databinding.ViewEntryImageSetBinding;

public class EntryImageSetView extends FrameLayout {

    ViewEntryImageSetBinding binding;

    /**
     * Set by the attach and detach callbacks; while false, setFormattedListEntry only records its
     * arguments and leaves every image hidden.
     */
    private boolean isAttached;

    private FormattedListEntry currentFormattedListEntry;
    private Fragment fragment;

    public EntryImageSetView(Context context) {
        super(context);
        init(context);
    }

    public EntryImageSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EntryImageSetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public EntryImageSetView(Context context, AttributeSet attrs,
                             int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        isAttached = true;

        if (fragment != null) {
            // Replays an entry that was set before attachment, because that earlier call returned
            // before loading anything.
            setFormattedListEntry(fragment, currentFormattedListEntry);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // With the fragment cleared, a later reattach does not replay; a new setFormattedListEntry
        // call is needed.
        fragment = null;

        isAttached = false;
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = ViewEntryImageSetBinding.inflate(inflater, this, true);

        binding.simpleImage.addOnLayoutChangeListener(this::onLayoutChanged);
    }

    public void setFormattedListEntry(Fragment fragment, FormattedListEntry formattedEntry) {
        // All three images start hidden so nothing from the previous entry stays visible,
        // including when the method returns early below.
        binding.smallOverlay.setVisibility(View.INVISIBLE);
        binding.contactImage.setVisibility(View.INVISIBLE);
        binding.simpleImage.setVisibility(View.INVISIBLE);

        currentFormattedListEntry = formattedEntry;

        this.fragment = fragment;

        if (formattedEntry == null || !isAttached) {
            return;
        }

        if (formattedEntry.overlayDrawable() != null) {
            binding.smallOverlay.setImageDrawable(formattedEntry.overlayDrawable());
            binding.smallOverlay.setVisibility(View.VISIBLE);
        }

        // An entry with a contact URI uses the contact image view, which also gets the URI and
        // large mode; otherwise the simple image view is used.
        ImageView entryImage = formattedEntry.contactUri() != null ?
                binding.contactImage :
                binding.simpleImage;

        if (formattedEntry.contactUri() != null) {
            binding.contactImage.assignContactUri(formattedEntry.contactUri());
            binding.contactImage.setMode(ContactsContract.QuickContact.MODE_LARGE);
        }

        // Clearing first keeps the old picture from showing while Glide loads, and leaves the view
        // empty if the entry has no main image source.
        entryImage.setImageDrawable(null);
        entryImage.setVisibility(View.VISIBLE);

        // Sources are tried in order: a drawable, then a contact photo requested at low
        // resolution, then an image URI cropped to fill the view; only the first non-null one is
        // loaded.
        if (formattedEntry.mainDrawable() != null) {
            Glide.with(fragment)
                    .load(formattedEntry.mainDrawable())
                    .into(entryImage);
        } else if (formattedEntry.mainContactUri() != null) {
            Glide.with(fragment)
                    .load(
                            ContactPhotoModelLoader.ContactPhotoRequest.builder()
                                    .setContactUri(formattedEntry.mainContactUri())
                                    .setIsHighRes(false)
                                    .build()
                    )
                    .into(entryImage);
        } else if (formattedEntry.mainImageUri() != null) {
            Glide.with(fragment)
                    .load(formattedEntry.mainImageUri())
                    .centerCrop()
                    .into(entryImage);
        }

        entryImage.setVisibility(View.VISIBLE);
    }

    private void onLayoutChanged(
            View view,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom) {
        // Keeps the overlay at half the simple image's size, for example a 96 by 80 pixel image
        // gives a 48 by 40 overlay; integer division drops odd remainders.
        ViewGroup.LayoutParams params = binding.smallOverlay.getLayoutParams();
        params.width = (right - left) / 2;
        params.height = (bottom - top) / 2;
        binding.smallOverlay.setLayoutParams(params);
    }
}
