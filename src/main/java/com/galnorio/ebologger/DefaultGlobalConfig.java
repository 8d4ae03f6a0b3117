/*
 * Builds a fresh list on each call holding one AndroidLogSender with sender id 1, the default log
 * destinations.
 */
package com.galnorio.ebologger;

import com.galnorio.ebologger.android.AndroidLogSender;

import java.util.ArrayList;
import java.util.List;

public class DefaultGlobalConfig {
    public static List<LogSender> createDefaultSenders() {
        List<LogSender> logSenders = new ArrayList<>();

        logSenders.add(new AndroidLogSender(1));

        return logSenders;
    }
}
