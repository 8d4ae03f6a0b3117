/*
 * Wraps the tutorial_insert layout so callers reach its root LinearLayout and seven child views
 * through final fields instead of repeated lookups. Either inflate overload creates the view tree
 * and hands it to bind. bind resolves each child by id in a fixed order and either builds the
 * holder or throws, naming the first id it could not find. bind also works on its own for a view
 * already inflated from the same layout. Every field is set once in the private constructor, so a
 * finished holder never has a null field.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

public final class TutorialInsertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button next;

  @NonNull
  public final Button previous;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tutorialHeader;

  @NonNull
  public final TextView tutorialMain;

  private TutorialInsertBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull ImageView imageView, @NonNull Button next, @NonNull Button previous,
      @NonNull ScrollView scrollView, @NonNull TextView tutorialHeader,
      @NonNull TextView tutorialMain) {
    this.rootView = rootView;
    this.close = close;
    this.imageView = imageView;
    this.next = next;
    this.previous = previous;
    this.scrollView = scrollView;
    this.tutorialHeader = tutorialHeader;
    this.tutorialMain = tutorialMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialInsertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialInsertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater build layout parameters from the parent while
    // still returning the layout's own root. With true it would return the parent, which bind
    // could not treat as this layout's LinearLayout.
    View root = inflater.inflate(R.layout.tutorial_insert, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialInsertBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.previous;
      Button previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tutorial_header;
      TextView tutorialHeader = ViewBindings.findChildViewById(rootView, id);
      if (tutorialHeader == null) {
        break missingId;
      }

      id = R.id.tutorial_main;
      TextView tutorialMain = ViewBindings.findChildViewById(rootView, id);
      if (tutorialMain == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, so bind only
      // suits views inflated from this layout.
      return new TutorialInsertBinding((LinearLayout) rootView, close, imageView, next, previous,
          scrollView, tutorialHeader, tutorialMain);
    }
    // Reached only through a break. id still holds the last id tried, so for a root that has close
    // but lacks imageView the message names imageView's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
