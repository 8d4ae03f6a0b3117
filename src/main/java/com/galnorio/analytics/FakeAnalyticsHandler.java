/*
 * Hands out a new recording FakeAnalyticsInterface on every call and ignores the Context.
 */
package com.galnorio.analytics;

import android.content.Context;

public class FakeAnalyticsHandler implements AnalyticsHandler {
    @Override
    public AnalyticsInterface getInterface(Context context) {
        return new FakeAnalyticsInterface();
    }
}
