/*
 * Dagger factory for RemoteConfigLocalCache, holding providers for a RemoteConfig and a
 * GenericPreferenceInterface. get resolves both providers, in that order, on every call and hands
 * them to newInstance, which passes them to the RemoteConfigLocalCache constructor. create and the
 * constructor only store the providers, so nothing is resolved until get runs.
 */
package com.galnorio.storage.config;

import com.galnorio.ebocore.preferences.GenericPreferenceInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteConfigLocalCache_Factory implements Factory<RemoteConfigLocalCache> {
  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<GenericPreferenceInterface> genericPreferenceInterfaceProvider;

  public RemoteConfigLocalCache_Factory(Provider<RemoteConfig> remoteConfigProvider,
      Provider<GenericPreferenceInterface> genericPreferenceInterfaceProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.genericPreferenceInterfaceProvider = genericPreferenceInterfaceProvider;
  }

  @Override
  public RemoteConfigLocalCache get() {
    // Argument order must match the constructor: remote config first, then preferences.
    return newInstance(remoteConfigProvider.get(), genericPreferenceInterfaceProvider.get());
  }

  public static RemoteConfigLocalCache_Factory create(
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<GenericPreferenceInterface> genericPreferenceInterfaceProvider) {
    return new RemoteConfigLocalCache_Factory(remoteConfigProvider, genericPreferenceInterfaceProvider);
  }

  public static RemoteConfigLocalCache newInstance(RemoteConfig remoteConfig,
      GenericPreferenceInterface genericPreferenceInterface) {
    return new RemoteConfigLocalCache(remoteConfig, genericPreferenceInterface);
  }
}
