/*
 * Dagger provider for FirebaseGoogleAuthHandler.Factory. It keeps providers for the application
 * and the qualified client ID, and on each get it reads both and builds a new Factory through
 * newInstance. The Factory constructor null-checks both values, so a provider that yields null
 * fails at get.
 */
package com.galnorio.storage.domain;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseGoogleAuthHandler_Factory_Factory implements Factory<FirebaseGoogleAuthHandler.Factory> {
  private final Provider<Application> applicationProvider;

  private final Provider<String> clientIdProvider;

  public FirebaseGoogleAuthHandler_Factory_Factory(
      Provider<Application> applicationProvider,
      Provider<String> clientIdProvider) {
    this.applicationProvider = applicationProvider;
    this.clientIdProvider = clientIdProvider;
  }

  @Override
  public FirebaseGoogleAuthHandler.Factory get() {
    return newInstance(applicationProvider.get(), clientIdProvider.get());
  }

  public static FirebaseGoogleAuthHandler_Factory_Factory create(
      Provider<Application> applicationProvider, Provider<String> clientIdProvider) {
    return new FirebaseGoogleAuthHandler_Factory_Factory(
        applicationProvider, clientIdProvider);
  }

  public static FirebaseGoogleAuthHandler.Factory newInstance(Application application,
      String clientId) {
    return new FirebaseGoogleAuthHandler.Factory(application, clientId);
  }
}
