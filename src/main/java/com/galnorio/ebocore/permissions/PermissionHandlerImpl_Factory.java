/*
 * A Dagger factory that builds PermissionHandlerImpl from a PreferenceInterface taken from its
 * provider on each get call. newInstance does the same construction from an instance already at
 * hand, and create wraps a provider in a new factory.
 */
package com.galnorio.ebocore.permissions;

import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionHandlerImpl_Factory implements Factory<PermissionHandlerImpl> {
  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public PermissionHandlerImpl_Factory(
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  @Override
  public PermissionHandlerImpl get() {
    // Builds a new handler on every call; this factory keeps no instance.
    return newInstance(preferenceInterfaceProvider.get());
  }

  public static PermissionHandlerImpl_Factory create(
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new PermissionHandlerImpl_Factory(preferenceInterfaceProvider);
  }

  public static PermissionHandlerImpl newInstance(PreferenceInterface preferenceInterface) {
    return new PermissionHandlerImpl(preferenceInterface);
  }
}
