/*
 * Builds MigrateOnlineViewModel instances for dependency injection, holding one Provider per
 * constructor argument. Each get() asks every provider for a value and passes them to newInstance,
 * which calls the package-private constructor in its parameter order. The view model constructor
 * starts the migration, so each instance from get() is already observing both databases. create()
 * only wraps the providers and resolves nothing.
 */
package com.galnorio.ebobirthday.activity;

import android.app.Application;

import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.DataProviderFactory;
import com.galnorio.ebobirthday.storage.BirthdayDomain;
import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MigrateOnlineViewModel_Factory implements Factory<MigrateOnlineViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<BirthdayDomain> domainProvider;

  private final Provider<DataProviderFactory> dataProviderFactoryProvider;

  private final Provider<ListeningExecutorService> executorServiceProvider;

  /**
   * Supplies the source DataProvider, which the view model constructor takes as its last argument.
   */
  private final Provider<DataProvider> dataProvider;

  public MigrateOnlineViewModel_Factory(Provider<Application> applicationProvider,
      Provider<BirthdayDomain> domainProvider,
      Provider<DataProviderFactory> dataProviderFactoryProvider,
      Provider<ListeningExecutorService> executorServiceProvider,
      Provider<DataProvider> dataProvider) {
    this.applicationProvider = applicationProvider;
    this.domainProvider = domainProvider;
    this.dataProviderFactoryProvider = dataProviderFactoryProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public MigrateOnlineViewModel get() {
    // Nothing is cached: a second call resolves all five providers again and builds another view
    // model that starts its own migration.
    return newInstance(applicationProvider.get(), domainProvider.get(), dataProviderFactoryProvider.get(), executorServiceProvider.get(), dataProvider.get());
  }

  public static MigrateOnlineViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<BirthdayDomain> domainProvider,
      Provider<DataProviderFactory> dataProviderFactoryProvider,
      Provider<ListeningExecutorService> executorServiceProvider,
      Provider<DataProvider> dataProvider) {
    return new MigrateOnlineViewModel_Factory(applicationProvider, domainProvider, dataProviderFactoryProvider, executorServiceProvider, dataProvider);
  }

  public static MigrateOnlineViewModel newInstance(Application application,
      BirthdayDomain domain, DataProviderFactory dataProviderFactory,
      ListeningExecutorService executorService, DataProvider dataProvider) {
    return new MigrateOnlineViewModel(application, domain, dataProviderFactory, executorService, dataProvider);
  }
}
