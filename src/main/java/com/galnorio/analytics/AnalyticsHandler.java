/*
 * Lets callers obtain an AnalyticsInterface bound to a given Android Context.
 */
package com.galnorio.analytics;

import android.content.Context;

public interface AnalyticsHandler {
    AnalyticsInterface getInterface(Context context);
}
