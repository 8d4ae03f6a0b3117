/*
 * Log message that a logger builds and that is sent back to it. The constructor records the owning
 * EboLogger, tag and severity, and chained calls set the throwable or replace the tag. log formats
 * the text and hands this message to logger.sendMessage. Marker, object, thread, context and call
 * hierarchy are not kept: their getters return null and getTimestamp returns 0.
 */
package com.galnorio.ebologger.model;

import com.galnorio.ebologger.EboLogger;

/**
 * A simple debug log message that does not contain components for now.
 */
public class SimpleLogMessage implements LogMessage,
                                         ReadableLogMessage {
    /**
     * Receives the message in log; if it is null, log throws NullPointerException after formatting
     * the text.
     */
    private final EboLogger logger;
    private final EboLogger.LogLevel severity;
    private String formattedMessage;
    private String tag;
    private Throwable throwable;

    public SimpleLogMessage(final EboLogger loggerArg,
                            final String tagArg,
                            final EboLogger.LogLevel severityArg) {
        logger = loggerArg;
        severity = severityArg;
        tag = tagArg;
    }

    /**
     * Copy constructor; the logger and throwable references are shared with the source message.
     */
    private SimpleLogMessage(final SimpleLogMessage message) {
        logger = message.logger;
        severity = message.severity;
        formattedMessage = message.formattedMessage;
        tag = message.tag;
        throwable = message.throwable;
    }

    @Override
    public LogMessage exception(final Throwable exceptionArg) {
        throwable = exceptionArg;
        return this;
    }

    @Override
    public LogMessage tag(String tagName) {
        tag = tagName;
        return this;
    }

    @Override
    public void log(final String format,
                    final Object... arguments) {
        // The text is stored before sendMessage so the logger reads the new text. If String.format
        // throws because the format and arguments disagree, nothing is sent and the previous text
        // stays. Each call sends again, so a message logged twice is delivered twice.
        formattedMessage = String.format(format, arguments);

        /////////////
        // Log now //
        /////////////
        logger.sendMessage(this);
    }

    @Override
    public EboLogger.LogLevel getSeverity() {
        return severity;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public String getFormattedMessage() {
        return formattedMessage;
    }

    private void setFormattedMessage(String val) {
        formattedMessage = val;
    }

    @Override
    public Throwable getThrowable() {
        return throwable;
    }


    ///////////////////////////////
    // Data that is not used yet //
    ///////////////////////////////
    @Override
    public CallHierarchy getCallHierarchy() {
        return null;
    }

    @Override
    public TrackedContext getContext() {
        return null;
    }

    @Override
    public TrackedMarker getMarker() {
        return null;
    }

    @Override
    public TrackedObject getObject() {
        return null;
    }

    @Override
    public TrackedThread getThread() {
        return null;
    }

    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public LogMessage marker(final String markerString) {
        return this;
    }

    @Override
    public LogMessage object(Object object) {
        return this;
    }
}
