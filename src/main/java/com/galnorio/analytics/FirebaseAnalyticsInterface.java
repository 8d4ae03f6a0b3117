/*
 * Forwards analytics events and user properties to Firebase Analytics, whose instance is obtained
 * once from the Application in the constructor. Constructing it also records the current locale as
 * the Crashlytics custom key locale, so crash reports carry that value from startup. @Singleton
 * keeps this setup to once per component.
 */
package com.galnorio.analytics;

import android.app.Application;
import android.os.Bundle;

import com.galnorio.ebocore.localization.LocaleUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FirebaseAnalyticsInterface implements AnalyticsInterface {

    @Inject
    public FirebaseAnalyticsInterface(Application application) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(application);

        FirebaseCrashlytics.getInstance().setCustomKey("locale",
                LocaleUtils.getCurrentLocale(application));
    }

    @Override
    public void logEvent(String eventType, Bundle parameters)
    {
        firebaseAnalytics.logEvent(eventType, parameters);
    }

    @Override
    public void setProperty(String property, String value)
    {
        firebaseAnalytics.setUserProperty(property, value);
    }

    private final FirebaseAnalytics firebaseAnalytics;
}
