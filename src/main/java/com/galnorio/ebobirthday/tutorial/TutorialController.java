/*
 * Keeps an ordered list of tutorial listeners. The same listener can be added more than once, and
 * removeListener drops only its first occurrence.
 */
package com.galnorio.ebobirthday.tutorial;

import java.util.ArrayList;

public class TutorialController {
    private final ArrayList<TutorialListener> mListeners = new ArrayList<>();

    public interface TutorialListener {
        void onEvent(int type);
    }

    public TutorialController() {
    }

    public void addListener(final TutorialListener tutorialListener) {
        mListeners.add(tutorialListener);
    }

    public void removeListener(final TutorialListener tutorialListener) {
        mListeners.remove(tutorialListener);
    }
}
