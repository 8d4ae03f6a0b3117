/*
 * Binds the donation_entry layout: a LinearLayout root holding one TextView with the platform id
 * text1. Either inflate overload builds the view tree and passes it to bind. bind resolves the
 * child and stores it with the root in an immutable holder, and callers may also call bind
 * directly on a tree they already have.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

/**
 * A viewbinding for the R.layout.donation_entry layout resource.
 *
 */
public final class DonationEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout donationEntry;

  @NonNull
  public final TextView text1;

  private DonationEntryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout donationEntry,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.donationEntry = donationEntry;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DonationEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DonationEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters without adding the
    // view. It is added below only on request, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.donation_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DonationEntryBinding bind(@NonNull View rootView) {

    // The root is itself the donationEntry view, so both fields reference one object; a root that
    // is not a LinearLayout fails this cast.
    LinearLayout donationEntry = (LinearLayout) rootView;

    int id = android.R.id.text1;
    TextView text1 = ViewBindings.findChildViewById(rootView, id);
    if (text1 == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new DonationEntryBinding((LinearLayout) rootView, donationEntry, text1);
  }
}
