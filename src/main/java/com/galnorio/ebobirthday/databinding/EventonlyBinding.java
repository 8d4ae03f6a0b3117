/*
 * Binds the eventonly layout, whose ScrollView root contains ten views found by id. These are the
 * date explanation text and table, a LinearLayout, the name label, row and EditText, another
 * TextView, and the cancel, confirm and debug Buttons. bind looks them up one by one in a fixed
 * order inside a labeled block. If every one exists it returns an immutable holder; otherwise it
 * throws naming the first missing id. The inflate overloads inflate the tree and hand it to bind,
 * and bind can also wrap a tree created elsewhere.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

/**
 * A viewbinding for the R.layout.eventonly layout resource.
 *
 */
public final class EventonlyBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView DateExplanation;

  @NonNull
  public final TableLayout DateTable;

  @NonNull
  public final LinearLayout LinearLayout02;

  @NonNull
  public final TextView NameLabel;

  @NonNull
  public final TableRow NameRow;

  @NonNull
  public final EditText PersonName;

  @NonNull
  public final TextView TextView01;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button confirm;

  @NonNull
  public final Button debug;

  private EventonlyBinding(@NonNull ScrollView rootView, @NonNull TextView DateExplanation,
      @NonNull TableLayout DateTable, @NonNull LinearLayout LinearLayout02,
      @NonNull TextView NameLabel, @NonNull TableRow NameRow, @NonNull EditText PersonName,
      @NonNull TextView TextView01, @NonNull Button cancel, @NonNull Button confirm,
      @NonNull Button debug) {
    this.rootView = rootView;
    this.DateExplanation = DateExplanation;
    this.DateTable = DateTable;
    this.LinearLayout02 = LinearLayout02;
    this.NameLabel = NameLabel;
    this.NameRow = NameRow;
    this.PersonName = PersonName;
    this.TextView01 = TextView01;
    this.cancel = cancel;
    this.confirm = confirm;
    this.debug = debug;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EventonlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventonlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false lets the ScrollView take layout parameters from
    // parent. It is added to parent only when attachToParent is true, which then requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.eventonly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventonlyBinding bind(@NonNull View rootView) {

    int id;
    // Every lookup first stores its id, so a break leaves the id of the view that was not found;
    // getResourceName turns it into a readable name for the exception.
    missingId: {
      id = R.id.DateExplanation;
      // findChildViewById returns its generic type, so a view with this id but another class fails
      // with ClassCastException at assignment, not with the missing-view exception.
      TextView DateExplanation = ViewBindings.findChildViewById(rootView, id);
      if (DateExplanation == null) {
        break missingId;
      }

      id = R.id.DateTable;
      TableLayout DateTable = ViewBindings.findChildViewById(rootView, id);
      if (DateTable == null) {
        break missingId;
      }

      id = R.id.LinearLayout02;
      LinearLayout LinearLayout02 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout02 == null) {
        break missingId;
      }

      id = R.id.NameLabel;
      TextView NameLabel = ViewBindings.findChildViewById(rootView, id);
      if (NameLabel == null) {
        break missingId;
      }

      id = R.id.NameRow;
      TableRow NameRow = ViewBindings.findChildViewById(rootView, id);
      if (NameRow == null) {
        break missingId;
      }

      id = R.id.PersonName;
      EditText PersonName = ViewBindings.findChildViewById(rootView, id);
      if (PersonName == null) {
        break missingId;
      }

      id = R.id.TextView01;
      TextView TextView01 = ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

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

      // debug is required like the others: a layout without it makes bind throw even though every
      // other view was found.
      id = R.id.debug;
      Button debug = ViewBindings.findChildViewById(rootView, id);
      if (debug == null) {
        break missingId;
      }

      // The ScrollView cast comes last, after all ten lookups, so a wrongly typed root is detected
      // only when every child exists.
      return new EventonlyBinding((ScrollView) rootView, DateExplanation, DateTable, LinearLayout02,
          NameLabel, NameRow, PersonName, TextView01, cancel, confirm, debug);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
