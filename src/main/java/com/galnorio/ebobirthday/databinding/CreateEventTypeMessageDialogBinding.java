/*
 * Binds a dialog layout whose LinearLayout root contains one EditText for an event type name.
 * inflate builds create_event_type_message_dialog and calls bind. bind finds the EditText among
 * the root's descendants, throws with the id's resource name if it is absent, and casts the root
 * to LinearLayout.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

public final class CreateEventTypeMessageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText eventTypeName;

  private CreateEventTypeMessageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText eventTypeName) {
    this.rootView = rootView;
    this.eventTypeName = eventTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateEventTypeMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateEventTypeMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the returned view is the new root. parent, when given, only
    // supplies layout parameters unless attachToParent adds the root to it, which requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.create_event_type_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateEventTypeMessageDialogBinding bind(@NonNull View rootView) {
    EditText eventTypeName = ViewBindings.findChildViewById(rootView, R.id.event_type_name);
    if (eventTypeName == null) {
      throw new NullPointerException("Missing required view with ID: "
    .concat(rootView.getResources().getResourceName(R.id.event_type_name)));
    }

    return new CreateEventTypeMessageDialogBinding((LinearLayout) rootView, eventTypeName);
  }
}
