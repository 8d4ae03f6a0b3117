/*
 * Inflates or wraps the mainlist layout and exposes eight child views, among them the list, a
 * filter bar and an empty-state container, as typed fields beside the LinearLayout root. Both
 * inflate overloads end in bind, which checks the ids one by one and stops at the first that is
 * not found. That id's resource name goes into a NullPointerException. Otherwise a binding with
 * final fields is returned, and it keeps no other state.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.view.FilterBarView;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

/**
 * Typed handle on the views of the mainlist layout, the list of entries. Once bind returns,
 * every public field is non-null.
 */
public final class MainlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addeventonly;

  @NonNull
  public final FastScrollRecyclerView birthdayList;

  @NonNull
  public final TextView dummyFiller;

  @NonNull
  public final TextView filterActive;

  @NonNull
  public final FilterBarView filterBar;

  @NonNull
  public final LinearLayout listEmpty;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final Button tutorial;

  /**
   * Private, so the only way in is bind, which has checked every argument first.
   */
  private MainlistBinding(@NonNull LinearLayout rootView, @NonNull Button addeventonly,
      @NonNull FastScrollRecyclerView birthdayList, @NonNull TextView dummyFiller,
      @NonNull TextView filterActive, @NonNull FilterBarView filterBar,
      @NonNull LinearLayout listEmpty, @NonNull ProgressBar loading, @NonNull Button tutorial) {
    this.rootView = rootView;
    this.addeventonly = addeventonly;
    this.birthdayList = birthdayList;
    this.dummyFiller = dummyFiller;
    this.filterActive = filterActive;
    this.filterBar = filterBar;
    this.listEmpty = listEmpty;
    this.loading = loading;
    this.tutorial = tutorial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainlistBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params built from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params. With attachToParent true it must be non-null.
   */
  @NonNull
  public static MainlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. Attaching is done separately below, so parent only lends its
    // layout params here.
    View root = inflater.inflate(R.layout.mainlist, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainlistBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error after the block names the first view
    // that was not found.
    int id;
    // Ids are checked in field-name order. The first absent one ends the block: with loading and
    // tutorial both missing, only loading is reported.
    missingId: {
      id = R.id.addeventonly;
      Button addeventonly = ViewBindings.findChildViewById(rootView, id);
      if (addeventonly == null) {
        break missingId;
      }

      id = R.id.birthday_list;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment.
      // A view with this id but of another class throws ClassCastException instead of being
      // reported missing.
      FastScrollRecyclerView birthdayList = ViewBindings.findChildViewById(rootView, id);
      if (birthdayList == null) {
        break missingId;
      }

      id = R.id.dummy_filler;
      TextView dummyFiller = ViewBindings.findChildViewById(rootView, id);
      if (dummyFiller == null) {
        break missingId;
      }

      id = R.id.filter_active;
      TextView filterActive = ViewBindings.findChildViewById(rootView, id);
      if (filterActive == null) {
        break missingId;
      }

      id = R.id.filter_bar;
      FilterBarView filterBar = ViewBindings.findChildViewById(rootView, id);
      if (filterBar == null) {
        break missingId;
      }

      id = R.id.list_empty;
      // A nested LinearLayout found by id, separate from the root also typed LinearLayout.
      LinearLayout listEmpty = ViewBindings.findChildViewById(rootView, id);
      if (listEmpty == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tutorial;
      Button tutorial = ViewBindings.findChildViewById(rootView, id);
      if (tutorial == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new MainlistBinding((LinearLayout) rootView, addeventonly, birthdayList, dummyFiller,
          filterActive, filterBar, listEmpty, loading, tutorial);
    }
    // Only a break reaches this, with id set to the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
