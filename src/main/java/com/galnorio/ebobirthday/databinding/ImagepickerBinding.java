/*
 * Binds the imagepicker layout, whose root must be a LinearLayout, to a binding that holds that
 * root and its single RadioGroup child, image_radio_group. inflate builds the layout and hands its
 * root to bind, and bind throws a NullPointerException naming the id if the radio group is absent.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

public final class ImagepickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup imageRadioGroup;

  private ImagepickerBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup imageRadioGroup) {
    this.rootView = rootView;
    this.imageRadioGroup = imageRadioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagepickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached, then adds the root to parent only when attachToParent is true; in
   * that case parent must be non-null.
   */
  @NonNull
  public static ImagepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.imagepicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagepickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_radio_group;
      RadioGroup imageRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (imageRadioGroup == null) {
        break missingId;
      }

      // Reached only after the radio group was found; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ImagepickerBinding((LinearLayout) rootView, imageRadioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
