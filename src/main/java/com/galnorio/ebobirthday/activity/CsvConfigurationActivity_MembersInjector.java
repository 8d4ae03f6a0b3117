/*
 * Fills the two @Inject fields of a CsvConfigurationActivity. injectMembers takes one value from
 * each stored provider, the main-database DataProvider first and then the preferences. It assigns
 * them through static setters that write the package-private fields directly.
 */
package com.galnorio.ebobirthday.activity;

import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CsvConfigurationActivity_MembersInjector
    implements MembersInjector<CsvConfigurationActivity> {
  private final Provider<DataProvider> storeProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public CsvConfigurationActivity_MembersInjector(Provider<DataProvider> storeProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.storeProvider = storeProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  public static MembersInjector<CsvConfigurationActivity> create(
      Provider<DataProvider> storeProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new CsvConfigurationActivity_MembersInjector(storeProvider, preferenceInterfaceProvider);
  }

  @Override
  public void injectMembers(CsvConfigurationActivity instance) {
    // Both values are requested anew on each call. The activity's onCreate reads the preferences
    // and observes the store, so both must be set before that code runs.
    injectStore(instance, storeProvider.get());
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
  }

  /**
   * Matches the activity's MainDatabase qualifier, so the main database is the store assigned.
   */
  @StorageModule.MainDatabase
  public static void injectStore(CsvConfigurationActivity instance, DataProvider store) {
    instance.store = store;
  }

  public static void injectPreferenceInterface(CsvConfigurationActivity instance,
      PreferenceInterface preferenceInterface) {
    instance.preferenceInterface = preferenceInterface;
  }
}
