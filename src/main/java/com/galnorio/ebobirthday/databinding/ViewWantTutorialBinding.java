/*
 * Binds the view_want_tutorial layout, a LinearLayout root holding two Buttons and two TextViews,
 * to typed public fields. Inflating through either inflate method ends in bind, which can also
 * take a view inflated elsewhere. bind finds each child by ID in a fixed order and only then calls
 * the private constructor, so quickTutorial, skipTutorial, textView4 and textView5 are non-null on
 * every instance.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

/** Binding class for the view_want_tutorial layout XML. */
public final class ViewWantTutorialBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to LinearLayout, throwing ClassCastException for any
   * other root type.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final Button quickTutorial;

  @NonNull public final Button skipTutorial;

  @NonNull public final TextView textView4;

  @NonNull public final TextView textView5;

  private ViewWantTutorialBinding(
      @NonNull LinearLayout rootView,
      @NonNull Button quickTutorial,
      @NonNull Button skipTutorial,
      @NonNull TextView textView4,
      @NonNull TextView textView5) {
    this.rootView = rootView;
    this.quickTutorial = quickTutorial;
    this.skipTutorial = skipTutorial;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWantTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout parameters from the XML's layout_ attributes and
    // leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWantTutorialBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout parameters only, so the inflated root is what bind receives.
    // addView attaches it when requested and fails if parent is null.
    View root = inflater.inflate(R.layout.view_want_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWantTutorialBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and reports its resource ID.
    int id;
    missingId: {
      id = R.id.quick_tutorial;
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

      return new ViewWantTutorialBinding((LinearLayout) rootView, quickTutorial, skipTutorial,
          textView4, textView5);
    }
    // If several views are absent, the first in lookup order wins: a layout missing both textView4
    // and textView5 reports textView4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
