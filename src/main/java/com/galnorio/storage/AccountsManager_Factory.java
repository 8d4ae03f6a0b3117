/*
 * Dagger factory for AccountsManager. On each get() call it takes both dependencies from their
 * providers and passes them to the constructor. create builds the factory from two providers,
 * while newInstance skips the providers and calls the constructor with ready instances. Any
 * sharing of one manager is decided by whatever holds this factory, because get() itself always
 * constructs a new manager.
 */
package com.galnorio.storage;

import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.storage.domain.ConnectionInfoFactoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountsManager_Factory<T> implements Factory<AccountsManager<T>> {
  private final Provider<ConnectionInfoFactoryManager<T>> connectionInfoFactoryManagerProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public AccountsManager_Factory(
      Provider<ConnectionInfoFactoryManager<T>> connectionInfoFactoryManagerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.connectionInfoFactoryManagerProvider = connectionInfoFactoryManagerProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  @Override
  public AccountsManager<T> get() {
    // Each call builds a new manager whose account cache starts empty and loads from preferences
    // on first use.
    return newInstance(connectionInfoFactoryManagerProvider.get(), preferenceInterfaceProvider.get());
  }

  public static <T> AccountsManager_Factory<T> create(
      Provider<ConnectionInfoFactoryManager<T>> connectionInfoFactoryManagerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new AccountsManager_Factory<T>(connectionInfoFactoryManagerProvider, preferenceInterfaceProvider);
  }

  public static <T> AccountsManager<T> newInstance(
      ConnectionInfoFactoryManager<T> connectionInfoFactoryManager,
      PreferenceInterface preferenceInterface) {
    return new AccountsManager<T>(connectionInfoFactoryManager, preferenceInterface);
  }
}
