/*
 * Binds the editdates_list layout: a LinearLayout root holding a fast-scroll RecyclerView,
 * LinearLayouts for the empty, loading and no-permission states, and a permission Button. bind
 * uses the root as contactList, then finds the other five views by id in a fixed order. If all are
 * present it returns an immutable holder; otherwise it throws naming the first missing id. The
 * inflate overloads create the tree and pass it to bind.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

/**
 * A viewbinding for the R.layout.editdates_list layout resource.
 *
 */
public final class EditdatesListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contactList;

  @NonNull
  public final FastScrollRecyclerView contactRecyclerView;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final LinearLayout noPermission;

  @NonNull
  public final Button requestPermission;

  private EditdatesListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contactList,
      @NonNull FastScrollRecyclerView contactRecyclerView, @NonNull LinearLayout empty,
      @NonNull LinearLayout loading, @NonNull LinearLayout noPermission,
      @NonNull Button requestPermission) {
    this.rootView = rootView;
    this.contactList = contactList;
    this.contactRecyclerView = contactRecyclerView;
    this.empty = empty;
    this.loading = loading;
    this.noPermission = noPermission;
    this.requestPermission = requestPermission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditdatesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditdatesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; the explicit addView below runs on request and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.editdates_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditdatesListBinding bind(@NonNull View rootView) {

    // contactList is the root itself, cast before any lookup, so a root that is not a LinearLayout
    // fails here with ClassCastException rather than the missing-view exception.
    LinearLayout contactList = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.contact_recycler_view;
      FastScrollRecyclerView contactRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contactRecyclerView == null) {
        break missingId;
      }

      // This child uses the platform id android.R.id.empty rather than an app id, so the layout
      // must declare it with that id for the lookup to succeed.
      id = android.R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.no_permission;
      LinearLayout noPermission = ViewBindings.findChildViewById(rootView, id);
      if (noPermission == null) {
        break missingId;
      }

      // request_permission is checked last, so it is reported only when every earlier view was
      // found.
      id = R.id.request_permission;
      Button requestPermission = ViewBindings.findChildViewById(rootView, id);
      if (requestPermission == null) {
        break missingId;
      }

      return new EditdatesListBinding((LinearLayout) rootView, contactList, contactRecyclerView,
          empty, loading, noPermission, requestPermission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
