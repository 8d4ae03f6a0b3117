/*
 * Injectable handler that AnalyticsModule binds to AnalyticsHandler; @Singleton makes Dagger reuse
 * one instance per component.
 */
package com.galnorio.analytics;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FirebaseAnalyticsHandler implements AnalyticsHandler {
    @Inject
    public FirebaseAnalyticsHandler() {

    }

    @Override
    public AnalyticsInterface getInterface(Context context) {
        throw new RuntimeException("");
    }
}
