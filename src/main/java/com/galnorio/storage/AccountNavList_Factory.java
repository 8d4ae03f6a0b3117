/*
 * Dagger factory for AccountNavList. get() asks the provider for an AccountsManager on each call
 * and passes it to newInstance. create wraps a provider in a new factory, and newInstance calls
 * the constructor directly with a ready manager.
 */
package com.galnorio.storage;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountNavList_Factory<T> implements Factory<AccountNavList<T>> {
  private final Provider<AccountsManager<T>> accountsManagerProvider;

  public AccountNavList_Factory(Provider<AccountsManager<T>> accountsManagerProvider) {
    this.accountsManagerProvider = accountsManagerProvider;
  }

  @Override
  public AccountNavList<T> get() {
    return newInstance(accountsManagerProvider.get());
  }

  public static <T> AccountNavList_Factory<T> create(
      Provider<AccountsManager<T>> accountsManagerProvider) {
    return new AccountNavList_Factory<T>(accountsManagerProvider);
  }

  public static <T> AccountNavList<T> newInstance(AccountsManager<T> accountsManager) {
    return new AccountNavList<T>(accountsManager);
  }
}
