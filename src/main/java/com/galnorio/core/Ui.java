package com.galnorio.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class Ui {
    /**
     * The Activity a (possibly wrapped) context belongs to, or null when there is none.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
