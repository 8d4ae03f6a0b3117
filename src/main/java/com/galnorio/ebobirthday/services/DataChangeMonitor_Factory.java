/*
 * Factory for DataChangeMonitor that holds one provider for each constructor dependency. get
 * resolves all four providers and passes the values to newInstance, so each call builds a new
 * monitor, and the factory itself caches nothing. The static create and newInstance methods let
 * callers build the factory, or build a monitor directly from values they have already resolved.
 */
package com.galnorio.ebobirthday.services;

import android.app.Application;

import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebocore.time.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataChangeMonitor_Factory implements Factory<DataChangeMonitor> {
  private final Provider<Application> applicationProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<DataProvider> dataProvider;

  private final Provider<PeriodicUpdater> periodicUpdaterProvider;

  public DataChangeMonitor_Factory(Provider<Application> applicationProvider,
      Provider<Clock> clockProvider, Provider<DataProvider> dataProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider) {
    this.applicationProvider = applicationProvider;
    this.clockProvider = clockProvider;
    this.dataProvider = dataProvider;
    this.periodicUpdaterProvider = periodicUpdaterProvider;
  }

  @Override
  public DataChangeMonitor get() {
    // The providers are resolved only here and not in the constructor, so dependencies are
    // obtained when a monitor is requested.
    return newInstance(applicationProvider.get(), clockProvider.get(), dataProvider.get(), periodicUpdaterProvider.get());
  }

  public static DataChangeMonitor_Factory create(Provider<Application> applicationProvider,
      Provider<Clock> clockProvider, Provider<DataProvider> dataProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider) {
    return new DataChangeMonitor_Factory(applicationProvider, clockProvider, dataProvider, periodicUpdaterProvider);
  }

  public static DataChangeMonitor newInstance(Application application, Clock clock,
      DataProvider dataProvider, PeriodicUpdater periodicUpdater) {
    return new DataChangeMonitor(application, clock, dataProvider, periodicUpdater);
  }
}
