/*
 * Binds the tutorial_overlay_2 layout, whose root is a PassThruFrameLayout, to ten final fields.
 * They cover a dimmer, a highlight image, and a dialog with header and body text plus close, next
 * and previous controls. Inflation goes through bind, which checks each child id in order and
 * throws a NullPointerException naming the first absent one. The root appears twice: once as the
 * private rootView that getRoot returns, and once as the public tutorial2 field. Both are the same
 * object.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.view.PassThruFrameLayout;
import com.galnorio.ebobirthday.view.PassThruLinearLayout;

public final class TutorialOverlay2Binding implements ViewBinding {
  @NonNull
  private final PassThruFrameLayout rootView;

  @NonNull
  public final PassThruLinearLayout dimmer;

  @NonNull
  public final ImageView highlight;

  @NonNull
  public final PassThruFrameLayout tutorial2;

  @NonNull
  public final ImageView tutorialCloseButton;

  @NonNull
  public final LinearLayout tutorialDialog;

  @NonNull
  public final TextView tutorialHeader;

  @NonNull
  public final TextView tutorialMain;

  @NonNull
  public final Button tutorialNext;

  @NonNull
  public final Button tutorialPrevious;

  private TutorialOverlay2Binding(@NonNull PassThruFrameLayout rootView,
      @NonNull PassThruLinearLayout dimmer, @NonNull ImageView highlight,
      @NonNull PassThruFrameLayout tutorial2, @NonNull ImageView tutorialCloseButton,
      @NonNull LinearLayout tutorialDialog, @NonNull TextView tutorialHeader,
      @NonNull TextView tutorialMain, @NonNull Button tutorialNext,
      @NonNull Button tutorialPrevious) {
    this.rootView = rootView;
    this.dimmer = dimmer;
    this.highlight = highlight;
    this.tutorial2 = tutorial2;
    this.tutorialCloseButton = tutorialCloseButton;
    this.tutorialDialog = tutorialDialog;
    this.tutorialHeader = tutorialHeader;
    this.tutorialMain = tutorialMain;
    this.tutorialNext = tutorialNext;
    this.tutorialPrevious = tutorialPrevious;
  }

  @Override
  @NonNull
  public PassThruFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialOverlay2Binding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root that has no layout parameters supplied by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialOverlay2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's own PassThruFrameLayout while still
    // using parent for layout parameters. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.tutorial_overlay_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialOverlay2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dimmer;
      // The generic lookup returns whatever view has this id. If that view is not a
      // PassThruLinearLayout, the assignment throws ClassCastException rather than breaking out.
      PassThruLinearLayout dimmer = ViewBindings.findChildViewById(rootView, id);
      if (dimmer == null) {
        break missingId;
      }

      id = R.id.highlight;
      ImageView highlight = ViewBindings.findChildViewById(rootView, id);
      if (highlight == null) {
        break missingId;
      }

      // No lookup happens here, because findChildViewById only searches rootView's descendants.
      // The root is cast directly and id is left unchanged, so a later failure never reports this
      // step.
      PassThruFrameLayout tutorial2 = (PassThruFrameLayout) rootView;

      id = R.id.tutorial_close_button;
      ImageView tutorialCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (tutorialCloseButton == null) {
        break missingId;
      }

      id = R.id.tutorial_dialog;
      LinearLayout tutorialDialog = ViewBindings.findChildViewById(rootView, id);
      if (tutorialDialog == null) {
        break missingId;
      }

      id = R.id.tutorial_header;
      TextView tutorialHeader = ViewBindings.findChildViewById(rootView, id);
      if (tutorialHeader == null) {
        break missingId;
      }

      id = R.id.tutorial_main;
      TextView tutorialMain = ViewBindings.findChildViewById(rootView, id);
      if (tutorialMain == null) {
        break missingId;
      }

      id = R.id.tutorial_next;
      Button tutorialNext = ViewBindings.findChildViewById(rootView, id);
      if (tutorialNext == null) {
        break missingId;
      }

      id = R.id.tutorial_previous;
      Button tutorialPrevious = ViewBindings.findChildViewById(rootView, id);
      if (tutorialPrevious == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and tutorial2 end up as the same
      // instance.
      return new TutorialOverlay2Binding((PassThruFrameLayout) rootView, dimmer, highlight,
          tutorial2, tutorialCloseButton, tutorialDialog, tutorialHeader, tutorialMain,
          tutorialNext, tutorialPrevious);
    }
    // id names the first failed lookup. For example, if the dialog, header and body were found but
    // the next button was not, the message names tutorial_next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
