/*
 * Holds the view_entry_image layout's FrameLayout root as final fields, together with a
 * QuickContactBadge, a plain ImageView and a small overlay ImageView. The inflate overloads build
 * the tree and call bind, which looks up the three ids in order. bind throws on the first id that
 * is absent, so a holder always has all three views.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.QuickContactBadge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

public final class ViewEntryImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The contact image.
   */
  @NonNull
  public final QuickContactBadge Image;

  @NonNull
  public final ImageView SimpleImage;

  @NonNull
  public final ImageView smallOverlay;

  private ViewEntryImageBinding(@NonNull FrameLayout rootView, @NonNull QuickContactBadge Image,
      @NonNull ImageView SimpleImage, @NonNull ImageView smallOverlay) {
    this.rootView = rootView;
    this.Image = Image;
    this.SimpleImage = SimpleImage;
    this.smallOverlay = smallOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEntryImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the FrameLayout unattached and without layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEntryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the FrameLayout that bind expects. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.view_entry_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEntryImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.Image;
      // findChildViewById searches only descendants of rootView. A view under this id that is not
      // a QuickContactBadge throws ClassCastException on assignment.
      QuickContactBadge Image = ViewBindings.findChildViewById(rootView, id);
      if (Image == null) {
        break missingId;
      }

      id = R.id.SimpleImage;
      ImageView SimpleImage = ViewBindings.findChildViewById(rootView, id);
      if (SimpleImage == null) {
        break missingId;
      }

      id = R.id.small_overlay;
      ImageView smallOverlay = ViewBindings.findChildViewById(rootView, id);
      if (smallOverlay == null) {
        break missingId;
      }

      // Reached only when all three ids resolve; the cast requires the root to be a FrameLayout.
      return new ViewEntryImageBinding((FrameLayout) rootView, Image, SimpleImage, smallOverlay);
    }
    // id names the first failed lookup. With Image present but SimpleImage absent, the message
    // names SimpleImage and small_overlay is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
