/*
 * Dagger factory for DataProvider. Unlike DataProviderFactory_Factory, get() resolves all five
 * providers on every call and passes the resulting values to the DataProvider constructor, so each
 * call yields a new DataProvider. The static create() wraps providers in this factory, while
 * newInstance() constructs a DataProvider from values that are already resolved.
 */
package com.galnorio.ebobirthday.model;

import android.app.Application;

import com.galnorio.ebocore.time.Clock;
import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataProvider_Factory implements Factory<DataProvider> {
  private final Provider<Application> applicationProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<ContactsInterface> contactsInterfaceProvider;
  private final Provider<ListeningExecutorService> queryExecutorProvider;
  private final Provider<DateFormatter> dateFormatterProvider;

  /**
   * Providers are stored as given, with no null checks.
   */
  public DataProvider_Factory(
      Provider<Application> applicationProvider,
      Provider<Clock> clockProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ListeningExecutorService> queryExecutorProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    this.applicationProvider = applicationProvider;
    this.clockProvider = clockProvider;
    this.contactsInterfaceProvider = contactsInterfaceProvider;
    this.queryExecutorProvider = queryExecutorProvider;
    this.dateFormatterProvider = dateFormatterProvider;
  }

  @Override
  public DataProvider get() {
    // Values are fetched in constructor order, application first and date formatter last; none is
    // checked for null here, unlike DataProviderFactory.create().
    return newInstance(applicationProvider.get(), clockProvider.get(), contactsInterfaceProvider.get(), queryExecutorProvider.get(), dateFormatterProvider.get());
  }

  public static DataProvider_Factory create(
      Provider<Application> applicationProvider,
      Provider<Clock> clockProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ListeningExecutorService> queryExecutorProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    return new DataProvider_Factory(applicationProvider, clockProvider, contactsInterfaceProvider, queryExecutorProvider, dateFormatterProvider);
  }

  /**
   * Argument order must match the DataProvider constructor, since the values are passed straight
   * through.
   */
  public static DataProvider newInstance(
      Application application,
      Clock clock,
      ContactsInterface contactsInterface,
      ListeningExecutorService queryExecutor,
      DateFormatter dateFormatter) {
    return new DataProvider(application, clock, contactsInterface, queryExecutor, dateFormatter);
  }
}
