/*
 * Binds the screen that starts syncing: a ConstraintLayout root holding a cancel Button, two
 * description TextViews, an error TextView, a ProgressBar and a SignInButton. inflate creates the
 * tree from the activity_start_syncing layout and hands it to bind. bind resolves each of the six
 * children by id in a fixed order and only then builds the instance through the private
 * constructor.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;
import com.google.android.gms.common.SignInButton;

public final class ActivityStartSyncingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView description1;

  @NonNull
  public final TextView description2;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final SignInButton signInButton;

  private ActivityStartSyncingBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancel,
      @NonNull TextView description1, @NonNull TextView description2,
      @NonNull TextView errorMessage, @NonNull ProgressBar progress,
      @NonNull SignInButton signInButton) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.description1 = description1;
    this.description2 = description2;
    this.errorMessage = errorMessage;
    this.progress = progress;
    this.signInButton = signInButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartSyncingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartSyncingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflated root as the return value. Adding it to parent is done by
    // hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_start_syncing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartSyncingBinding bind(@NonNull View rootView) {
    // id is set before each search, so after a break it holds the id that was not found.
    int id;
    // Each lookup that returns null breaks out of this labeled block to the throw below. For
    // example, if description_2 is absent, cancel and description_1 are found, id is set to
    // description_2, and that name goes into the exception message.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.description_1;
      TextView description1 = ViewBindings.findChildViewById(rootView, id);
      if (description1 == null) {
        break missingId;
      }

      id = R.id.description_2;
      TextView description2 = ViewBindings.findChildViewById(rootView, id);
      if (description2 == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      SignInButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout; any other root type fails with
      // ClassCastException.
      return new ActivityStartSyncingBinding((ConstraintLayout) rootView, cancel, description1,
          description2, errorMessage, progress, signInButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
