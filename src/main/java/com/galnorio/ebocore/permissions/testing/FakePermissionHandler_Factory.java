/*
 * Dagger factory that builds a new FakePermissionHandler on each get call, fetching the
 * PreferenceInterface from the stored provider at that moment rather than when the factory is
 * made.
 */
package com.galnorio.ebocore.permissions.testing;

import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FakePermissionHandler_Factory implements Factory<FakePermissionHandler> {
  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public FakePermissionHandler_Factory(Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  @Override
  public FakePermissionHandler get() {
    return newInstance(preferenceInterfaceProvider.get());
  }

  /**
   * Nothing is cached here, so each create call wraps the given provider in a separate factory.
   */
  public static FakePermissionHandler_Factory create(
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new FakePermissionHandler_Factory(preferenceInterfaceProvider);
  }

  public static FakePermissionHandler newInstance(PreferenceInterface preferenceInterface) {
    return new FakePermissionHandler(preferenceInterface);
  }
}
