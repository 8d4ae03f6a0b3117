/*
 * Binds the importcal layout, rooted at a ScrollView, to typed fields for its spinners, format
 * inputs, overwrite checkbox, import button and four labels. The inflate overloads build the
 * layout and pass the root to bind. bind looks up each child by id in a fixed order and builds the
 * binding only if all are found. scrollView1 is the root itself rather than a child, so bind takes
 * it by cast instead of by lookup, and it is the same object that getRoot() returns.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

public final class ImportcalBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Spinner calendar;

  @NonNull
  public final EditText customImportFormat;

  @NonNull
  public final Spinner eventType;

  @NonNull
  public final Button importButton;

  @NonNull
  public final Spinner importFormat;

  @NonNull
  public final TextView importFormatExample;

  @NonNull
  public final TextView importFormatLegend;

  @NonNull
  public final CheckBox overwriteExisting;

  /**
   * Same object as rootView, because bind fills it from the root and not from a child lookup.
   */
  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * Private, so every instance has passed bind's checks; rootView and scrollView1 receive the same
   * view.
   */
  private ImportcalBinding(@NonNull ScrollView rootView, @NonNull Spinner calendar,
      @NonNull EditText customImportFormat, @NonNull Spinner eventType, @NonNull Button importButton,
      @NonNull Spinner importFormat, @NonNull TextView importFormatExample,
      @NonNull TextView importFormatLegend, @NonNull CheckBox overwriteExisting,
      @NonNull ScrollView scrollView1, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.customImportFormat = customImportFormat;
    this.eventType = eventType;
    this.importButton = importButton;
    this.importFormat = importFormat;
    this.importFormatExample = importFormatExample;
    this.importFormatLegend = importFormatLegend;
    this.overwriteExisting = overwriteExisting;
    this.scrollView1 = scrollView1;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching; the caller places getRoot() in a
   * hierarchy.
   */
  @NonNull
  public static ImportcalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent serves only to give the root its layout params during inflation. Attaching, when asked
   * for, happens afterwards through addView, so attachToParent true with a null parent fails
   * there.
   */
  @NonNull
  public static ImportcalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.importcal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportcalBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the labeled block can name
    // whichever view was missing first.
    int id;
    missingId: {
      id = R.id.calendar;
      Spinner calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.custom_import_format;
      EditText customImportFormat = ViewBindings.findChildViewById(rootView, id);
      if (customImportFormat == null) {
        break missingId;
      }

      id = R.id.event_type;
      Spinner eventType = ViewBindings.findChildViewById(rootView, id);
      if (eventType == null) {
        break missingId;
      }

      id = R.id.import_button;
      Button importButton = ViewBindings.findChildViewById(rootView, id);
      if (importButton == null) {
        break missingId;
      }

      id = R.id.import_format;
      Spinner importFormat = ViewBindings.findChildViewById(rootView, id);
      if (importFormat == null) {
        break missingId;
      }

      id = R.id.import_format_example;
      TextView importFormatExample = ViewBindings.findChildViewById(rootView, id);
      if (importFormatExample == null) {
        break missingId;
      }

      id = R.id.import_format_legend;
      TextView importFormatLegend = ViewBindings.findChildViewById(rootView, id);
      if (importFormatLegend == null) {
        break missingId;
      }

      id = R.id.overwrite_existing;
      CheckBox overwriteExisting = ViewBindings.findChildViewById(rootView, id);
      if (overwriteExisting == null) {
        break missingId;
      }

      // findChildViewById searches only below the root and would never match the root's own id, so
      // the root is used directly and cannot be missing. If the root is not a ScrollView, this
      // cast throws ClassCastException before textView1 to textView4 are checked.
      ScrollView scrollView1 = (ScrollView) rootView;

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // Reached only when all twelve child lookups succeeded; the root cast repeats the one made
      // for scrollView1.
      return new ImportcalBinding((ScrollView) rootView, calendar, customImportFormat, eventType,
          importButton, importFormat, importFormatExample, importFormatLegend, overwriteExisting,
          scrollView1, textView1, textView2, textView3, textView4);
    }
    // getResourceName turns the failed id into its package:type/entry name for the message. The
    // failure surfaces as a NullPointerException, so callers that want to catch a missing view
    // must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
