/*
 * Dagger provider for FirebaseLocalAuthHandlerFactory. It passes on the application provider
 * itself, not a resolved value, so the application is looked up only when a handler is created.
 * Each get returns a new factory, and create and newInstance are static entry points.
 */
package com.galnorio.storage.domain;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseLocalAuthHandlerFactory_Factory implements Factory<FirebaseLocalAuthHandlerFactory> {
  private final Provider<Application> applicationProvider;

  public FirebaseLocalAuthHandlerFactory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FirebaseLocalAuthHandlerFactory get() {
    return newInstance(applicationProvider);
  }

  public static FirebaseLocalAuthHandlerFactory_Factory create(
      Provider<Application> applicationProvider) {
    return new FirebaseLocalAuthHandlerFactory_Factory(applicationProvider);
  }

  public static FirebaseLocalAuthHandlerFactory newInstance(
      Provider<Application> applicationProvider) {
    return new FirebaseLocalAuthHandlerFactory(applicationProvider);
  }
}
