/*
 * Binds the editdates_filter layout, whose single EditText is its root, so the holder has no
 * children to look up and exposes the root twice.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galnorio.ebobirthday.R;

/**
 * A viewbinding for the R.layout.editdates_filter layout resource.
 *
 */
public final class EditdatesFilterBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  @NonNull
  public final EditText contactName;

  private EditdatesFilterBinding(@NonNull EditText rootView, @NonNull EditText contactName) {
    this.rootView = rootView;
    this.contactName = contactName;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static EditdatesFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditdatesFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the EditText the parent's layout parameters; it is
    // added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.editdates_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditdatesFilterBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only guard against a null rootView; the
    // exception carries the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // contactName and rootView are the same EditText; a root of another type fails this cast.
    EditText contactName = (EditText) rootView;

    return new EditdatesFilterBinding((EditText) rootView, contactName);
  }
}
