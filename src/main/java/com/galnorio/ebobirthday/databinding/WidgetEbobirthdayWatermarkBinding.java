/*
 * Binds the widget_ebobirthday_watermark layout, a LinearLayout root with MainContent,
 * NoUpcomingDates and title TextViews, to typed public fields; the root appears both through
 * getRoot and as the widget field. Every inflate path finishes in bind, which can also wrap a view
 * inflated elsewhere. bind builds the instance only after all three TextViews are found, so none
 * of its fields is null.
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

/** Binding class for the widget_ebobirthday_watermark layout XML. */
public final class WidgetEbobirthdayWatermarkBinding implements ViewBinding {
  /**
   * Kept private behind getRoot; because bind casts to LinearLayout, any other root type throws
   * ClassCastException.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView MainContent;

  @NonNull public final TextView NoUpcomingDates;

  @NonNull public final TextView title;

  @NonNull public final LinearLayout widget;

  private WidgetEbobirthdayWatermarkBinding(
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
  public static WidgetEbobirthdayWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEbobirthdayWatermarkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, provides layout parameters, and attachment happens only through addView
    // below. A true attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.widget_ebobirthday_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEbobirthdayWatermarkBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and reports its resource ID.
    int id;
    // id is set before every lookup, so after a break it holds the failing ID; if only title is
    // missing, for example, the message carries R.id.title's resource name.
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

      // Taken from the root itself, so widget needs no check and is the same object as rootView.
      LinearLayout widget = (LinearLayout) rootView;

      return new WidgetEbobirthdayWatermarkBinding((LinearLayout) rootView, MainContent,
          NoUpcomingDates, title, widget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
