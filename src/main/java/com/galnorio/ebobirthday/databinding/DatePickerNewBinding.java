/*
 * Binds a date entry layout: a LinearLayout root with a DatePicker calendar, an EditText for the
 * date and a no_year CheckBox. inflate builds date_picker_new and hands it to bind. bind looks up
 * calendar, date and no_year in that order. It either returns an instance with all three set or
 * throws naming the first id not found.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

public final class DatePickerNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DatePicker calendar;

  @NonNull
  public final EditText date;

  @NonNull
  public final CheckBox noYear;

  private DatePickerNewBinding(@NonNull LinearLayout rootView, @NonNull DatePicker calendar,
      @NonNull EditText date, @NonNull CheckBox noYear) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.date = date;
    this.noYear = noYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the new root because attach is false. addView below runs only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.date_picker_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerNewBinding bind(@NonNull View rootView) {
    int id;
    // For example, with calendar present and date missing, the break comes at the second check
    // with id equal to R.id.date, and no_year is never searched.
    missingId: {
      id = R.id.calendar;
      DatePicker calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.date;
      EditText date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.no_year;
      CheckBox noYear = ViewBindings.findChildViewById(rootView, id);
      if (noYear == null) {
        break missingId;
      }

      return new DatePickerNewBinding((LinearLayout) rootView, calendar, date, noYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
