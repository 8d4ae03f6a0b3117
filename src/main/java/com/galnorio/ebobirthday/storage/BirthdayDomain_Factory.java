/*
 * Supplies BirthdayDomain objects by constructor injection from twelve providers. get() asks every
 * provider for a value and passes the values to newInstance, which calls the BirthdayDomain
 * constructor with the arguments in the same order. create is a static form of this class's
 * constructor. Each get() builds a new domain, and because the domain constructor registers its
 * SQLite and Firebase factories, each call repeats that registration on the manager the provider
 * returns.
 */
package com.galnorio.ebobirthday.storage;

import android.app.Application;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.config.BirthdayRemoteConfig;
import com.galnorio.ebobirthday.model.BirthdayStore;
import com.galnorio.ebobirthday.model.BirthdayStoreSqliteFactory;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;
import com.galnorio.storage.AccountsManager;
import com.galnorio.storage.domain.ConnectionInfoFactoryManager;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class BirthdayDomain_Factory implements Factory<BirthdayDomain> {
  /**
   * Supplies the Application, which the domain takes as its context.
   */
  private final Provider<Application> contextProvider;

  private final Provider<AnalyticsInterface> analyticsInterfaceProvider;

  private final Provider<Clock> clockProvider;

  /**
   * Supplies the manager on which each new domain registers its SQLite and Firebase connection
   * factories.
   */
  private final Provider<ConnectionInfoFactoryManager<BirthdayStore>> connectionInfoFactoryManagerProvider;

  /**
   * Supplies the DataProvider for the domain's MainDatabase-qualified constructor parameter.
   */
  private final Provider<DataProvider> dataProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  private final Provider<AccountsManager<BirthdayStore>> accountsManagerProvider;

  /**
   * These two factory providers feed both the domain's fields and the factory registration done in
   * its constructor.
   */
  private final Provider<SqliteLocal.Factory> sqliteFactoryProvider;

  private final Provider<FirebaseGoogle.Factory> firebaseFactoryProvider;

  private final Provider<BirthdayRemoteConfig> birthdayRemoteConfigProvider;

  private final Provider<BirthdayStoreSqliteFactory> birthdayStoreSqliteFactoryProvider;

  /**
   * Supplies the executor for the domain's ReadOnlyExecutor-qualified parameter.
   */
  private final Provider<ExecutorService> readOnlyExecutorServiceProvider;

  /**
   * Only stores the providers; none is read until get() runs.
   */
  public BirthdayDomain_Factory(Provider<Application> contextProvider,
      Provider<AnalyticsInterface> analyticsInterfaceProvider, Provider<Clock> clockProvider,
      Provider<ConnectionInfoFactoryManager<BirthdayStore>> connectionInfoFactoryManagerProvider,
      Provider<DataProvider> dataProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<AccountsManager<BirthdayStore>> accountsManagerProvider,
      Provider<SqliteLocal.Factory> sqliteFactoryProvider,
      Provider<FirebaseGoogle.Factory> firebaseFactoryProvider,
      Provider<BirthdayRemoteConfig> birthdayRemoteConfigProvider,
      Provider<BirthdayStoreSqliteFactory> birthdayStoreSqliteFactoryProvider,
      Provider<ExecutorService> readOnlyExecutorServiceProvider) {
    this.contextProvider = contextProvider;
    this.analyticsInterfaceProvider = analyticsInterfaceProvider;
    this.clockProvider = clockProvider;
    this.connectionInfoFactoryManagerProvider = connectionInfoFactoryManagerProvider;
    this.dataProvider = dataProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
    this.accountsManagerProvider = accountsManagerProvider;
    this.sqliteFactoryProvider = sqliteFactoryProvider;
    this.firebaseFactoryProvider = firebaseFactoryProvider;
    this.birthdayRemoteConfigProvider = birthdayRemoteConfigProvider;
    this.birthdayStoreSqliteFactoryProvider = birthdayStoreSqliteFactoryProvider;
    this.readOnlyExecutorServiceProvider = readOnlyExecutorServiceProvider;
  }

  /**
   * Providers are queried in constructor-parameter order on every call, and nothing is cached
   * between calls.
   */
  @Override
  public BirthdayDomain get() {
    return newInstance(contextProvider.get(), analyticsInterfaceProvider.get(), clockProvider.get(), connectionInfoFactoryManagerProvider.get(), dataProvider.get(), preferenceInterfaceProvider.get(), accountsManagerProvider.get(), sqliteFactoryProvider.get(), firebaseFactoryProvider.get(), birthdayRemoteConfigProvider.get(), birthdayStoreSqliteFactoryProvider.get(), readOnlyExecutorServiceProvider.get());
  }

  /**
   * Static form of the constructor, taking the same twelve providers.
   */
  public static BirthdayDomain_Factory create(Provider<Application> contextProvider,
      Provider<AnalyticsInterface> analyticsInterfaceProvider, Provider<Clock> clockProvider,
      Provider<ConnectionInfoFactoryManager<BirthdayStore>> connectionInfoFactoryManagerProvider,
      Provider<DataProvider> dataProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<AccountsManager<BirthdayStore>> accountsManagerProvider,
      Provider<SqliteLocal.Factory> sqliteFactoryProvider,
      Provider<FirebaseGoogle.Factory> firebaseFactoryProvider,
      Provider<BirthdayRemoteConfig> birthdayRemoteConfigProvider,
      Provider<BirthdayStoreSqliteFactory> birthdayStoreSqliteFactoryProvider,
      Provider<ExecutorService> readOnlyExecutorServiceProvider) {
    return new BirthdayDomain_Factory(contextProvider, analyticsInterfaceProvider, clockProvider, connectionInfoFactoryManagerProvider, dataProvider, preferenceInterfaceProvider, accountsManagerProvider, sqliteFactoryProvider, firebaseFactoryProvider, birthdayRemoteConfigProvider, birthdayStoreSqliteFactoryProvider, readOnlyExecutorServiceProvider);
  }

  /**
   * Builds a domain directly from ready values. A null in any argument other than context is
   * rejected by the constructor's checkNotNull calls with NullPointerException, and the
   * constructor's factory registration runs here too.
   */
  public static BirthdayDomain newInstance(Application context,
      AnalyticsInterface analyticsInterface, Clock clock,
      ConnectionInfoFactoryManager<BirthdayStore> connectionInfoFactoryManager,
      DataProvider dataProvider, PreferenceInterface preferenceInterface,
      AccountsManager<BirthdayStore> accountsManager, SqliteLocal.Factory sqliteFactory,
      FirebaseGoogle.Factory firebaseFactory, BirthdayRemoteConfig birthdayRemoteConfig,
      BirthdayStoreSqliteFactory birthdayStoreSqliteFactory,
      ExecutorService readOnlyExecutorService) {
    return new BirthdayDomain(context, analyticsInterface, clock, connectionInfoFactoryManager, dataProvider, preferenceInterface, accountsManager, sqliteFactory, firebaseFactory, birthdayRemoteConfig, birthdayStoreSqliteFactory, readOnlyExecutorService);
  }
}
