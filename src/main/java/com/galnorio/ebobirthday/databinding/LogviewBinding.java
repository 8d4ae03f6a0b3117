/*
 * Binds the logview layout, rooted at a LinearLayout, to typed fields for two Buttons, a
 * TableLayout, a ScrollView and an androidx Toolbar. inflate builds the layout and passes its root
 * to bind. bind finds each of the five children by id and constructs the binding only when all are
 * present; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

public final class LogviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dismiss;

  @NonNull
  public final TableLayout logTable;

  /**
   * Unlike the root, this ScrollView is a child found by id, so it is always a different view from
   * rootView.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button share;

  /**
   * Typed as the androidx appcompat Toolbar, not android.widget.Toolbar. The layout must declare
   * that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  private LogviewBinding(@NonNull LinearLayout rootView, @NonNull Button dismiss,
      @NonNull TableLayout logTable, @NonNull ScrollView scrollView, @NonNull Button share,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.dismiss = dismiss;
    this.logTable = logTable;
    this.scrollView = scrollView;
    this.share = share;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached; attachToParent true adds the root with addView and needs a non-null
   * parent.
   */
  @NonNull
  public static LogviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.logview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogviewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error message after the labeled block can
    // name it.
    int id;
    missingId: {
      id = R.id.dismiss;
      Button dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.log_table;
      TableLayout logTable = ViewBindings.findChildViewById(rootView, id);
      if (logTable == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.share;
      Button share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new LogviewBinding((LinearLayout) rootView, dismiss, logTable, scrollView, share,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
