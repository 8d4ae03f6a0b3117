/*
 * Binds the editlist_entry_card_theme layout, whose FrameLayout root contains a QuickContactBadge,
 * a RelativeLayout, a main_background LinearLayout, and TextViews with the platform ids text1 and
 * text2. Its fields match the editlist_entry holder, but here mainBackground is a descendant
 * looked up by id. bind resolves all five in a fixed order and returns an immutable holder, or
 * throws naming the first id not found.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.QuickContactBadge;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

/**
 * A viewbinding for the R.layout.editlist_entry_card_theme layout resource.
 *
 */
public final class EditlistEntryCardThemeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final QuickContactBadge Image;

  @NonNull
  public final RelativeLayout RelativeLayout01;

  @NonNull
  public final LinearLayout mainBackground;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private EditlistEntryCardThemeBinding(@NonNull FrameLayout rootView,
      @NonNull QuickContactBadge Image, @NonNull RelativeLayout RelativeLayout01,
      @NonNull LinearLayout mainBackground, @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.Image = Image;
    this.RelativeLayout01 = RelativeLayout01;
    this.mainBackground = mainBackground;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditlistEntryCardThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditlistEntryCardThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters at inflation; addView below attaches on request
    // and needs parent non-null.
    View root = inflater.inflate(R.layout.editlist_entry_card_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditlistEntryCardThemeBinding bind(@NonNull View rootView) {

    int id;
    // id tracks the lookup in progress, so breaking on the first null carries the failing id past
    // the constructor to the error message.
    missingId: {
      id = R.id.Image;
      QuickContactBadge Image = ViewBindings.findChildViewById(rootView, id);
      if (Image == null) {
        break missingId;
      }

      id = R.id.RelativeLayout01;
      RelativeLayout RelativeLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayout01 == null) {
        break missingId;
      }

      // Unlike the plain entry layout, mainBackground must exist as a child with id
      // main_background; a missing one throws instead of falling back to the root.
      id = R.id.main_background;
      LinearLayout mainBackground = ViewBindings.findChildViewById(rootView, id);
      if (mainBackground == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = android.R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all lookups succeed, so a root of another type fails
      // here with ClassCastException.
      return new EditlistEntryCardThemeBinding((FrameLayout) rootView, Image, RelativeLayout01,
          mainBackground, text1, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
