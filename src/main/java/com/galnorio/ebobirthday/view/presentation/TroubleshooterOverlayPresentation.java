/*
 * Drives a troubleshooter overlay as a small state machine whose state and selected question are
 * saved as ints in preferences, so the overlay can reappear where the user left it. onCreate
 * restores both values and shows the overlay unless the state is unknown or hidden. The action
 * methods move the state, log an analytics event and either redraw through overlay.showState or
 * hide the overlay. The state field stays null until onCreate or an action assigns it.
 */
package com.galnorio.ebobirthday.view.presentation;

import android.content.Context;
import android.content.Intent;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.analytics.AnalyticsValues;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.activity.SendHelpEmailActivity;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.view.TroubleshooterOverlay;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;

public class TroubleshooterOverlayPresentation {
    /**
     * Each entry pairs a question string resource with its answer string resource; the same array
     * is passed to the overlay every time it is shown.
     */
    public static final Question[] QUESTIONS = new Question[] {
            new Question(R.string.troubleshooter_q1, R.string.troubleshooter_a1),
            new Question(R.string.troubleshooter_q2, R.string.troubleshooter_a2),
            new Question(R.string.troubleshooter_q3, R.string.troubleshooter_a3),
            new Question(R.string.troubleshooter_q4, R.string.troubleshooter_a4)};

    static final String PREFS_TROUBLESHOOTER_LAST_SHOWN = "troubleshooter_last_shown";
    static final String PREFS_TROUBLESHOOTER_DONT_SHOW_BEFORE = "troubleshooter_dont_show_before";
    /**
     * Stores State.toInt, which is the enum ordinal, so reordering or inserting constants changes
     * how already saved values are read back.
     */
    static final String PREFS_TROUBLESHOOTER_STATE = "troubleshooter_state";
    /**
     * Holds the last index given to onQuestion; -1 means no question has been chosen.
     */
    public static final String PREFS_TROUBLESHOOTER_ACTIVE_QUESTION = "troubleshooter_active_question";

    private final Context context;

    public enum State {
        STATE_UNKNOWN,
        STATE_START,
        STATE_NO_PROBLEMS,
        STATE_QUESTIONS,
        STATE_HIDDEN;

        /**
         * Linear scan by ordinal: 3 yields STATE_QUESTIONS, while -1 or any out-of-range value
         * such as 9 falls back to STATE_UNKNOWN.
         */
        static State fromInt(int value) {
            for (State state: values()) {
                if (state.ordinal() == value) {
                    return state;
                }
            }

            return STATE_UNKNOWN;
        }

        int toInt() {
            return ordinal();
        }
    }

    private final TroubleshooterOverlay overlay;
    private final DataProvider birthdayStore;
    private final AnalyticsInterface analyticsInterface;
    private final PreferenceInterface preferenceInterface;
    private final Clock clock;

    private State state;
    private int activeQuestion;

    public TroubleshooterOverlayPresentation(Context context,
                                             DataProvider birthdayStore,
                                             TroubleshooterOverlay overlay,
                                             AnalyticsInterface analyticsInterface,
                                             PreferenceInterface preferenceInterface,
                                             Clock clock) {
        this.overlay = overlay;
        this.context = context;
        this.birthdayStore = birthdayStore;
        this.analyticsInterface = analyticsInterface;
        this.preferenceInterface = preferenceInterface;
        this.clock = clock;
    }

    public void onCreate() {
        // A missing preference reads as -1, which fromInt maps to STATE_UNKNOWN, so a first launch
        // shows nothing.
        state = State.fromInt(preferenceInterface.getInt(PREFS_TROUBLESHOOTER_STATE, -1));
        activeQuestion = preferenceInterface.getInt(PREFS_TROUBLESHOOTER_ACTIVE_QUESTION, -1);

        // Only START, NO_PROBLEMS and QUESTIONS reopen the overlay on creation.
        if (state != State.STATE_UNKNOWN && state != State.STATE_HIDDEN) {
            showTroubleshooter();
        }
    }

    public void restartTroubleshooter() {
        analyticsInterface.logEvent("show_troubleshooter", AnalyticsValues.create()
                .add("origin", "user_restart")
                .create());
        // Clears the selection so the restarted overlay opens with no question chosen.
        activeQuestion = -1;
        setState(State.STATE_START);
        showTroubleshooter();
    }

    public void onYes() {
        // The user reported problems, so the state moves to the question list; the overlay is only
        // redrawn, not shown or refilled again.
        setState(State.STATE_QUESTIONS);
        analyticsInterface.logEvent("troubleshooter_problems");
        updateUi();
    }

    public void onNo() {
        setState(State.STATE_NO_PROBLEMS);
        analyticsInterface.logEvent("troubleshooter_no_problems");
        updateUi();
    }

    public void onNoMoreProblems() {
        // Saving HIDDEN means onCreate will not reopen the overlay on the next launch; unlike
        // onDone, this path also logs an event.
        setState(State.STATE_HIDDEN);
        analyticsInterface.logEvent("troubleshooter_no_more_problems");
        overlay.hide();
    }

    public void onDone() {
        setState(State.STATE_HIDDEN);
        overlay.hide();
    }

    /**
     * Logs the event, saves HIDDEN and hides the overlay before leaving, then starts the help
     * email screen from the overlay's activity.
     */
    public void onSendEmail() {
        analyticsInterface.logEvent("troubleshooter_send_email");
        setState(State.STATE_HIDDEN);
        overlay.hide();

        Intent intent = new Intent(overlay.getActivity(), SendHelpEmailActivity.class);
        overlay.getActivity().startActivity(intent);
    }

    public void onQuestion(int activeQuestion) {
        // Saves the index before logging and redrawing, so a later onCreate restores this
        // question.
        preferenceInterface.setInt(PREFS_TROUBLESHOOTER_ACTIVE_QUESTION, activeQuestion);
        analyticsInterface.logEvent("troubleshooter_question", AnalyticsValues.create()
                .add("question_index", activeQuestion)
                .create());
        this.activeQuestion = activeQuestion;
        updateUi();
    }

    /**
     * State changes go through here so the saved preference and the field stay equal.
     */
    private void setState(State state) {
        preferenceInterface.setInt(PREFS_TROUBLESHOOTER_STATE, state.toInt());
        this.state = state;
    }

    private void updateUi() {
        overlay.showState(state, activeQuestion);
    }

    /**
     * Shows the overlay, supplies the questions, then draws the current state and selection, in
     * that order.
     */
    private void showTroubleshooter() {
        overlay.show();
        overlay.addQuestions(QUESTIONS);
        updateUi();
    }

    /**
     * Immutable pair of string resource ids: the question text and its answer text.
     */
    public static class Question {
        private final int question;
        private final int answer;

        Question(int question, int answer) {
            this.question = question;
            this.answer = answer;
        }

        public int getQuestion() {
            return question;
        }

        public int getAnswer() {
            return answer;
        }
    }
}
