/*
 * Wraps the view_date_format_selector layout, a TextInputLayout root with one
 * AutoCompleteTextView, and throws a NullPointerException naming the id when that child cannot be
 * found.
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

public final class ViewDateFormatSelectorBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final AutoCompleteTextView dateFormat;

  private ViewDateFormatSelectorBinding(@NonNull TextInputLayout rootView,
      @NonNull AutoCompleteTextView dateFormat) {
    this.rootView = rootView;
    this.dateFormat = dateFormat;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDateFormatSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDateFormatSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the TextInputLayout itself for bind. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_date_format_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDateFormatSelectorBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the code after the labelled block can name it; here only
    // date_format can fail.
    int id;
    missingId: {
      id = R.id.date_format;
      AutoCompleteTextView dateFormat = ViewBindings.findChildViewById(rootView, id);
      if (dateFormat == null) {
        break missingId;
      }

      // The cast requires the root to be a TextInputLayout, or a ClassCastException is thrown.
      return new ViewDateFormatSelectorBinding((TextInputLayout) rootView, dateFormat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
