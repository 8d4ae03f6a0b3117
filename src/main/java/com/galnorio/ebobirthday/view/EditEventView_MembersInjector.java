/*
 * Fills the store field of an EditEventView: injectMembers fetches one DataProvider from the
 * provider on each call and passes it to injectStore, which assigns the field directly.
 */
package com.galnorio.ebobirthday.view;

import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.storage.StorageModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditEventView_MembersInjector implements MembersInjector<EditEventView> {
  private final Provider<DataProvider> storeProvider;

  public EditEventView_MembersInjector(Provider<DataProvider> storeProvider) {
    this.storeProvider = storeProvider;
  }

  public static MembersInjector<EditEventView> create(Provider<DataProvider> storeProvider) {
    return new EditEventView_MembersInjector(storeProvider);
  }

  @Override
  public void injectMembers(EditEventView instance) {
    injectStore(instance, storeProvider.get());
  }

  /**
   * The qualifier marks this as the main-database DataProvider; injectStore can also be called on
   * its own with a store already in hand.
   */
  @StorageModule.MainDatabase
  public static void injectStore(EditEventView instance, DataProvider store) {
    instance.store = store;
  }
}
