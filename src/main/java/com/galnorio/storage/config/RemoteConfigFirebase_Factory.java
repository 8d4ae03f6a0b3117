/*
 * Dagger factory for RemoteConfigFirebase: get pulls a FirebaseRemoteConfig from the provider on
 * each call and passes it to newInstance, which calls the injected constructor.
 */
package com.galnorio.storage.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteConfigFirebase_Factory implements Factory<RemoteConfigFirebase> {
  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public RemoteConfigFirebase_Factory(
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  @Override
  public RemoteConfigFirebase get() {
    // Returns a new object on every call; any caching comes from whatever holds this factory.
    return newInstance(firebaseRemoteConfigProvider.get());
  }

  public static RemoteConfigFirebase_Factory create(
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new RemoteConfigFirebase_Factory(firebaseRemoteConfigProvider);
  }

  public static RemoteConfigFirebase newInstance(FirebaseRemoteConfig firebaseRemoteConfig) {
    return new RemoteConfigFirebase(firebaseRemoteConfig);
  }
}
