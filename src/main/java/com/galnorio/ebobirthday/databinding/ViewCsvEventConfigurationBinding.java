/*
 * Binds the view_csv_event_configuration layout, a CardView root containing a ColumnSelectorView,
 * a DateFormatSelectorView and a TextView, to final fields. Inflation runs through bind, which
 * resolves the three ids in order and throws, naming the first one missing. As a result, a holder
 * always carries all three views.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.view.ColumnSelectorView;
import com.galnorio.ebobirthday.view.DateFormatSelectorView;

public final class ViewCsvEventConfigurationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ColumnSelectorView columnSelector;

  @NonNull
  public final DateFormatSelectorView dateFormat;

  @NonNull
  public final TextView eventTypeName;

  private ViewCsvEventConfigurationBinding(@NonNull CardView rootView,
      @NonNull ColumnSelectorView columnSelector, @NonNull DateFormatSelectorView dateFormat,
      @NonNull TextView eventTypeName) {
    this.rootView = rootView;
    this.columnSelector = columnSelector;
    this.dateFormat = dateFormat;
    this.eventTypeName = eventTypeName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCsvEventConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the CardView unattached and without layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCsvEventConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the CardView for bind while parent still supplies layout
    // parameters. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_csv_event_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCsvEventConfigurationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.column_selector;
      // The custom view type is checked only by the cast on assignment, so a different view under
      // this id throws ClassCastException instead of the missing-view error.
      ColumnSelectorView columnSelector = ViewBindings.findChildViewById(rootView, id);
      if (columnSelector == null) {
        break missingId;
      }

      id = R.id.date_format;
      DateFormatSelectorView dateFormat = ViewBindings.findChildViewById(rootView, id);
      if (dateFormat == null) {
        break missingId;
      }

      id = R.id.event_type_name;
      TextView eventTypeName = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeName == null) {
        break missingId;
      }

      // All three lookups succeeded; the cast requires the root to be a CardView.
      return new ViewCsvEventConfigurationBinding((CardView) rootView, columnSelector, dateFormat,
          eventTypeName);
    }
    // If column_selector and date_format are found but event_type_name is not, id still holds
    // event_type_name and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
