/*
 * Draws a troubleshooting overlay over an Activity's content and leaves the decisions to a
 * TroubleshooterOverlayPresentation that it creates with itself as the view. show inflates or
 * reuses the overlay, rebinds its buttons to presentation callbacks, clears old questions and
 * slides the overlay in. The presentation then calls addQuestions and showState to fill the
 * sections and switch between them. questionViews and answerViews are parallel lists indexed by
 * question position, which is the id showState uses to pick the open answer. hide slides the
 * overlay away and marks it GONE.
 */
package com.galnorio.ebobirthday.view;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.view.presentation.TroubleshooterOverlayPresentation;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;

import java.util.ArrayList;
import java.util.List;

public class TroubleshooterOverlay {
    /**
     * Holds each question's TextView in the order the questions were added.
     */
    private final List<View> questionViews = new ArrayList<>();
    /**
     * Holds each answer TextView, and index i matches questionViews index i.
     */
    private final List<View> answerViews = new ArrayList<>();
    private final Activity activity;

    private final TroubleshooterOverlayPresentation presentation;

    /**
     * Null until the first show, and the same view is reused from then on.
     */
    @Nullable
    private View troubleshooterView;

    /**
     * Throws NullPointerException if no view with that id exists under view.
     */
    private static void setVisibleIf(View view, int id, boolean visible) {
        view.findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public TroubleshooterOverlay(Activity activity,
                                 AnalyticsInterface analyticsInterface,
                                 Clock clock,
                                 DataProvider dataProvider,
                                 PreferenceInterface preferenceInterface) {
        this.activity = activity;
        // Passing this lets the presentation call back into showState, addQuestions and
        // getActivity.
        this.presentation = new TroubleshooterOverlayPresentation(activity,
                dataProvider,
                this,
                analyticsInterface,
                preferenceInterface,
                clock);
    }

    public void onCreate() {
        presentation.onCreate();
    }

    public void show() {
        createOverlay();

        if (troubleshooterView != null) {
                animatedIn(troubleshooterView);
        }
    }

    public void showState(TroubleshooterOverlayPresentation.State state, int questionId) {
        // Does nothing before the first show.
        if (troubleshooterView == null) {
            return;
        }


        AutoTransition autoTransition = new AutoTransition();
        // Starts an AutoTransition so the visibility changes below animate on the next layout.
        TransitionManager.beginDelayedTransition((ViewGroup)troubleshooterView, autoTransition);

        setVisibleIf(troubleshooterView, R.id.problems_yesno, state == TroubleshooterOverlayPresentation.State.STATE_START);
        setVisibleIf(troubleshooterView, R.id.no_problems, state == TroubleshooterOverlayPresentation.State.STATE_NO_PROBLEMS);
        // no_more_problems is tied to STATE_QUESTIONS, the same as the questions section.
        setVisibleIf(troubleshooterView, R.id.no_more_problems, state == TroubleshooterOverlayPresentation.State.STATE_QUESTIONS);
        setVisibleIf(troubleshooterView, R.id.questions, state == TroubleshooterOverlayPresentation.State.STATE_QUESTIONS);

        if (state == TroubleshooterOverlayPresentation.State.STATE_QUESTIONS) {
            for (View view : questionViews) {
                view.setVisibility(View.VISIBLE);
            }

            // Only the answer whose index equals questionId is shown. For example, questionId 1
            // with three answers shows the second answer and hides the others, and an id outside
            // 0..size-1 hides them all.
            for (int i = 0; i < answerViews.size(); i++) {
                answerViews.get(i).setVisibility(questionId == i ? View.VISIBLE : View.GONE);
            }
        } else {
            for (View view : questionViews) {
                view.setVisibility(View.GONE);
            }

            for (View view : answerViews) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void addQuestions(TroubleshooterOverlayPresentation.Question[] questions) {
        // Questions are added once per show, because createOverlay empties questionViews, and
        // repeat calls before the next show are ignored. show must have run first, since
        // troubleshooterView is dereferenced below.
        if (!questionViews.isEmpty()) {
            return;
        }

        final ViewGroup questionsList = troubleshooterView.findViewById(R.id.questions_list);
        final LayoutInflater inflater = LayoutInflater.from(activity);

        for (TroubleshooterOverlayPresentation.Question question : questions) {
            // Inflated without a parent and attached to questions_list afterwards.
            final View view = inflater.inflate(R.layout.troubleshooter_qa, null, false);
            final TextView textView = view.findViewById(R.id.question);
            textView.setText(question.getQuestion());
            questionViews.add(textView);

            // Answers use [ and ] in place of HTML angle brackets.
            String answerText = troubleshooterView.getContext().getString(question.getAnswer())
                    .replace("[", "<")
                    .replace("]", ">");

            TextView answer = view.findViewById(R.id.answer);
            // Example: an answer string "[b]Check[/b] settings" becomes "<b>Check</b> settings"
            // and renders bold.
            answer.setText(Html.fromHtml(answerText));
            questionsList.addView(view);

            // Read before the add, so it equals the position this answer gets, for example 0 for
            // the first question, and showState compares questionId against that same position.
            final int index = answerViews.size();
            textView.setOnClickListener(v -> presentation.onQuestion(index));
            answerViews.add(answer);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public void restartTroubleshooter() {
        presentation.restartTroubleshooter();
    }

    /**
     * Listeners are rebound and both lists and the shown questions are cleared on every show(),
     * including when the view already exists.
     */
    private void createOverlay() {
        if (troubleshooterView == null) {
            // Inflated with a null root, so layout attributes on the XML root are not applied. It
            // is then added to android.R.id.content so it overlays the activity's own content.
            troubleshooterView = LayoutInflater.from(activity).inflate(R.layout.troubleshooter_intro, null);
            final ViewGroup contentView = activity.findViewById(android.R.id.content);

            contentView.addView(troubleshooterView);
        }

        troubleshooterView.findViewById(R.id.yes).setOnClickListener(v -> presentation.onYes());
        troubleshooterView.findViewById(R.id.no).setOnClickListener(v -> presentation.onNo());
        troubleshooterView.findViewById(R.id.done).setOnClickListener(v -> presentation.onDone());
        troubleshooterView.findViewById(R.id.send_email).setOnClickListener(v -> presentation.onSendEmail());
        troubleshooterView.findViewById(R.id.no_more_problems).setOnClickListener(v -> presentation.onNoMoreProblems());

        ((ViewGroup) troubleshooterView.findViewById(R.id.questions_list)).removeAllViews();
        answerViews.clear();
        questionViews.clear();
    }

    public void hide() {
        if (troubleshooterView == null) {
            return;
        }

        // Moves the overlay 2000 px down over 500 ms with a bounce and then sets it GONE, and
        // translationY stays at 2000 until the next show.
        troubleshooterView.animate()
                .translationY(2000)
                .setDuration(500)
                .setInterpolator(new BounceInterpolator())
                .withEndAction(() -> troubleshooterView.setVisibility(View.GONE))
                .start();
    }

    private void animatedIn(View view) {
        // The zero-duration step parks the view 2000 px down, and its end action then waits 1000
        // ms and bounces it back to 0 over 1000 ms.
        view.animate()
                .translationY(2000)
                .setDuration(0)
                .withEndAction(() -> {
                    view.animate()
                            .translationY(0)
                            .setDuration(1000)
                            .setStartDelay(1000)
                            .setInterpolator(new BounceInterpolator())
                            .start();
                })
                .start();

        // Set at once, so an overlay left GONE by hide becomes visible again, starting from its
        // parked offset.
        troubleshooterView.setVisibility(View.VISIBLE);
    }
}
