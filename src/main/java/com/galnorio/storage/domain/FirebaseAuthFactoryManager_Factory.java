/*
 * A Dagger Factory that builds a FirebaseAuthFactoryManager. It takes the Google and local handler
 * factories from two providers and passes them to the manager's constructor.
 */
package com.galnorio.storage.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseAuthFactoryManager_Factory implements Factory<FirebaseAuthFactoryManager> {
  private final Provider<FirebaseGoogleAuthHandler.Factory> firebaseGoogleAuthHandlerFactoryProvider;

  private final Provider<FirebaseLocalAuthHandlerFactory> firebaseLocalAuthHandlerFactoryProvider;

  public FirebaseAuthFactoryManager_Factory(
      Provider<FirebaseGoogleAuthHandler.Factory> firebaseGoogleAuthHandlerFactoryProvider,
      Provider<FirebaseLocalAuthHandlerFactory> firebaseLocalAuthHandlerFactoryProvider) {
    this.firebaseGoogleAuthHandlerFactoryProvider = firebaseGoogleAuthHandlerFactoryProvider;
    this.firebaseLocalAuthHandlerFactoryProvider = firebaseLocalAuthHandlerFactoryProvider;
  }

  @Override
  public FirebaseAuthFactoryManager get() {
    // This class keeps no instance of its own. Each call asks both providers again and constructs
    // a new manager.
    return newInstance(firebaseGoogleAuthHandlerFactoryProvider.get(),
        firebaseLocalAuthHandlerFactoryProvider.get());
  }

  /**
   * The static creator only wraps the two providers. No provider is read until get is called.
   */
  public static FirebaseAuthFactoryManager_Factory create(
      Provider<FirebaseGoogleAuthHandler.Factory> firebaseGoogleAuthHandlerFactoryProvider,
      Provider<FirebaseLocalAuthHandlerFactory> firebaseLocalAuthHandlerFactoryProvider) {
    return new FirebaseAuthFactoryManager_Factory(firebaseGoogleAuthHandlerFactoryProvider, firebaseLocalAuthHandlerFactoryProvider);
  }

  /**
   * This lets callers build a manager directly from concrete factories without going through
   * providers. It passes the arguments straight to the constructor, which throws if
   * googleAuthFactory is null.
   */
  public static FirebaseAuthFactoryManager newInstance(
      FirebaseGoogleAuthHandler.Factory googleAuthFactory,
      FirebaseLocalAuthHandlerFactory localAuthFactory) {
    return new FirebaseAuthFactoryManager(googleAuthFactory, localAuthFactory);
  }
}
