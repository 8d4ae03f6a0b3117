/*
 * Binds a calendar picker dialog layout: a LinearLayout root with a Spinner named calendar and a
 * TextView named textView10. inflate builds dialog_calendar_picker and hands it to bind. bind
 * finds both children by id in that order and throws with the missing id's name if either is
 * absent.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

public final class DialogCalendarPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner calendar;

  @NonNull
  public final TextView textView10;

  private DialogCalendarPickerBinding(@NonNull LinearLayout rootView, @NonNull Spinner calendar,
      @NonNull TextView textView10) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.textView10 = textView10;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCalendarPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalendarPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the new root comes back from inflate. attachToParent then adds it by
    // hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_calendar_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalendarPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // In this layout the calendar id must hold a Spinner. If a view with this id has another
      // type, the typed assignment fails with ClassCastException rather than at the null check.
      id = R.id.calendar;
      Spinner calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      return new DialogCalendarPickerBinding((LinearLayout) rootView, calendar, textView10);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
