/*
 * Binds the edit_event_view layout, whose CardView root holds an EditableDateView, an ImageView
 * and a TextView. The inflate overloads build the tree and hand it to bind. bind finds each child
 * by id, fails on the first one that is absent, and otherwise returns an immutable holder of the
 * root and its children.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.view.EditableDateView;

/**
 * A viewbinding for the R.layout.edit_event_view layout resource.
 *
 */
public final class EditEventViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final EditableDateView eventDate;

  @NonNull
  public final ImageView eventImage;

  @NonNull
  public final TextView eventName;

  private EditEventViewBinding(@NonNull CardView rootView, @NonNull EditableDateView eventDate,
      @NonNull ImageView eventImage, @NonNull TextView eventName) {
    this.rootView = rootView;
    this.eventDate = eventDate;
    this.eventImage = eventImage;
    this.eventName = eventName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditEventViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditEventViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent only supplies layout parameters; the adding happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_event_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditEventViewBinding bind(@NonNull View rootView) {

    int id;
    // The labeled block runs the lookups in order, and id always holds the id just searched. A
    // break on the first null skips the constructor and leaves that id for the error message, so
    // with both event_image and event_name absent only event_image is reported.
    missingId: {
      id = R.id.event_date;
      EditableDateView eventDate = ViewBindings.findChildViewById(rootView, id);
      if (eventDate == null) {
        break missingId;
      }

      id = R.id.event_image;
      ImageView eventImage = ViewBindings.findChildViewById(rootView, id);
      if (eventImage == null) {
        break missingId;
      }

      id = R.id.event_name;
      TextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      return new EditEventViewBinding((CardView) rootView, eventDate, eventImage, eventName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
