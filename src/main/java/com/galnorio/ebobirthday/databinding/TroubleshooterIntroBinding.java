/*
 * Binds the troubleshooter_intro layout, exposing its eleven named children as typed fields under
 * a FrameLayout root. The inflate overloads build the tree and call bind, which looks up each id
 * from done through yes in order, stops at the first one it cannot find and throws. Only when all
 * are present does it call the private constructor, so every field of a returned binding is
 * non-null and belongs to the same tree. getRoot hands back that root for placing on screen.
 */
package com.galnorio.ebobirthday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorio.ebobirthday.R;

public final class TroubleshooterIntroBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is set once by the constructor from the matching R.id lookup in bind and
   * never changes afterwards.
   */
  @NonNull
  public final Button done;

  @NonNull
  public final Button no;

  @NonNull
  public final Button noMoreProblems;

  @NonNull
  public final LinearLayout noProblems;

  @NonNull
  public final RelativeLayout problemsYesno;

  @NonNull
  public final LinearLayout questions;

  @NonNull
  public final LinearLayout questionsList;

  @NonNull
  public final Button sendEmail;

  /**
   * Named after its layout id as it stands; bind still requires it, so removing that id from the
   * layout makes bind throw.
   */
  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final Button yes;

  /**
   * Private, so every instance comes from bind after all eleven lookups have passed.
   */
  private TroubleshooterIntroBinding(@NonNull FrameLayout rootView, @NonNull Button done,
      @NonNull Button no, @NonNull Button noMoreProblems, @NonNull LinearLayout noProblems,
      @NonNull RelativeLayout problemsYesno, @NonNull LinearLayout questions,
      @NonNull LinearLayout questionsList, @NonNull Button sendEmail, @NonNull TextView textView7,
      @NonNull TextView textView9, @NonNull Button yes) {
    this.rootView = rootView;
    this.done = done;
    this.no = no;
    this.noMoreProblems = noMoreProblems;
    this.noProblems = noProblems;
    this.problemsYesno = problemsYesno;
    this.questions = questions;
    this.questionsList = questionsList;
    this.sendEmail = sendEmail;
    this.textView7 = textView7;
    this.textView9 = textView9;
    this.yes = yes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TroubleshooterIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved and the tree is left detached
    // for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TroubleshooterIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens separately so that bind
    // receives the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.troubleshooter_intro, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TroubleshooterIntroBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // R.id.done may also be used by other layouts; the lookup only searches under this root, so
      // a done view in another tree does not count.
      id = R.id.done;
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.no;
      Button no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.no_more_problems;
      Button noMoreProblems = ViewBindings.findChildViewById(rootView, id);
      if (noMoreProblems == null) {
        break missingId;
      }

      id = R.id.no_problems;
      LinearLayout noProblems = ViewBindings.findChildViewById(rootView, id);
      if (noProblems == null) {
        break missingId;
      }

      id = R.id.problems_yesno;
      // The view must really be a RelativeLayout; the local's type drives the generic cast, so any
      // other class throws ClassCastException here.
      RelativeLayout problemsYesno = ViewBindings.findChildViewById(rootView, id);
      if (problemsYesno == null) {
        break missingId;
      }

      id = R.id.questions;
      LinearLayout questions = ViewBindings.findChildViewById(rootView, id);
      if (questions == null) {
        break missingId;
      }

      id = R.id.questions_list;
      // Found from the root, not from inside questions, so questions_list only has to exist
      // somewhere under the root.
      LinearLayout questionsList = ViewBindings.findChildViewById(rootView, id);
      if (questionsList == null) {
        break missingId;
      }

      id = R.id.send_email;
      Button sendEmail = ViewBindings.findChildViewById(rootView, id);
      if (sendEmail == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.yes;
      // Last lookup; getting past it is the only way to reach the constructor.
      Button yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; another root type throws ClassCastException even when
      // all eleven children were found.
      return new TroubleshooterIntroBinding((FrameLayout) rootView, done, no, noMoreProblems,
          noProblems, problemsYesno, questions, questionsList, sendEmail, textView7, textView9, yes);
    }
    // id still holds the first failing lookup, so if only yes were absent the message would end in
    // id/yes in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
