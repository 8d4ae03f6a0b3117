/*
 * Dagger factory for FirebaseAnalyticsInterface that holds a Provider of the Application and asks
 * it on each get. Every get therefore builds a new interface and repeats the Firebase lookup and
 * the Crashlytics locale setup.
 */
package com.galnorio.analytics;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseAnalyticsInterface_Factory implements Factory<FirebaseAnalyticsInterface> {
  private final Provider<Application> contextProvider;

  public FirebaseAnalyticsInterface_Factory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalyticsInterface get() {
    return newInstance(contextProvider.get());
  }

  public static FirebaseAnalyticsInterface_Factory create(Provider<Application> contextProvider) {
    return new FirebaseAnalyticsInterface_Factory(contextProvider);
  }

  public static FirebaseAnalyticsInterface newInstance(Application context) {
    return new FirebaseAnalyticsInterface(context);
  }
}
