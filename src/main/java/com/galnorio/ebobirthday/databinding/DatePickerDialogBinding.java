/*
 * Binds a dialog layout whose LinearLayout root wraps a single BirthdayPicker with id datePicker.
 * inflate builds date_picker_dialog and passes it to bind. bind fails with a NullPointerException
 * naming the id if the picker is not among the root's descendants.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.view.BirthdayPicker;

public final class DatePickerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BirthdayPicker datePicker;

  private DatePickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull BirthdayPicker datePicker) {
    this.rootView = rootView;
    this.datePicker = datePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.date_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerDialogBinding bind(@NonNull View rootView) {
    // The lookup is typed by the variable it is assigned to. A view with this id that is not a
    // BirthdayPicker therefore fails with ClassCastException here rather than at the null check.
    BirthdayPicker datePicker = ViewBindings.findChildViewById(rootView, R.id.datePicker);
    if (datePicker == null) {
      throw new NullPointerException("Missing required view with ID: "
    .concat(rootView.getResources().getResourceName(R.id.datePicker)));
    }

    return new DatePickerDialogBinding((LinearLayout) rootView, datePicker);
  }
}
