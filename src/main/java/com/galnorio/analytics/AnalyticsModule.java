/*
 * Tells Dagger to satisfy AnalyticsInterface and AnalyticsHandler injections with the Firebase
 * implementations; the Fake classes are not bound here.
 */
package com.galnorio.analytics;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class AnalyticsModule {
    @Binds
    abstract public AnalyticsInterface providesAnalyticsInterface(FirebaseAnalyticsInterface interfaceImplementation);

    @Binds
    abstract public AnalyticsHandler providesAnalyticsHandler(FirebaseAnalyticsHandler interfaceImplementation);
}
