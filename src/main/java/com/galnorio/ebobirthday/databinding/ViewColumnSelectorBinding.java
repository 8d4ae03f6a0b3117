/*
 * Wraps the view_column_selector layout, a TextInputLayout root with one AutoCompleteTextView, and
 * fails fast with a NullPointerException naming the id when that child is missing.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewColumnSelectorBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final AutoCompleteTextView columnName;

  private ViewColumnSelectorBinding(@NonNull TextInputLayout rootView,
      @NonNull AutoCompleteTextView columnName) {
    this.rootView = rootView;
    this.columnName = columnName;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewColumnSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewColumnSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the TextInputLayout itself, which bind needs. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_column_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewColumnSelectorBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the failure path after the labelled block can report it;
    // with one child it can only be column_name.
    int id;
    missingId: {
      id = R.id.column_name;
      AutoCompleteTextView columnName = ViewBindings.findChildViewById(rootView, id);
      if (columnName == null) {
        break missingId;
      }

      // The cast requires the root to be a TextInputLayout, or a ClassCastException is thrown.
      return new ViewColumnSelectorBinding((TextInputLayout) rootView, columnName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
