/*
 * Holds the tutorial_new layout's FrameLayout root together with its two buttons and two text
 * views as final fields. The inflate overloads build the tree and pass it to bind. bind looks up
 * the four children by id in order and throws, naming the first missing one. bind can also take a
 * root inflated elsewhere from the same layout.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

public final class TutorialNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button quickTutorial;

  @NonNull
  public final Button skipTutorial;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  private TutorialNewBinding(@NonNull FrameLayout rootView, @NonNull Button quickTutorial,
      @NonNull Button skipTutorial, @NonNull TextView textView4, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.quickTutorial = quickTutorial;
    this.skipTutorial = skipTutorial;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back unattached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand instead of through the inflater keeps root pointing at the FrameLayout
    // itself rather than at parent. A null parent combined with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.tutorial_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.quick_tutorial;
      // findChildViewById searches below rootView, not rootView itself, so each id must belong to
      // a descendant.
      Button quickTutorial = ViewBindings.findChildViewById(rootView, id);
      if (quickTutorial == null) {
        break missingId;
      }

      id = R.id.skip_tutorial;
      Button skipTutorial = ViewBindings.findChildViewById(rootView, id);
      if (skipTutorial == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast requires the root to be a
      // FrameLayout.
      return new TutorialNewBinding((FrameLayout) rootView, quickTutorial, skipTutorial, textView4,
          textView5);
    }
    // id holds whichever of the four ids failed. For example, if both buttons were found but
    // textView4 was not, the message names textView4 and textView5 is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
