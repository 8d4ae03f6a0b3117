/*
 * Dagger factory that produces DataProviderFactory objects. It keeps the five providers and hands
 * the providers themselves, not their values, to DataProviderFactory, so get() resolves no
 * dependency; values are resolved only when DataProviderFactory.create() is called. The static
 * create() wraps a set of providers in this factory, and newInstance() builds a
 * DataProviderFactory from providers without one. The parameter order application, clock,
 * contacts, query executor, date formatter must match DataProviderFactory's constructor at every
 * step.
 */
package com.galnorio.ebobirthday.model;

import android.app.Application;

import com.galnorio.ebocore.time.Clock;
import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataProviderFactory_Factory implements Factory<DataProviderFactory> {
  private final Provider<Application> applicationProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<ContactsInterface> contactsInterfaceProvider;
  private final Provider<ListeningExecutorService> queryExecutorProvider;
  private final Provider<DateFormatter> dateFormatterProvider;

  /**
   * Providers are stored without null checks; a null one is reported only when get() passes it to
   * DataProviderFactory, whose constructor checks it.
   */
  public DataProviderFactory_Factory(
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
  public DataProviderFactory get() {
    // Each call builds a new DataProviderFactory, and all of them share these same five provider
    // objects.
    return newInstance(applicationProvider, clockProvider, contactsInterfaceProvider, queryExecutorProvider, dateFormatterProvider);
  }

  public static DataProviderFactory_Factory create(
      Provider<Application> applicationProvider,
      Provider<Clock> clockProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ListeningExecutorService> queryExecutorProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    return new DataProviderFactory_Factory(applicationProvider, clockProvider, contactsInterfaceProvider, queryExecutorProvider, dateFormatterProvider);
  }

  /**
   * Static so a caller holding providers can build a DataProviderFactory directly, skipping this
   * factory object.
   */
  public static DataProviderFactory newInstance(
      Provider<Application> applicationProvider,
      Provider<Clock> clockProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ListeningExecutorService> queryExecutorProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    return new DataProviderFactory(applicationProvider, clockProvider, contactsInterfaceProvider, queryExecutorProvider, dateFormatterProvider);
  }
}
