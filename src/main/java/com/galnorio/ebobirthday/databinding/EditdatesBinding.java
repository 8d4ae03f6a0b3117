/*
 * Binds the editdates layout: a LinearLayout root holding an explanation TextView, a TableLayout
 * and cancel and confirm Buttons. bind resolves four children by id in a fixed order and reuses
 * the root for the RelativeLayout02 field. It either returns an immutable holder or throws an
 * exception naming the first id it could not find. The inflate overloads create the tree and route
 * it through bind.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

/**
 * A viewbinding for the R.layout.editdates layout resource.
 *
 */
public final class EditdatesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView DateExplanation;

  @NonNull
  public final TableLayout DateTable;

  @NonNull
  public final LinearLayout RelativeLayout02;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button confirm;

  private EditdatesBinding(@NonNull LinearLayout rootView, @NonNull TextView DateExplanation,
      @NonNull TableLayout DateTable, @NonNull LinearLayout RelativeLayout02,
      @NonNull Button cancel, @NonNull Button confirm) {
    this.rootView = rootView;
    this.DateExplanation = DateExplanation;
    this.DateTable = DateTable;
    this.RelativeLayout02 = RelativeLayout02;
    this.cancel = cancel;
    this.confirm = confirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditdatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditdatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters; attaching is done separately and needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.editdates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditdatesBinding bind(@NonNull View rootView) {

    int id;
    // id is reassigned before each lookup, so after a break it names exactly the view that was
    // missing.
    missingId: {
      id = R.id.DateExplanation;
      TextView DateExplanation = ViewBindings.findChildViewById(rootView, id);
      if (DateExplanation == null) {
        break missingId;
      }

      id = R.id.DateTable;
      TableLayout DateTable = ViewBindings.findChildViewById(rootView, id);
      if (DateTable == null) {
        break missingId;
      }

      // RelativeLayout02 is not looked up: it is the root view cast to LinearLayout, so it and
      // rootView reference the same object and no id is checked for it.
      LinearLayout RelativeLayout02 = (LinearLayout) rootView;

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      return new EditdatesBinding((LinearLayout) rootView, DateExplanation, DateTable,
          RelativeLayout02, cancel, confirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
