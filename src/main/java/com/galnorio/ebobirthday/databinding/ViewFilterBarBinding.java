/*
 * Binds the view_filter_bar layout to three typed Button fields under a FrameLayout root. Callers
 * either go through one of the two inflate methods, which both end in bind, or pass an already
 * inflated view straight to bind. bind looks up each button by resource ID and reaches the private
 * constructor only when all three are found, so every instance holds non-null views.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

/** Binding class for the view_filter_bar layout XML. */
public final class ViewFilterBarBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final Button filter;

  @NonNull public final Button sortOrder;

  @NonNull public final Button theme;

  private ViewFilterBarBinding(
      @NonNull FrameLayout rootView,
      @NonNull Button filter,
      @NonNull Button sortOrder,
      @NonNull Button theme) {
    this.rootView = rootView;
    this.filter = filter;
    this.sortOrder = sortOrder;
    this.theme = theme;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterBarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attach false lets the inflater build the root's layout
    // parameters from that parent, yet it still returns the inflated root rather than parent,
    // which is what bind needs; addView then attaches by hand, and throws if attachToParent is
    // true with a null parent.
    View root = inflater.inflate(R.layout.view_filter_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterBarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and reports its resource ID.
    int id;
    // id is reassigned before each lookup, so after a break it holds the ID that failed; if
    // several views are absent, the first in the order filter, sort_order, theme is the one
    // reported.
    missingId: {
      id = R.id.filter;
      Button filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.sort_order;
      Button sortOrder = ViewBindings.findChildViewById(rootView, id);
      if (sortOrder == null) {
        break missingId;
      }

      id = R.id.theme;
      Button theme = ViewBindings.findChildViewById(rootView, id);
      if (theme == null) {
        break missingId;
      }

      return new ViewFilterBarBinding((FrameLayout) rootView, filter, sortOrder, theme);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
