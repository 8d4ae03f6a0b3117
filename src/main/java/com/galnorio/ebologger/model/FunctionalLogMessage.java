/*
 * Mutable log message that gathers a throwable, tag and formatted text through chained LogMessage
 * calls and exposes them through the ReadableLogMessage getters. Unlike SimpleLogMessage, log only
 * formats and stores the text; it holds no logger and sends nothing. Marker, object, thread,
 * context and call hierarchy are not kept: their setters return this, their getters return null,
 * and getTimestamp returns 0.
 */
package com.galnorio.ebologger.model;

import com.galnorio.ebologger.EboLogger;

/**
 * A simple log message that does not contain components for now.
 */
public class FunctionalLogMessage implements LogMessage,
                                             ReadableLogMessage {
    /**
     * Fixed at construction and the only final field.
     */
    private final EboLogger.LogLevel severity;
    private String formattedMessage;
    private String tag;
    private Throwable throwable;

    /**
     * Only the severity is kept; tag, formatted text and throwable stay null until their setters
     * or log run.
     */
    public FunctionalLogMessage(final EboLogger.LogLevel severityArg,
                                final long timestamp) {
        severity = severityArg;
    }

    /**
     * Copy constructor that duplicates every field; the throwable reference is shared with the
     * source, not cloned.
     */
    private FunctionalLogMessage(final FunctionalLogMessage message) {
        severity = message.severity;
        formattedMessage = message.formattedMessage;
        tag = message.tag;
        throwable = message.throwable;
    }

    /**
     * Returns this so calls chain, as in exception(e).tag("net").log("x=%d", 1); a later call
     * overwrites an earlier value.
     */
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
        // String.format throws when format and arguments disagree, leaving formattedMessage
        // unchanged.
        formattedMessage = String.format(format, arguments);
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
