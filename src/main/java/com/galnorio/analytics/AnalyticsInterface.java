/*
 * Sink for analytics events and user properties; the defaults add an event with an empty Bundle
 * and a timer that reports back through this same interface.
 */
package com.galnorio.analytics;

import android.os.Bundle;

public interface AnalyticsInterface {
    void logEvent(String eventName, Bundle params);

    void setProperty(String name, String value);

    default void logEvent(String eventName) {
            logEvent(eventName, new Bundle());
    }

    default AnalyticsTimer createTimer() {
        return new AnalyticsTimer(this);
    }
}
