/*
 * A logger built on the base config that tags itself "NullLogger" and returns the same shared
 * DummyLogMessage for every level.
 */
package com.galnorio.ebologger;

import com.galnorio.ebologger.model.DummyLogMessage;
import com.galnorio.ebologger.model.LogMessage;

/**
 * Null logger.
 */
class NullLogger extends EboLogger {
    public NullLogger() {
        super(Config.getBaseConfig());
    }

    @Override
    protected String getTag() {
        return "NullLogger";
    }

    @Override
    protected LogMessage createLogMessage(LogLevel level) {
        return DummyLogMessage.DUMMY_LOG_MESSAGE;
    }
}
