/*
 * Binds the widget configuration layout to typed view fields. The inflate methods build the view
 * tree from R.layout.widgetconfig, attach it if asked, and pass the root to bind. bind looks up
 * each required child by id in a fixed order. The first lookup that comes back null ends the
 * labeled block and throws a NullPointerException naming that id. The root must be a ScrollView
 * because bind casts it to one. Every field is final, so a binding never changes after it is
 * built.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

public final class WidgetconfigBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout LinearLayout01;

  @NonNull
  public final TextView TextView01;

  @NonNull
  public final TextView TextView02;

  @NonNull
  public final TextView TextView03;

  @NonNull
  public final Button okay;

  @NonNull
  public final Spinner widgetBackground;

  @NonNull
  public final CheckBox widgetCompactMode;

  @NonNull
  public final Spinner widgetEvents;

  @NonNull
  public final EditText widgetTitle;

  private WidgetconfigBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout LinearLayout01, @NonNull TextView TextView01,
      @NonNull TextView TextView02, @NonNull TextView TextView03, @NonNull Button okay,
      @NonNull Spinner widgetBackground, @NonNull CheckBox widgetCompactMode,
      @NonNull Spinner widgetEvents, @NonNull EditText widgetTitle) {
    this.rootView = rootView;
    this.LinearLayout01 = LinearLayout01;
    this.TextView01 = TextView01;
    this.TextView02 = TextView02;
    this.TextView03 = TextView03;
    this.okay = okay;
    this.widgetBackground = widgetBackground;
    this.widgetCompactMode = widgetCompactMode;
    this.widgetEvents = widgetEvents;
    this.widgetTitle = widgetTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetconfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetconfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false here, so the returned view is the layout root itself and not
    // the parent. The explicit addView below attaches it instead, which means a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.widgetconfig, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetconfigBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break it identifies exactly the view that was
    // not found.
    missingId: {
      id = R.id.LinearLayout01;
      LinearLayout LinearLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout01 == null) {
        break missingId;
      }

      id = R.id.TextView01;
      TextView TextView01 = ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      id = R.id.TextView02;
      TextView TextView02 = ViewBindings.findChildViewById(rootView, id);
      if (TextView02 == null) {
        break missingId;
      }

      id = R.id.TextView03;
      TextView TextView03 = ViewBindings.findChildViewById(rootView, id);
      if (TextView03 == null) {
        break missingId;
      }

      id = R.id.okay;
      Button okay = ViewBindings.findChildViewById(rootView, id);
      if (okay == null) {
        break missingId;
      }

      id = R.id.widget_background;
      Spinner widgetBackground = ViewBindings.findChildViewById(rootView, id);
      if (widgetBackground == null) {
        break missingId;
      }

      id = R.id.widget_compact_mode;
      CheckBox widgetCompactMode = ViewBindings.findChildViewById(rootView, id);
      if (widgetCompactMode == null) {
        break missingId;
      }

      id = R.id.widget_events;
      Spinner widgetEvents = ViewBindings.findChildViewById(rootView, id);
      if (widgetEvents == null) {
        break missingId;
      }

      id = R.id.widget_title;
      EditText widgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view handed to bind is not a ScrollView.
      return new WidgetconfigBinding((ScrollView) rootView, LinearLayout01, TextView01, TextView02,
          TextView03, okay, widgetBackground, widgetCompactMode, widgetEvents, widgetTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception
    // message reads as a resource name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
