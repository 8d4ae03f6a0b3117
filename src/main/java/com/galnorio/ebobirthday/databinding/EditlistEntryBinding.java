/*
 * Binds the editlist_entry layout: a LinearLayout root holding a QuickContactBadge, a
 * RelativeLayout and two TextViews with the platform ids text1 and text2. bind finds the four
 * children by id in order and uses the root itself as mainBackground. It returns an immutable
 * holder or throws naming the first missing id. The inflate overloads create the tree and hand it
 * to bind.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * A viewbinding for the R.layout.editlist_entry layout resource.
 *
 */
public final class EditlistEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  private EditlistEntryBinding(@NonNull LinearLayout rootView, @NonNull QuickContactBadge Image,
      @NonNull RelativeLayout RelativeLayout01, @NonNull LinearLayout mainBackground,
      @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.Image = Image;
    this.RelativeLayout01 = RelativeLayout01;
    this.mainBackground = mainBackground;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditlistEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditlistEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root parent-based layout parameters. Attaching
    // happens afterward only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.editlist_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditlistEntryBinding bind(@NonNull View rootView) {

    int id;
    // Each lookup sets id first, so a break leaves the missing view's id for getResourceName; with
    // Image and text2 both absent, only Image is named.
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

      // mainBackground is the root view, not a looked-up child, so it and rootView are one object;
      // in the card-theme holder, main_background is instead a separate child.
      LinearLayout mainBackground = (LinearLayout) rootView;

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

      return new EditlistEntryBinding((LinearLayout) rootView, Image, RelativeLayout01,
          mainBackground, text1, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
