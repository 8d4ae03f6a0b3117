/*
 * Assigns the PeriodicUpdater field of an EboBirthdayServiceManager from a Dagger Provider.
 * injectMembers asks the provider for an instance on every call and writes it straight into the
 * package-private field, so the target object must already exist. The static helper lets a caller
 * set that field with an instance it already holds.
 */
package com.galnorio.ebobirthday;

import com.galnorio.ebobirthday.services.PeriodicUpdater;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EboBirthdayServiceManager_MembersInjector implements MembersInjector<EboBirthdayServiceManager> {
  private final Provider<PeriodicUpdater> periodicUpdaterProvider;

  public EboBirthdayServiceManager_MembersInjector(
      Provider<PeriodicUpdater> periodicUpdaterProvider) {
    this.periodicUpdaterProvider = periodicUpdaterProvider;
  }

  public static MembersInjector<EboBirthdayServiceManager> create(
      Provider<PeriodicUpdater> periodicUpdaterProvider) {
    return new EboBirthdayServiceManager_MembersInjector(periodicUpdaterProvider);
  }

  @Override
  public void injectMembers(EboBirthdayServiceManager instance) {
    injectPeriodicUpdater(instance, periodicUpdaterProvider.get());
  }

  public static void injectPeriodicUpdater(EboBirthdayServiceManager instance,
      PeriodicUpdater periodicUpdater) {
    instance.periodicUpdater = periodicUpdater;
  }
}
