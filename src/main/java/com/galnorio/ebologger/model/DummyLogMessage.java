package com.galnorio.ebologger.model;

/**
 * Dummy log message meant to be used by release level logs that want the calls
 * to work without doing anything.
 */
public class DummyLogMessage implements LogMessage {
    /**
     * Single shared instance; the private constructor keeps it the only one, and every setter
     * returns it unchanged.
     */
    public static final DummyLogMessage DUMMY_LOG_MESSAGE =
            new DummyLogMessage();

    private DummyLogMessage() {
    }

    @Override
    public final LogMessage exception(final Throwable exceptionArg) {
        return this;
    }

    /**
     * Discards format and arguments, so no formatting cost or format errors occur.
     */
    @Override
    public final void log(final String format,
                          final Object... arguments) {
        // Don't do anything
    }

    @Override
    public LogMessage marker(String markerString) {
        return this;
    }

    @Override
    public LogMessage object(Object object) {
        return this;
    }

    @Override
    public LogMessage tag(String tagName) {
        return this;
    }
}
