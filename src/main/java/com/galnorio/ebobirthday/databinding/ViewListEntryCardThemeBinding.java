/*
 * Binds the view_list_entry_card_theme layout to typed public fields: a FrameLayout root holding a
 * RelativeLayout, an EntryImageSetView, a LinearLayout and four TextViews. Both inflate methods
 * end in bind, and bind can also be called on a view inflated elsewhere. bind looks up every child
 * by ID in a fixed order and reaches the private constructor only when all seven are found, so no
 * field of an instance is null. The first missing child aborts with a NullPointerException naming
 * its resource.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.view.EntryImageSetView;

/** Binding class for the view_list_entry_card_theme layout XML. */
public final class ViewListEntryCardThemeBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as FrameLayout; because bind casts to that type, a root of any other
   * type throws ClassCastException.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull public final RelativeLayout LinearLayout01;

  @NonNull public final EntryImageSetView entryImage;

  @NonNull public final LinearLayout mainBackground;

  @NonNull public final TextView text1;

  @NonNull public final TextView text2;

  @NonNull public final TextView text3;

  @NonNull public final TextView text4;

  private ViewListEntryCardThemeBinding(
      @NonNull FrameLayout rootView,
      @NonNull RelativeLayout LinearLayout01,
      @NonNull EntryImageSetView entryImage,
      @NonNull LinearLayout mainBackground,
      @NonNull TextView text1,
      @NonNull TextView text2,
      @NonNull TextView text3,
      @NonNull TextView text4) {
    this.rootView = rootView;
    this.LinearLayout01 = LinearLayout01;
    this.entryImage = entryImage;
    this.mainBackground = mainBackground;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListEntryCardThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListEntryCardThemeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters from that parent
    // while still returning the root itself for bind. Attachment is then done by addView only when
    // asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.view_list_entry_card_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListEntryCardThemeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and reports its resource ID.
    int id;
    missingId: {
      id = R.id.LinearLayout01;
      RelativeLayout LinearLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout01 == null) {
        break missingId;
      }

      id = R.id.entry_image;
      EntryImageSetView entryImage = ViewBindings.findChildViewById(rootView, id);
      if (entryImage == null) {
        break missingId;
      }

      id = R.id.main_background;
      LinearLayout mainBackground = ViewBindings.findChildViewById(rootView, id);
      if (mainBackground == null) {
        break missingId;
      }

      // text1 and text2 are looked up under platform android.R.id values, while text3 and text4
      // use the app's own IDs, so the layout has to declare the first two with the platform IDs.
      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = android.R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      return new ViewListEntryCardThemeBinding((FrameLayout) rootView, LinearLayout01, entryImage,
          mainBackground, text1, text2, text3, text4);
    }
    // If text2 and text3 were both absent, the block breaks at text2, so id holds
    // android.R.id.text2 and the message names that platform resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
