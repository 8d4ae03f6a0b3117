/*
 * Binds the tutorial layout, a FrameLayout root that must contain a WantTutorialView under
 * R.id.want_tutorial. inflate builds the tree and passes it to bind, which throws when that view
 * is missing and otherwise returns a binding exposing it.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.view.WantTutorialView;

public final class TutorialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WantTutorialView wantTutorial;

  /**
   * Private, so instances exist only after bind has found want_tutorial.
   */
  private TutorialBinding(@NonNull FrameLayout rootView,
      @NonNull WantTutorialView wantTutorial) {
    this.rootView = rootView;
    this.wantTutorial = wantTutorial;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tutorial, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.want_tutorial;
      // The view under this id must be a WantTutorialView; any other class fails here with
      // ClassCastException.
      WantTutorialView wantTutorial = ViewBindings.findChildViewById(rootView, id);
      if (wantTutorial == null) {
        break missingId;
      }

      return new TutorialBinding((FrameLayout) rootView, wantTutorial);
    }
    // Reached only through the break above; the message ends in id/want_tutorial in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
