/*
 * Binds the request_contact_permission layout: inflate builds the tree and passes its root to
 * bind, which requires a RequestContactPermissionView under R.id.request_permission and a
 * FrameLayout root before it constructs the binding.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.view.RequestContactPermissionView;

public final class RequestContactPermissionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The one child view the binding exposes; it is non-null because bind checks it before calling
   * the constructor.
   */
  @NonNull
  public final RequestContactPermissionView requestPermission;

  private RequestContactPermissionBinding(@NonNull FrameLayout rootView,
      @NonNull RequestContactPermissionView requestPermission) {
    this.rootView = rootView;
    this.requestPermission = requestPermission;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestContactPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestContactPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below so that bind receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.request_contact_permission, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestContactPermissionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.request_permission;
      // The view under this id must be a RequestContactPermissionView; any other class fails here
      // with ClassCastException.
      RequestContactPermissionView requestPermission = ViewBindings.findChildViewById(rootView, id);
      if (requestPermission == null) {
        break missingId;
      }

      return new RequestContactPermissionBinding((FrameLayout) rootView, requestPermission);
    }
    // Reached only after the break; the message names the id in package:type/entry form, ending in
    // id/request_permission.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
