/*
 * Holds the view_entry_image_set layout's FrameLayout root as final fields, together with a
 * QuickContactBadge, a plain ImageView and a small overlay ImageView. The inflate overloads build
 * the tree and call bind, which looks up the three ids in order. bind throws a
 * NullPointerException naming the first id not found, so a holder always has all three views.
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

public final class ViewEntryImageSetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The contact image.
   */
  @NonNull
  public final QuickContactBadge contactImage;

  @NonNull
  public final ImageView simpleImage;

  @NonNull
  public final ImageView smallOverlay;

  private ViewEntryImageSetBinding(@NonNull FrameLayout rootView,
      @NonNull QuickContactBadge contactImage, @NonNull ImageView simpleImage,
      @NonNull ImageView smallOverlay) {
    this.rootView = rootView;
    this.contactImage = contactImage;
    this.simpleImage = simpleImage;
    this.smallOverlay = smallOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEntryImageSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the FrameLayout unattached and without layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEntryImageSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the FrameLayout that bind expects while parent supplies layout
    // parameters. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_entry_image_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEntryImageSetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.contact_image;
      // findChildViewById searches only descendants of rootView. A view under this id that is not
      // a QuickContactBadge throws ClassCastException on assignment.
      QuickContactBadge contactImage = ViewBindings.findChildViewById(rootView, id);
      if (contactImage == null) {
        break missingId;
      }

      id = R.id.simple_image;
      ImageView simpleImage = ViewBindings.findChildViewById(rootView, id);
      if (simpleImage == null) {
        break missingId;
      }

      id = R.id.small_overlay;
      ImageView smallOverlay = ViewBindings.findChildViewById(rootView, id);
      if (smallOverlay == null) {
        break missingId;
      }

      // Reached only when all three ids resolve; the cast requires the root to be a FrameLayout.
      return new ViewEntryImageSetBinding((FrameLayout) rootView, contactImage, simpleImage,
          smallOverlay);
    }
    // id names the first failed lookup. With contact_image and simple_image present but
    // small_overlay absent, the message names small_overlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
