/*
 * Gives typed access to the activity_facebook_import layout: inflate builds the view tree and
 * hands its root to bind, which finds login_prompt and throws NullPointerException naming that id
 * if it is absent, so a binding can only exist holding both views.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

/**
 * Binding with a single required TextView under a LinearLayout root.
 */
public final class ActivityFacebookImportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loginPrompt;

  private ActivityFacebookImportBinding(@NonNull LinearLayout rootView,
      @NonNull TextView loginPrompt) {
    this.rootView = rootView;
    this.loginPrompt = loginPrompt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFacebookImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFacebookImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached because LayoutInflater.inflate with attachToParent true
    // returns the parent rather than the new view, while bind needs the layout's own root; parent
    // still supplies the layout params. Passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_facebook_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFacebookImportBinding bind(@NonNull View rootView) {
    TextView loginPrompt = ViewBindings.findChildViewById(rootView, R.id.login_prompt);
    if (loginPrompt == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.login_prompt)));
    }

    // The cast assumes the layout's root is a LinearLayout; a root of another type throws
    // ClassCastException.
    return new ActivityFacebookImportBinding((LinearLayout) rootView, loginPrompt);
  }
}
