/*
 * Dagger factory for FirebaseAnalyticsHandler. Create returns one shared factory from the lazily
 * loaded InstanceHolder, and each get or newInstance call builds a new handler.
 */
package com.galnorio.analytics;

import dagger.internal.Factory;

public final class FirebaseAnalyticsHandler_Factory implements Factory<FirebaseAnalyticsHandler> {
  @Override
  public FirebaseAnalyticsHandler get() {
    return newInstance();
  }

  public static FirebaseAnalyticsHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseAnalyticsHandler newInstance() {
    return new FirebaseAnalyticsHandler();
  }

  private static final class InstanceHolder {
    private static final FirebaseAnalyticsHandler_Factory INSTANCE = new FirebaseAnalyticsHandler_Factory();
  }
}
