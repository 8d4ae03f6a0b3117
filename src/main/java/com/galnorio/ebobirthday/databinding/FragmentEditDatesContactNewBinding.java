/*
 * Binds the views of the fragment_edit_dates_contact_new layout to typed final fields, so callers
 * can reach them without their own findViewById calls. A caller gets an instance in one of two
 * ways: an inflate overload builds the view tree and passes its root to bind, or the caller runs
 * bind on a root it already has. bind looks up all thirteen child views by id and runs the private
 * constructor only when every one is found. The first id that is not found ends the lookups with
 * an exception naming that id.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;
import com.nirhart.parallaxscroll.views.ParallaxScrollView;

public final class FragmentEditDatesContactNewBinding implements ViewBinding {
  /**
   * Root of the layout, held privately and handed out only through getRoot, as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contactGroup;

  @NonNull
  public final LinearLayout datesList;

  @NonNull
  public final LinearLayout dummyFocusStealer;

  @NonNull
  public final LinearLayout eventOnlyGroup;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ProgressBar loading;

  /**
   * findChildViewById returns whatever type the caller asks for, so the view declared as main_view
   * must really be a ParallaxScrollView, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ParallaxScrollView mainView;

  @NonNull
  public final AutoCompleteTextView nameEditable;

  @NonNull
  public final TextView nameFixed;

  @NonNull
  public final TextView pickImage;

  @NonNull
  public final CheckBox showMoreEventTypesCheckbox;

  @NonNull
  public final LinearLayout showMoreEventTypesLayout;

  @NonNull
  public final TextView textView6;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found.
   */
  private FragmentEditDatesContactNewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contactGroup, @NonNull LinearLayout datesList,
      @NonNull LinearLayout dummyFocusStealer, @NonNull LinearLayout eventOnlyGroup,
      @NonNull ImageView headerImage, @NonNull ProgressBar loading,
      @NonNull ParallaxScrollView mainView, @NonNull AutoCompleteTextView nameEditable,
      @NonNull TextView nameFixed, @NonNull TextView pickImage,
      @NonNull CheckBox showMoreEventTypesCheckbox,
      @NonNull LinearLayout showMoreEventTypesLayout, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.contactGroup = contactGroup;
    this.datesList = datesList;
    this.dummyFocusStealer = dummyFocusStealer;
    this.eventOnlyGroup = eventOnlyGroup;
    this.headerImage = headerImage;
    this.loading = loading;
    this.mainView = mainView;
    this.nameEditable = nameEditable;
    this.nameFixed = nameFixed;
    this.pickImage = pickImage;
    this.showMoreEventTypesCheckbox = showMoreEventTypesCheckbox;
    this.showMoreEventTypesLayout = showMoreEventTypesLayout;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and gets no layout params from a
   * container; the caller must put getRoot() into a hierarchy itself.
   */
  @NonNull
  public static FragmentEditDatesContactNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only to resolve the root's layout attributes and is told never to
   * attach. When attachToParent is true, the root is added afterwards with addView, so parent must
   * then be non-null.
   */
  @NonNull
  public static FragmentEditDatesContactNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_dates_contact_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view below rootView in a fixed order. Before each lookup, id is set to
   * the id being searched, so a break out of the labeled block leaves id naming the first missing
   * view. All checks finish before any object is built, so no partly filled binding is ever
   * returned.
   */
  @NonNull
  public static FragmentEditDatesContactNewBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as an early exit: each failed lookup breaks out here, skipping the return
    // and falling through to the error code below.
    missingId: {
      id = R.id.contact_group;
      LinearLayout contactGroup = ViewBindings.findChildViewById(rootView, id);
      if (contactGroup == null) {
        break missingId;
      }

      id = R.id.dates_list;
      LinearLayout datesList = ViewBindings.findChildViewById(rootView, id);
      if (datesList == null) {
        break missingId;
      }

      id = R.id.dummy_focus_stealer;
      LinearLayout dummyFocusStealer = ViewBindings.findChildViewById(rootView, id);
      if (dummyFocusStealer == null) {
        break missingId;
      }

      id = R.id.event_only_group;
      LinearLayout eventOnlyGroup = ViewBindings.findChildViewById(rootView, id);
      if (eventOnlyGroup == null) {
        break missingId;
      }

      id = R.id.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.main_view;
      ParallaxScrollView mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.name_editable;
      AutoCompleteTextView nameEditable = ViewBindings.findChildViewById(rootView, id);
      if (nameEditable == null) {
        break missingId;
      }

      id = R.id.name_fixed;
      TextView nameFixed = ViewBindings.findChildViewById(rootView, id);
      if (nameFixed == null) {
        break missingId;
      }

      id = R.id.pick_image;
      TextView pickImage = ViewBindings.findChildViewById(rootView, id);
      if (pickImage == null) {
        break missingId;
      }

      id = R.id.show_more_event_types_checkbox;
      CheckBox showMoreEventTypesCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (showMoreEventTypesCheckbox == null) {
        break missingId;
      }

      id = R.id.show_more_event_types_layout;
      LinearLayout showMoreEventTypesLayout = ViewBindings.findChildViewById(rootView, id);
      if (showMoreEventTypesLayout == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here, even though all children were found.
      return new FragmentEditDatesContactNewBinding((FrameLayout) rootView, contactGroup,
          datesList, dummyFocusStealer, eventOnlyGroup, headerImage, loading, mainView,
          nameEditable, nameFixed, pickImage, showMoreEventTypesCheckbox, showMoreEventTypesLayout,
          textView6);
    }
    // The resource name reads as "package:type/entry", e.g.
    // "com.galnorio.ebobirthday:id/dates_list", which says more than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning null, so callers never
    // receive a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
