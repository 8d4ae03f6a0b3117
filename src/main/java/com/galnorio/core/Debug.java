package com.galnorio.core;

import android.app.Activity;
import android.provider.Settings;

public class Debug {
    /**
     * True on a Firebase Test Lab device, which sets the system setting "firebase.test.lab".
     */
    public static boolean isTestDevice(Activity activity) {
        return "true".equals(Settings.System.getString(activity.getContentResolver(),
                "firebase.test.lab"));
    }
}
