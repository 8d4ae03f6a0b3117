/*
 * Defines the fixed order of tutorial pages and the trigger codes that some pages wait for.
 * Tutorial.executeTrigger advances past a page only when the trigger it receives equals that
 * page's trigger.
 */
package com.galnorio.ebobirthday.tutorial;

import com.galnorio.ebobirthday.R;

public class EboBirthdayTutorial {
    /**
     * Both values start at 1, so they never equal the 0 passed for pages that wait for no trigger.
     */
    public static final int TRIGGER_SWIPE_TO_CONTACTS = 1;
    public static final int TRIGGER_SWIPE_TO_MAIN_LIST = 2;

    /**
     * A page's index in this array is the page number that Tutorial saves in preferences. The
     * third constructor argument carries the trigger values and the fourth a view id.
     */
    static final public TutorialPage tutorialPages[] = {
            // Intro
            new TutorialPage(R.string.new_tutorial_1h, R.string.new_tutorial_1m),

            // Showcase +
            new TutorialPage(R.string.new_tutorial_2h, R.string.new_tutorial_2m),

            // Main add button
            new TutorialPage(R.string.new_tutorial_3h, R.string.new_tutorial_3m,
                            0, R.id.addeventonly),

            // Swipe to contacts
            new TutorialPage(R.string.new_tutorial_4h, R.string.new_tutorial_4m,
                            TRIGGER_SWIPE_TO_CONTACTS, 0),

            // Swipe back to main
            new TutorialPage(R.string.new_tutorial_5h, R.string.new_tutorial_5m,
                            TRIGGER_SWIPE_TO_MAIN_LIST, 0),

            // Closing
            new TutorialPage(R.string.new_tutorial_6h, R.string.new_tutorial_6m),
    };
}
