/*
 * Binds a dialog layout whose ScrollView root holds a Spinner, an EditText, a LinearLayout and
 * three TextViews. inflate builds the convertdialog layout and passes it to bind. bind finds all
 * six children by id in declaration order and throws a NullPointerException naming the first
 * missing id. Otherwise it returns an instance whose fields are all non-null. Field names keep the
 * ids' own capitalization, so some begin with upper-case letters.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

public final class ConvertdialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView ConvertTo;

  @NonNull
  public final Spinner OldFormat;

  @NonNull
  public final EditText OldKeyword;

  @NonNull
  public final LinearLayout RelativeLayout02;

  @NonNull
  public final TextView TextView01;

  @NonNull
  public final TextView TextView1;

  private ConvertdialogBinding(@NonNull ScrollView rootView, @NonNull TextView ConvertTo,
      @NonNull Spinner OldFormat, @NonNull EditText OldKeyword,
      @NonNull LinearLayout RelativeLayout02, @NonNull TextView TextView01,
      @NonNull TextView TextView1) {
    this.rootView = rootView;
    this.ConvertTo = ConvertTo;
    this.OldFormat = OldFormat;
    this.OldKeyword = OldKeyword;
    this.RelativeLayout02 = RelativeLayout02;
    this.TextView01 = TextView01;
    this.TextView1 = TextView1;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConvertdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConvertdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root itself, which bind needs. Attaching
    // to parent happens separately and needs parent to be non-null.
    View root = inflater.inflate(R.layout.convertdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConvertdialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the ids are written here. When several views are absent, only the
    // first is reported, such as ConvertTo before OldFormat.
    missingId: {
      id = R.id.ConvertTo;
      TextView ConvertTo = ViewBindings.findChildViewById(rootView, id);
      if (ConvertTo == null) {
        break missingId;
      }

      id = R.id.OldFormat;
      Spinner OldFormat = ViewBindings.findChildViewById(rootView, id);
      if (OldFormat == null) {
        break missingId;
      }

      id = R.id.OldKeyword;
      EditText OldKeyword = ViewBindings.findChildViewById(rootView, id);
      if (OldKeyword == null) {
        break missingId;
      }

      id = R.id.RelativeLayout02;
      LinearLayout RelativeLayout02 = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayout02 == null) {
        break missingId;
      }

      id = R.id.TextView01;
      TextView TextView01 = ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      id = R.id.TextView1;
      TextView TextView1 = ViewBindings.findChildViewById(rootView, id);
      if (TextView1 == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast. All six children were already found, so no
      // field is left null.
      return new ConvertdialogBinding((ScrollView) rootView, ConvertTo, OldFormat, OldKeyword,
          RelativeLayout02, TextView01, TextView1);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
