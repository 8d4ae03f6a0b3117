/*
 * The EboLogger used in release builds: EboLogger's level methods call createLogMessage here,
 * which gates each message against the config's local minimum level.
 */
package com.galnorio.ebologger.android;

import com.galnorio.ebologger.Config;
import com.galnorio.ebologger.EboLogger;
import com.galnorio.ebologger.model.DummyLogMessage;
import com.galnorio.ebologger.model.LogMessage;
import com.galnorio.ebologger.model.SimpleLogMessage;

/**
 * Logger for release builds: levels below the config's local minimum are dropped before any
 * formatting.
 */
public class AndroidReleaseLogger extends EboLogger {
    private final String tag;

    public AndroidReleaseLogger(final String loggedClass, final Config config) {
        super(config);
        tag = loggedClass;
    }

    @Override
    protected String getTag() {
        return tag;
    }

    @Override
    protected LogMessage createLogMessage(LogLevel level) {
        // LogLevel compares by declaration order, so with a minimum of INFO, VERBOSE and DEBUG get
        // the shared dummy message while INFO, WARNING and ERROR get a real one.
        if (level.compareTo(getConfig().getMinLevelLocal()) < 0) {
            return DummyLogMessage.DUMMY_LOG_MESSAGE;
        }
        return new SimpleLogMessage(this, tag, level);
    }
}
