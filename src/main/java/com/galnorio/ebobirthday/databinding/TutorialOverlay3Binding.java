/*
 * Holds the tutorial_overlay_3 layout as final fields: a RelativeLayout root with a dimmer, a
 * highlight image, and a dialog made of header, body text and a single okay button. The inflate
 * overloads create the tree and defer to bind. bind looks up six child ids in order and throws on
 * the first one missing. The root is exposed both through getRoot and as the tutorial2 field.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

public final class TutorialOverlay3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dimmer;

  @NonNull
  public final ImageView highlight;

  /**
   * Same RelativeLayout instance that getRoot returns.
   */
  @NonNull
  public final RelativeLayout tutorial2;

  @NonNull
  public final LinearLayout tutorialDialog;

  @NonNull
  public final TextView tutorialHeader;

  @NonNull
  public final TextView tutorialMain;

  @NonNull
  public final Button tutorialOkay;

  private TutorialOverlay3Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout dimmer,
      @NonNull ImageView highlight, @NonNull RelativeLayout tutorial2,
      @NonNull LinearLayout tutorialDialog, @NonNull TextView tutorialHeader,
      @NonNull TextView tutorialMain, @NonNull Button tutorialOkay) {
    this.rootView = rootView;
    this.dimmer = dimmer;
    this.highlight = highlight;
    this.tutorial2 = tutorial2;
    this.tutorialDialog = tutorialDialog;
    this.tutorialHeader = tutorialHeader;
    this.tutorialMain = tutorialMain;
    this.tutorialOkay = tutorialOkay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialOverlay3Binding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root that carries no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialOverlay3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view manually keeps root as the RelativeLayout itself.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.tutorial_overlay_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialOverlay3Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dimmer;
      LinearLayout dimmer = ViewBindings.findChildViewById(rootView, id);
      if (dimmer == null) {
        break missingId;
      }

      id = R.id.highlight;
      ImageView highlight = ViewBindings.findChildViewById(rootView, id);
      if (highlight == null) {
        break missingId;
      }

      // Taken from rootView by cast rather than by lookup, since findChildViewById only searches
      // descendants. A root that is not a RelativeLayout throws ClassCastException here, before
      // the remaining ids are checked.
      RelativeLayout tutorial2 = (RelativeLayout) rootView;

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

      id = R.id.tutorial_okay;
      Button tutorialOkay = ViewBindings.findChildViewById(rootView, id);
      if (tutorialOkay == null) {
        break missingId;
      }

      // Every lookup succeeded; rootView is passed as both the root and tutorial2.
      return new TutorialOverlay3Binding((RelativeLayout) rootView, dimmer, highlight, tutorial2,
          tutorialDialog, tutorialHeader, tutorialMain, tutorialOkay);
    }
    // id holds the first failed lookup. A root that lacks only tutorial_okay yields that id's
    // resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
