/*
 * Binds the editable_date layout: a LinearLayout root with a date Button and a delete_undo
 * ImageButton. inflate builds the tree, and bind finds both children by id. bind then either
 * returns an immutable holder or throws naming the missing id.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

/**
 * A viewbinding for the R.layout.editable_date layout resource.
 *
 */
public final class EditableDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button date;

  @NonNull
  public final ImageButton deleteUndo;

  private EditableDateBinding(@NonNull LinearLayout rootView, @NonNull Button date,
      @NonNull ImageButton deleteUndo) {
    this.rootView = rootView;
    this.date = date;
    this.deleteUndo = deleteUndo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditableDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditableDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.editable_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditableDateBinding bind(@NonNull View rootView) {

    int id;
    // Lookups run date then delete_undo; the first null breaks out with id still set to the id
    // that failed, which is turned into its resource name for the exception.
    missingId: {
      id = R.id.date;
      // Assigning the generic result to Button throws ClassCastException if the view with this id
      // has another type.
      Button date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.delete_undo;
      ImageButton deleteUndo = ViewBindings.findChildViewById(rootView, id);
      if (deleteUndo == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout,
      // even when both children were found.
      return new EditableDateBinding((LinearLayout) rootView, date, deleteUndo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
