/*
 * Binds the widget_ebobirthday_ugly layout to the same field set as WidgetEbobirthdayBinding:
 * three TextViews and the LinearLayout root, which is held both as rootView and as widget.
 * Inflating by either inflate method ends in bind. bind finds the TextViews by ID in the order
 * MainContent, NoUpcomingDates, title, and constructs an instance only when all are present.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

/** Binding class for the widget_ebobirthday_ugly layout XML. */
public final class WidgetEbobirthdayUglyBinding implements ViewBinding {
  /**
   * Returned by getRoot; the LinearLayout cast in bind makes any other root type fail with
   * ClassCastException.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView MainContent;

  @NonNull public final TextView NoUpcomingDates;

  @NonNull public final TextView title;

  @NonNull public final LinearLayout widget;

  private WidgetEbobirthdayUglyBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView MainContent,
      @NonNull TextView NoUpcomingDates,
      @NonNull TextView title,
      @NonNull LinearLayout widget) {
    this.rootView = rootView;
    this.MainContent = MainContent;
    this.NoUpcomingDates = NoUpcomingDates;
    this.title = title;
    this.widget = widget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEbobirthdayUglyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout_ attributes produce no layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEbobirthdayUglyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would return parent instead of the new root. Passing false
    // and adding by hand keeps root for bind, while parent still shapes its layout parameters.
    View root = inflater.inflate(R.layout.widget_ebobirthday_ugly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEbobirthdayUglyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and reports its resource ID.
    int id;
    missingId: {
      id = R.id.MainContent;
      TextView MainContent = ViewBindings.findChildViewById(rootView, id);
      if (MainContent == null) {
        break missingId;
      }

      id = R.id.NoUpcomingDates;
      TextView NoUpcomingDates = ViewBindings.findChildViewById(rootView, id);
      if (NoUpcomingDates == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // widget is the root cast again, not a found child, so it is identical to rootView.
      LinearLayout widget = (LinearLayout) rootView;

      return new WidgetEbobirthdayUglyBinding((LinearLayout) rootView, MainContent, NoUpcomingDates,
          title, widget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
