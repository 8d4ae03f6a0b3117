/*
 * Intro screen that offers a quick tutorial or a skip. Both choices mark the intro as passed and
 * open the main activity. Skipping also stores the disabled page for the overlay tutorial.
 */
package com.galnorio.ebobirthday.tutorial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galnorio.ebobirthday.EboBirthday;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class TutorialIntroActivity extends Hilt_TutorialIntroActivity {
    private static final String PREFS_TUTORIAL_PASSED = "TutorialPassed";

    @Inject
    PreferenceInterface preferenceInterface;

    static public boolean doesNeedTutorial(PreferenceInterface preferenceInterface) {
        // Defaults to false, so a fresh install needs the tutorial.
        return !preferenceInterface.getBoolean(PREFS_TUTORIAL_PASSED, false);
    }
    static public void switchToTutorial(Activity activity) {
        activity.startActivity(new Intent(activity,
                TutorialIntroActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial);
    }

    /**
     * Marks only the intro as passed and leaves the saved tutorial page as it is, so the overlay
     * shows whatever page preferences hold.
     */
    public void onQuickTutorial(View view) {
        disableIntroScreen();
        goToMainPage();
    }
    public void onSkipTutorial(View view) {
        // Also disables the overlay tutorial, so the main screen does not show it.
        disableTutorial();
        goToMainPage();
    }

    private void goToMainPage() {
        // Finishing removes the intro from the back stack, so Back from the main screen does not
        // return here.
        finish();
        startActivity(new Intent(this, EboBirthday.class));
    }

    void disableTutorial() {
        disableIntroScreen();
        Tutorial.disableTutorial(preferenceInterface);
    }

    void disableIntroScreen() {
        preferenceInterface.setBoolean(PREFS_TUTORIAL_PASSED, true);
    }
}
