/*
 * Binds a list item for adding an event type: a CardView root and the add_event_type Button inside
 * it. bind checks only for the button and reports a missing one by its resource name. The root
 * serves both as the binding's root and as addEventTypeLayout.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

public final class AddEventTypeListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button addEventType;

  @NonNull
  public final CardView addEventTypeLayout;

  private AddEventTypeListItemBinding(@NonNull CardView rootView, @NonNull Button addEventType,
      @NonNull CardView addEventTypeLayout) {
    this.rootView = rootView;
    this.addEventType = addEventType;
    this.addEventTypeLayout = addEventTypeLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddEventTypeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddEventTypeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_event_type_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddEventTypeListItemBinding bind(@NonNull View rootView) {
    Button addEventType = ViewBindings.findChildViewById(rootView, R.id.add_event_type);
    // With a single view to check, no labeled block or id variable is needed; the id is named
    // directly in the message.
    if (addEventType == null) {
      throw new NullPointerException("Missing required view with ID: "
    .concat(rootView.getResources().getResourceName(R.id.add_event_type)));
    }

    // The layout field is the root itself, taken by cast rather than looked up, because
    // findChildViewById searches only the root's descendants.
    CardView addEventTypeLayout = (CardView) rootView;

    return new AddEventTypeListItemBinding((CardView) rootView, addEventType, addEventTypeLayout);
  }
}
