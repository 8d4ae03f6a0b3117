/*
 * Wraps the activity_permission_rationale layout in a typed binding exposing its okay Button.
 * inflate creates the view tree and bind resolves the button, and the private constructor makes
 * these two static methods the only way to get a binding.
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

/**
 * Binding with a single required Button under a LinearLayout root.
 */
public final class ActivityPermissionRationaleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button okay;

  private ActivityPermissionRationaleBinding(@NonNull LinearLayout rootView, @NonNull Button okay) {
    this.rootView = rootView;
    this.okay = okay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionRationaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionRationaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view the layout root that bind
    // expects; the addView below then attaches it, and that call throws if attachToParent is true
    // while parent is null.
    View root = inflater.inflate(R.layout.activity_permission_rationale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionRationaleBinding bind(@NonNull View rootView) {
    Button okay = ViewBindings.findChildViewById(rootView, R.id.okay);
    // A layout without the okay view fails here, and the message carries the id's resource name
    // rather than its number.
    if (okay == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.okay)));
    }

    return new ActivityPermissionRationaleBinding((LinearLayout) rootView, okay);
  }
}
