/*
 * Records each logged event in memory instead of sending it, so code under test can read logs or
 * take the newest entry with popEvent. Each LogEvent keeps its own Bundle copy, and a null Bundle
 * stays null. Later puts or removals on the caller's Bundle therefore do not alter what was
 * recorded. Properties are discarded.
 */
package com.galnorio.analytics;

import android.os.Bundle;

import java.util.ArrayList;

import javax.inject.Inject;

public class FakeAnalyticsInterface implements AnalyticsInterface {
    public static class LogEvent {
        public LogEvent(String event, Bundle bundle) {
            this.event = event;

            if (bundle == null)
                this.bundle = null;
            else
                this.bundle = new Bundle(bundle);
        }

        public String getEvent() {
            return event;
        }

        public Bundle getBundle() {
            return bundle;
        }

        private final String event;
        private final Bundle bundle;
    }

    @Inject
    public FakeAnalyticsInterface() {
        logs = new ArrayList<>();
    }

    @Override
    public void logEvent(String eventName, Bundle params) {
        logs.add(new LogEvent(eventName, params));
    }

    /**
     * Removes and returns the most recent event; on an empty log, get(-1) throws
     * IndexOutOfBoundsException.
     */
    public LogEvent popEvent() {
        int lastLog = logs.size() - 1;
        LogEvent event = logs.get(lastLog);
        logs.remove(lastLog);
        return event;
    }


    @Override
    public void setProperty(String name, String value) {
    }

    public final ArrayList<LogEvent> logs;
}
