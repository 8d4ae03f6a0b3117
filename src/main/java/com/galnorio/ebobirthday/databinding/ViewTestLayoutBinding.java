/*
 * Wraps the view_test_layout layout, whose root LinearLayout is also exposed as testRoot; bind
 * looks up no children, it only rejects a null view and casts it, so both fields refer to the same
 * object.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galnorio.ebobirthday.R;

/** Binding class for the view_test_layout layout XML. */
public final class ViewTestLayoutBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * Marked nullable, but bind sets it to the cast root, the same object as rootView.
   */
  @Nullable public final LinearLayout testRoot;

  private ViewTestLayoutBinding(@NonNull LinearLayout rootView, @Nullable LinearLayout testRoot) {
    this.rootView = rootView;
    this.testRoot = testRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTestLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_test_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTestLayoutBinding bind(@NonNull View rootView) {
    // An explicit check, since the NonNull annotation alone does not stop a null argument at run
    // time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    LinearLayout testRoot = (LinearLayout) rootView;

    return new ViewTestLayoutBinding((LinearLayout) rootView, testRoot);
  }
}
