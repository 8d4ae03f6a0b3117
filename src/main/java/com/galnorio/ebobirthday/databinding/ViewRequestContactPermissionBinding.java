/*
 * Binds the view_request_contact_permission layout, a LinearLayout root with two Buttons and a
 * TextView, to typed public fields. Each inflate path finishes in bind, which finds the three
 * children by ID and constructs the instance only when all are present. allowContacts,
 * denyContacts and textView8 are therefore non-null on any returned object; otherwise bind throws
 * a NullPointerException naming the first absent ID.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

/** Binding class for the view_request_contact_permission layout XML. */
public final class ViewRequestContactPermissionBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; bind casts to that type, so another root type throws
   * ClassCastException.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final Button allowContacts;

  @NonNull public final Button denyContacts;

  @NonNull public final TextView textView8;

  private ViewRequestContactPermissionBinding(
      @NonNull LinearLayout rootView,
      @NonNull Button allowContacts,
      @NonNull Button denyContacts,
      @NonNull TextView textView8) {
    this.rootView = rootView;
    this.allowContacts = allowContacts;
    this.denyContacts = denyContacts;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRequestContactPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRequestContactPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false yields layout parameters without attaching, and keeps the
    // return value the inflated root. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_request_contact_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRequestContactPermissionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and reports its resource ID.
    int id;
    missingId: {
      id = R.id.allow_contacts;
      Button allowContacts = ViewBindings.findChildViewById(rootView, id);
      if (allowContacts == null) {
        break missingId;
      }

      id = R.id.deny_contacts;
      Button denyContacts = ViewBindings.findChildViewById(rootView, id);
      if (denyContacts == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      return new ViewRequestContactPermissionBinding((LinearLayout) rootView, allowContacts,
          denyContacts, textView8);
    }
    // For example, with allow_contacts present but deny_contacts absent, id still holds
    // R.id.deny_contacts here, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
