/*
 * Dagger factory for DebugMenu. It holds one provider per constructor dependency. get pulls a
 * value from each provider and hands them to newInstance, which calls the injected constructor.
 * create is the static way to build the factory from the three providers.
 */
package com.galnorio.ebobirthday.debug;

import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.services.PeriodicUpdater;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DebugMenu_Factory implements Factory<DebugMenu> {
  private final Provider<DataProvider> storeProvider;

  private final Provider<BirthdayManager> birthdayManagerProvider;

  private final Provider<PeriodicUpdater> periodicUpdaterProvider;

  public DebugMenu_Factory(Provider<DataProvider> storeProvider,
      Provider<BirthdayManager> birthdayManagerProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider) {
    this.storeProvider = storeProvider;
    this.birthdayManagerProvider = birthdayManagerProvider;
    this.periodicUpdaterProvider = periodicUpdaterProvider;
  }

  @Override
  public DebugMenu get() {
    // Every get call queries all three providers again, so whether the returned DebugMenus share
    // dependencies depends on those providers' scoping.
    return newInstance(storeProvider.get(), birthdayManagerProvider.get(), periodicUpdaterProvider.get());
  }

  public static DebugMenu_Factory create(Provider<DataProvider> storeProvider,
      Provider<BirthdayManager> birthdayManagerProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider) {
    return new DebugMenu_Factory(storeProvider, birthdayManagerProvider, periodicUpdaterProvider);
  }

  // Skips the providers entirely, so the caller must pass non-null values or the constructor's
  // checkNotNull calls throw.
  public static DebugMenu newInstance(DataProvider store, BirthdayManager birthdayManager,
      PeriodicUpdater periodicUpdater) {
    return new DebugMenu(store, birthdayManager, periodicUpdater);
  }
}
