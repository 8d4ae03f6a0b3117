/*
 * Dagger factory that calls the module's static providesFirebaseRemoteConfig and fails if it
 * returns null.
 */
package com.galnorio.storage.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteConfigModule_ProvidesFirebaseRemoteConfigFactory implements Factory<FirebaseRemoteConfig> {
  @Override
  public FirebaseRemoteConfig get() {
    return providesFirebaseRemoteConfig();
  }

  public static RemoteConfigModule_ProvidesFirebaseRemoteConfigFactory create() {
    // The factory has no state, so create hands out one shared instance, held by a holder class
    // that is loaded only on first use.
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseRemoteConfig providesFirebaseRemoteConfig() {
    return Preconditions.checkNotNullFromProvides(RemoteConfigModule.providesFirebaseRemoteConfig());
  }

  private static final class InstanceHolder {
    private static final RemoteConfigModule_ProvidesFirebaseRemoteConfigFactory INSTANCE = new RemoteConfigModule_ProvidesFirebaseRemoteConfigFactory();
  }
}
