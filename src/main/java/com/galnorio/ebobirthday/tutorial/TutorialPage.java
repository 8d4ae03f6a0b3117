package com.galnorio.ebobirthday.tutorial;

/**
 * Represents an individual tutorial page. It's an aggregate of the text and possibly
 * the ID of the View to highlight.
 */
public class TutorialPage {
    public int mHeaderTextId;
    public int mMainTextId;
    public int mNextTrigger;
    public int mFocusViewId;

    /**
     * A page built this way has no focus view; focusViewId is 0.
     */
    public TutorialPage(int headerTextId, int mainTextId, int nextTrigger) {
        commonInit(headerTextId, mainTextId, nextTrigger, 0);
    }

    public TutorialPage(int headerTextId, int mainTextId, int nextTrigger, int focusViewId) {
        commonInit(headerTextId, mainTextId, nextTrigger, focusViewId);
    }

    /**
     * Both nextTrigger and focusViewId default to 0 here.
     */
    public TutorialPage(int headerTextId, int mainTextId) {
        commonInit(headerTextId, mainTextId, 0, 0);
    }

    /**
     * Every constructor goes through this method, so all four fields are always set together.
     */
    private void commonInit(int headerTextId, int mainTextId, int nextTrigger, int focusViewId) {
        mHeaderTextId = headerTextId;
        mMainTextId = mainTextId;
        mNextTrigger = nextTrigger;
        mFocusViewId = focusViewId;
    }
}
