/*
 * Binds the initial_import layout, rooted at a FrameLayout, to typed fields for a LinearLayout
 * named fader, a ProgressBar and two TextViews. Callers either get an instance from inflate, which
 * builds the layout and passes its root to bind, or call bind on a root they already have. bind
 * requires all four children and throws a NullPointerException naming the first absent id.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

public final class InitialImportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout fader;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  private InitialImportBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout fader,
      @NonNull ProgressBar progressBar, @NonNull TextView textView, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.fader = fader;
    this.progressBar = progressBar;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is detached and has no layout params from a container.
   */
  @NonNull
  public static InitialImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by addView after inflation, and only when attachToParent is true; parent may
   * be null only when it is false.
   */
  @NonNull
  public static InitialImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.initial_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InitialImportBinding bind(@NonNull View rootView) {
    // The lookups run in the order fader, progressBar, textView, textView2, and id holds the one
    // in progress. A layout lacking both text views therefore reports textView.
    int id;
    missingId: {
      id = R.id.fader;
      LinearLayout fader = ViewBindings.findChildViewById(rootView, id);
      if (fader == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new InitialImportBinding((FrameLayout) rootView, fader, progressBar, textView,
          textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
