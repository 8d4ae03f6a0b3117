/*
 * Default minimum log levels: WARNING for local output and WTF for remote.
 */
package com.galnorio.ebologger;

public class FlavorSetup {
    public static final EboLogger.LogLevel DEFAULT_MIN_LEVEL_LOCAL =
            EboLogger.LogLevel.WARNING;

    public static final EboLogger.LogLevel DEFAULT_MIN_LEVEL_REMOTE = EboLogger.LogLevel.WTF;
}
