/*
 * Binds the activity_pick_data_storage layout to typed fields for its error text, sign-in button,
 * description, progress bar and stay-offline button. inflate creates the tree and defers to bind,
 * which looks each child up in turn and either returns a binding holding all of them or throws
 * NullPointerException naming the first id not found.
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

/**
 * Typed handle on the views of the activity_pick_data_storage layout. The root is login_ui, the
 * ConstraintLayout whose constraints are swapped with those of activity_pick_data_storage_loading.
 */
public final class ActivityPickDataStorageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ConstraintLayout loginUi;

  @NonNull
  public final SignInButton signInButton;

  @NonNull
  public final TextView storageDescription;

  @NonNull
  public final ProgressBar storageProgress;

  @NonNull
  public final Button storageStayOffline;

  private ActivityPickDataStorageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView errorMessage, @NonNull ConstraintLayout loginUi,
      @NonNull SignInButton signInButton, @NonNull TextView storageDescription,
      @NonNull ProgressBar storageProgress, @NonNull Button storageStayOffline) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.loginUi = loginUi;
    this.signInButton = signInButton;
    this.storageDescription = storageDescription;
    this.storageProgress = storageProgress;
    this.storageStayOffline = storageStayOffline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickDataStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickDataStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root instead of parent; attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pick_data_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickDataStorageBinding bind(@NonNull View rootView) {
    // id is set to each lookup's id just before that lookup, so when a lookup fails and breaks out
    // of the labeled block, the code after the block reports that id.
    int id;
    // The labeled block lets each failed lookup jump straight to the shared error path; only a
    // complete set of views reaches the return inside it. For example, with error_message found
    // but sign_in_button absent, the break happens while id equals R.id.sign_in_button, the
    // message names that id, and storage_description and the later ids are never looked up.
    missingId: {
      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      // loginUi is the root itself, so it is not looked up and cannot be reported as
      // missing. A root of another type throws ClassCastException.
      ConstraintLayout loginUi = (ConstraintLayout) rootView;

      id = R.id.sign_in_button;
      SignInButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.storage_description;
      TextView storageDescription = ViewBindings.findChildViewById(rootView, id);
      if (storageDescription == null) {
        break missingId;
      }

      id = R.id.storage_progress;
      ProgressBar storageProgress = ViewBindings.findChildViewById(rootView, id);
      if (storageProgress == null) {
        break missingId;
      }

      id = R.id.storage_stay_offline;
      Button storageStayOffline = ViewBindings.findChildViewById(rootView, id);
      if (storageStayOffline == null) {
        break missingId;
      }

      // rootView is cast here again though loginUi already holds the same object, so the binding's
      // root and its loginUi field are one view.
      return new ActivityPickDataStorageBinding((ConstraintLayout) rootView, errorMessage, loginUi,
          signInButton, storageDescription, storageProgress, storageStayOffline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
