/*
 * Dagger members injector for CustomContactBadge. It holds a provider of DataProvider, and on each
 * injectMembers call it takes an instance from the provider and assigns it to the badge's
 * package-private store field. The static injectStore lets other generated code assign a given
 * instance directly.
 */
package com.galnorio.ebobirthday;

import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.storage.StorageModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomContactBadge_MembersInjector implements MembersInjector<CustomContactBadge> {
  private final Provider<DataProvider> storeProvider;

  public CustomContactBadge_MembersInjector(Provider<DataProvider> storeProvider) {
    this.storeProvider = storeProvider;
  }

  public static MembersInjector<CustomContactBadge> create(Provider<DataProvider> storeProvider) {
    return new CustomContactBadge_MembersInjector(storeProvider);
  }

  @Override
  public void injectMembers(CustomContactBadge instance) {
    injectStore(instance, storeProvider.get());
  }

  @StorageModule.MainDatabase
  public static void injectStore(CustomContactBadge instance, DataProvider store) {
    instance.store = store;
  }
}
