package com.galnorio.ebologger.model;

/**
 * LogMessage that's is used to configure the log before executing a log call.
 */
public interface LogMessage {
    /** Sets exception wrapped by this log. */
    LogMessage exception(final Throwable exception);

    /**
     * Executes the log using the specified format and arguments.
     * @param format String format
     * @param arguments Arguments to the format string
     */
    void log(final String format,
             final Object... arguments);

    /** Sets marker object/context/etc. */
    LogMessage marker(final String object);

    /** Sets an Object that has a meaning in the logs or tags. */
    LogMessage object(final Object object);

    /** Sets tag of the error. */
    LogMessage tag(final String tag);
}
