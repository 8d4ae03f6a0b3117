/*
 * Measures wall-clock time from construction to each stop call and logs it as a background_job
 * event through the given interface.
 */
package com.galnorio.analytics;

import android.os.Bundle;

public class AnalyticsTimer {
    private final long startTime;
    private final AnalyticsInterface analyticsInterface;

    public AnalyticsTimer(AnalyticsInterface analyticsInterface) {
        startTime = System.currentTimeMillis();
        this.analyticsInterface = analyticsInterface;
    }

    public void stop(String jobName) {
        long endTime = System.currentTimeMillis();

        Bundle parameters = new Bundle();
        // For example, start 1000 and end 1250 give 250; the int cast holds elapsed time up to
        // about 24.8 days.
        parameters.putInt(AnalyticsKeys.PARAM_EXECUTION_TIME_MS, (int) (endTime - startTime));
        parameters.putString(AnalyticsKeys.PARAM_JOB_NAME, jobName);

        analyticsInterface.logEvent(AnalyticsKeys.EVENT_BACKGROUND_JOB, parameters);
    }
}
