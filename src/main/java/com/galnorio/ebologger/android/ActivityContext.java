/*
 * Looks for an Activity by walking the current thread's stack frames; getActivity returns
 * detectedActivity, which the loop never assigns.
 */
package com.galnorio.ebologger.android;

import android.app.Activity;

public class ActivityContext {
    public Activity getActivity() {
        Activity detectedActivity = null;

        for (StackTraceElement stackTraceElement : Thread.currentThread().getStackTrace()) {
            stackTraceElement.getClass().isInstance(Activity.class);
        }

        return detectedActivity;
    }

}
