/*
 * Inflates or wraps the activity_migrate_online layout and exposes its eight child views as typed
 * public fields, with the LinearLayout root behind getRoot. Both inflate overloads end in bind,
 * which looks up each id in a fixed order and builds a binding only when every lookup succeeds. At
 * the first failed lookup the rest are skipped and a NullPointerException names that view's
 * resource. The fields are final, so a binding points at the same views for its whole life.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

/**
 * Typed handle on the views of the activity_migrate_online layout. Once bind returns, every
 * public field is non-null.
 */
public final class ActivityMigrateOnlineBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot with the LinearLayout type, not plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button merge;

  @NonNull
  public final Button overwrite;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button thanks;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView warning;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null
   * there.
   */
  private ActivityMigrateOnlineBinding(@NonNull LinearLayout rootView, @NonNull TextView body,
      @NonNull Button cancel, @NonNull Button merge, @NonNull Button overwrite,
      @NonNull ProgressBar progress, @NonNull Button thanks, @NonNull TextView title,
      @NonNull TextView warning) {
    this.rootView = rootView;
    this.body = body;
    this.cancel = cancel;
    this.merge = merge;
    this.overwrite = overwrite;
    this.progress = progress;
    this.thanks = thanks;
    this.title = title;
    this.warning = warning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMigrateOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no container to build layout params
    // from.
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params. With attachToParent true it must be non-null.
   */
  @NonNull
  public static ActivityMigrateOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here, even when the caller asks to attach, so the view is added by
    // hand below. A non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_migrate_online, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    // The root is already in the parent before bind runs, so a missing child throws after the view
    // has been attached.
    return bind(root);
  }

  @NonNull
  public static ActivityMigrateOnlineBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error after the block names the first view
    // that was not found.
    int id;
    // Lookups run in field-name order. If several views are absent, the earliest one is reported:
    // with both merge and title missing, the error names merge.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.merge;
      Button merge = ViewBindings.findChildViewById(rootView, id);
      if (merge == null) {
        break missingId;
      }

      id = R.id.overwrite;
      Button overwrite = ViewBindings.findChildViewById(rootView, id);
      if (overwrite == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.thanks;
      Button thanks = ViewBindings.findChildViewById(rootView, id);
      if (thanks == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityMigrateOnlineBinding((LinearLayout) rootView, body, cancel, merge,
          overwrite, progress, thanks, title, warning);
    }
    // Reached only through a break, when id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
