/*
 * Binds the importwmsetup layout, rooted at a ScrollView, to typed fields for two Spinners, an
 * import Button, a LinearLayout and three TextViews. The inflate overloads build the layout and
 * hand the root to bind. bind finds each of the seven children by id, in the order the fields are
 * declared, and constructs the binding only when all exist. The first absent id stops the lookups
 * and is named in a NullPointerException.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

public final class ImportwmsetupBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Spinner AnniversaryType;

  @NonNull
  public final Spinner BirthdayType;

  @NonNull
  public final Button ImportButton;

  /**
   * A child found by id, not the root; the root is the ScrollView kept in rootView.
   */
  @NonNull
  public final LinearLayout LinearLayout01;

  @NonNull
  public final TextView TextView02;

  @NonNull
  public final TextView TextView03;

  @NonNull
  public final TextView TextViewCI;

  /**
   * Private, and bind is its only caller, so each argument is a view bind has already found.
   */
  private ImportwmsetupBinding(@NonNull ScrollView rootView,
      @NonNull Spinner AnniversaryType, @NonNull Spinner BirthdayType,
      @NonNull Button ImportButton, @NonNull LinearLayout LinearLayout01,
      @NonNull TextView TextView02, @NonNull TextView TextView03,
      @NonNull TextView TextViewCI) {
    this.rootView = rootView;
    this.AnniversaryType = AnniversaryType;
    this.BirthdayType = BirthdayType;
    this.ImportButton = ImportButton;
    this.LinearLayout01 = LinearLayout01;
    this.TextView02 = TextView02;
    this.TextView03 = TextView03;
    this.TextViewCI = TextViewCI;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportwmsetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent but never attached by the inflater. attachToParent true
   * adds the root afterwards and then needs a non-null parent.
   */
  @NonNull
  public static ImportwmsetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.importwmsetup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportwmsetupBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a check breaks out, id still names the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.AnniversaryType;
      Spinner AnniversaryType = ViewBindings.findChildViewById(rootView, id);
      if (AnniversaryType == null) {
        break missingId;
      }

      id = R.id.BirthdayType;
      Spinner BirthdayType = ViewBindings.findChildViewById(rootView, id);
      if (BirthdayType == null) {
        break missingId;
      }

      id = R.id.ImportButton;
      Button ImportButton = ViewBindings.findChildViewById(rootView, id);
      if (ImportButton == null) {
        break missingId;
      }

      id = R.id.LinearLayout01;
      LinearLayout LinearLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout01 == null) {
        break missingId;
      }

      id = R.id.TextView02;
      TextView TextView02 = ViewBindings.findChildViewById(rootView, id);
      if (TextView02 == null) {
        break missingId;
      }

      id = R.id.TextView03;
      TextView TextView03 = ViewBindings.findChildViewById(rootView, id);
      if (TextView03 == null) {
        break missingId;
      }

      id = R.id.TextViewCI;
      TextView TextViewCI = ViewBindings.findChildViewById(rootView, id);
      if (TextViewCI == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a ScrollView.
      return new ImportwmsetupBinding((ScrollView) rootView, AnniversaryType, BirthdayType,
          ImportButton, LinearLayout01, TextView02, TextView03, TextViewCI);
    }
    // Builds the error message from the resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
