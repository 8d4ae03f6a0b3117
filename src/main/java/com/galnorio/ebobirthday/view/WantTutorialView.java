/*
 * Inflates the tutorial question into this LinearLayout. When the view is built with a
 * TutorialIntroActivity as its context, taps on its two buttons go to that activity's handlers.
 */
package com.galnorio.ebobirthday.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.galnorio.ebobirthday.databinding.ViewWantTutorialBinding;
import com.galnorio.ebobirthday.tutorial.TutorialIntroActivity;

/**
 * Asks whether the user wants the quick tutorial or skips it. The buttons go to the hosting
 * TutorialIntroActivity.
 */
public class WantTutorialView extends LinearLayout {
    private ViewWantTutorialBinding binding;

    public WantTutorialView(Context context) {
        super(context);
        init(context);
    }

    public WantTutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot true adds the inflated layout as a child of this view.
        binding = ViewWantTutorialBinding.inflate(LayoutInflater.from(context), this, true);

        // Any other context, including a ContextWrapper around the activity, leaves both buttons
        // without listeners.
        if (context instanceof TutorialIntroActivity) {
            final TutorialIntroActivity activity = (TutorialIntroActivity) context;
            binding.quickTutorial.setOnClickListener(activity::onQuickTutorial);
            binding.skipTutorial.setOnClickListener(activity::onSkipTutorial);
        }
    }
}
