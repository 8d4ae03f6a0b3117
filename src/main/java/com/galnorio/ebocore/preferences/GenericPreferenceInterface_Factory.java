/*
 * Dagger factory that creates a new GenericPreferenceInterface on each get call, resolving its
 * PreferenceInterface from the stored provider at call time.
 */
package com.galnorio.ebocore.preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenericPreferenceInterface_Factory implements Factory<GenericPreferenceInterface> {
  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public GenericPreferenceInterface_Factory(Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  @Override
  public GenericPreferenceInterface get() {
    return newInstance(preferenceInterfaceProvider.get());
  }

  public static GenericPreferenceInterface_Factory create(
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new GenericPreferenceInterface_Factory(preferenceInterfaceProvider);
  }

  /**
   * Builds an instance without a provider; the constructor throws NullPointerException when given
   * null.
   */
  public static GenericPreferenceInterface newInstance(PreferenceInterface preferenceInterface) {
    return new GenericPreferenceInterface(preferenceInterface);
  }
}
