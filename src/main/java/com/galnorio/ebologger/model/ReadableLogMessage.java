/*
 * Read-only view of a log message: its severity, tag, formatted text, throwable and timestamp,
 * plus its tracked context, marker, object, thread and call hierarchy.
 */
package com.galnorio.ebologger.model;

import com.galnorio.ebologger.EboLogger;

/**
 * Logged message that can be read from.
 */
public interface ReadableLogMessage {
    CallHierarchy getCallHierarchy();

    TrackedContext getContext();

    String getFormattedMessage();

    TrackedMarker getMarker();

    TrackedObject getObject();

    EboLogger.LogLevel getSeverity();

    String getTag();

    TrackedThread getThread();

    Throwable getThrowable();

    long getTimestamp();
}
