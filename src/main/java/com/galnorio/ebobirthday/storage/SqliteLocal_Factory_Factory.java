/*
 * Builds SqliteLocal.Factory for Dagger from four Providers. get() reads the context,
 * DataProvider, clock and read-only executor providers once each, in that order, and passes the
 * values to newInstance, which calls the @Inject constructor. create() wraps the providers in a
 * new instance. Nothing is cached here, so each get() returns a new Factory.
 */
package com.galnorio.ebobirthday.storage;

import android.app.Application;

import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebocore.time.Clock;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SqliteLocal_Factory_Factory implements Factory<SqliteLocal.Factory> {
  private final Provider<Application> contextProvider;

  private final Provider<DataProvider> dataProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<ExecutorService> readOnlyExecutorServiceProvider;

  public SqliteLocal_Factory_Factory(Provider<Application> contextProvider,
      Provider<DataProvider> dataProvider, Provider<Clock> clockProvider,
      Provider<ExecutorService> readOnlyExecutorServiceProvider) {
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
    this.clockProvider = clockProvider;
    this.readOnlyExecutorServiceProvider = readOnlyExecutorServiceProvider;
  }

  @Override
  public SqliteLocal.Factory get() {
    // A null from any provider makes the Factory constructor's checkNotNull throw
    // NullPointerException.
    return newInstance(contextProvider.get(), dataProvider.get(), clockProvider.get(), readOnlyExecutorServiceProvider.get());
  }

  public static SqliteLocal_Factory_Factory create(Provider<Application> contextProvider,
      Provider<DataProvider> dataProvider, Provider<Clock> clockProvider,
      Provider<ExecutorService> readOnlyExecutorServiceProvider) {
    return new SqliteLocal_Factory_Factory(contextProvider, dataProvider, clockProvider, readOnlyExecutorServiceProvider);
  }

  // Builds the factory from values already in hand, without Providers; the argument order differs
  // from the Firebase factories, with dataProvider before clock.
  public static SqliteLocal.Factory newInstance(Application context, DataProvider dataProvider,
      Clock clock, ExecutorService readOnlyExecutorService) {
    return new SqliteLocal.Factory(context, dataProvider, clock, readOnlyExecutorService);
  }
}
