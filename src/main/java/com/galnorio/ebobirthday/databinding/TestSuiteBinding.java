/*
 * Binds the test_suite layout, whose LinearLayout root must hold two Buttons, reset_all and
 * start_test. inflate builds the tree and passes it to bind, which checks both ids in that order
 * and throws naming the first missing one.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

public final class TestSuiteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button resetAll;

  @NonNull
  public final Button startTest;

  /**
   * Private so that a binding exists only after bind has found both buttons.
   */
  private TestSuiteBinding(@NonNull LinearLayout rootView, @NonNull Button resetAll,
      @NonNull Button startTest) {
    this.rootView = rootView;
    this.resetAll = resetAll;
    this.startTest = startTest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSuiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not resolved and nothing is attached;
    // callers add getRoot themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSuiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.test_suite, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSuiteBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // reset_all is checked first, so if both buttons are absent the error names reset_all.
      id = R.id.reset_all;
      Button resetAll = ViewBindings.findChildViewById(rootView, id);
      if (resetAll == null) {
        break missingId;
      }

      id = R.id.start_test;
      Button startTest = ViewBindings.findChildViewById(rootView, id);
      if (startTest == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; another root type throws ClassCastException even when
      // both buttons exist.
      return new TestSuiteBinding((LinearLayout) rootView, resetAll, startTest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
