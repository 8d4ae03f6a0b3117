/*
 * Builds Android loggers: each createLogger call returns a new AndroidReleaseLogger made from the
 * logged class name and the config.
 */
package com.galnorio.ebologger.android;

import com.galnorio.ebologger.Config;
import com.galnorio.ebologger.EboLogger;

/**
 * Factory object used to instantiate loggers for Android.
 */
public class AndroidLoggerFactory {
    public static EboLogger createLogger(final String loggedClass,
                                         final Object object,
                                         final Config config) {
        return new AndroidReleaseLogger(loggedClass, config);
    }
}
