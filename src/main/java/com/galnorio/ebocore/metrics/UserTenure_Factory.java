/*
 * Builds UserTenure instances for Dagger's Factory interface. Each get call pulls the current
 * preference store and clock from their providers and constructs a new UserTenure. create wraps
 * the two providers into a factory, while newInstance takes ready values and calls the constructor
 * directly.
 */
package com.galnorio.ebocore.metrics;

import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserTenure_Factory implements Factory<UserTenure> {
  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  private final Provider<Clock> clockProvider;

  public UserTenure_Factory(
      Provider<PreferenceInterface> preferenceInterfaceProvider, Provider<Clock> clockProvider) {
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public UserTenure get() {
    // Every call constructs a fresh object; this factory itself caches nothing.
    return newInstance(preferenceInterfaceProvider.get(), clockProvider.get());
  }

  public static UserTenure_Factory create(
      Provider<PreferenceInterface> preferenceInterfaceProvider, Provider<Clock> clockProvider) {
    return new UserTenure_Factory(preferenceInterfaceProvider, clockProvider);
  }

  public static UserTenure newInstance(
      PreferenceInterface preferenceInterface, Clock clock) {
    return new UserTenure(preferenceInterface, clock);
  }
}
