/*
 * Forwards an EboLogger severity, tag, message and optional throwable to the matching
 * android.util.Log method. One shared instance is held statically: get returns it and
 * setLogConnector swaps it, so callers that fetch through get pick up a replacement.
 */
package com.galnorio.ebologger.android;

import android.util.Log;

import com.galnorio.ebologger.EboLogger;

/**
 * Connects to the logging facility from the Android OS.
 */
public class AndroidLogConnector {
    /**
     * Created when the class loads, so get returns a usable connector unless setLogConnector was
     * given null.
     */
    private static AndroidLogConnector instance = new AndroidLogConnector();

    public void androidLog(final EboLogger.LogLevel severity,
                           final String tag,
                           final String message,
                           final Throwable throwable) {
        // With a throwable, the three-argument Log overloads also print its stack trace; without
        // one, the two-argument overloads are used.
        if (null != throwable) {
            // A severity not listed in these six cases logs nothing, and a null severity throws
            // NullPointerException at the switch.
            switch (severity) {
                case DEBUG:
                    Log.d(tag, message, throwable);
                    break;
                case VERBOSE:
                    Log.v(tag, message, throwable);
                    break;
                case INFO:
                    Log.i(tag, message, throwable);
                    break;
                case WARNING:
                    Log.w(tag, message, throwable);
                    break;
                case ERROR:
                    Log.e(tag, message, throwable);
                    break;
                case WTF:
                    Log.wtf(tag, message, throwable);
                    break;
            }
        } else {
            switch (severity) {
                case DEBUG:
                    Log.d(tag, message);
                    break;
                case VERBOSE:
                    Log.v(tag, message);
                    break;
                case INFO:
                    Log.i(tag, message);
                    break;
                case WARNING:
                    Log.w(tag, message);
                    break;
                case ERROR:
                    Log.e(tag, message);
                    break;
                case WTF:
                    Log.wtf(tag, message);
                    break;
            }
        }
    }

    public static AndroidLogConnector get() {
        return instance;
    }

    /**
     * Replaces the shared connector, for example with a subclass that overrides androidLog; no
     * synchronization guards the swap.
     */
    public static void setLogConnector(final AndroidLogConnector logConnector) {
        instance = logConnector;
    }
}
