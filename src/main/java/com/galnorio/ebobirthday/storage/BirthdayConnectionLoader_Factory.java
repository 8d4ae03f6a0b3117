/*
 * Builds fully injected BirthdayConnectionLoader objects. It keeps one Provider per injected
 * field, and get() creates an instance with the no-argument constructor, then fills each field
 * through the static setters of BirthdayConnectionLoader_MembersInjector. Because fields are
 * assigned only after construction, the loader's constructor cannot use any of them. create wraps
 * this class's constructor for callers that hold providers, and newInstance gives a bare object
 * with every field still null.
 */
package com.galnorio.ebobirthday.storage;

import android.app.Application;

import com.galnorio.ebobirthday.config.BirthdayRemoteConfig;
import com.galnorio.ebobirthday.model.BirthdayStore;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.storage.AccountsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BirthdayConnectionLoader_Factory implements Factory<BirthdayConnectionLoader> {
  private final Provider<Application> applicationProvider;

  private final Provider<AccountsManager<BirthdayStore>> accountsManagerProvider;

  private final Provider<DataProvider> dataProvider;

  private final Provider<BirthdayDomain> domainProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  private final Provider<SqliteLocal.Factory> sqliteLocalFactoryProvider;

  private final Provider<BirthdayRemoteConfig> remoteConfigProvider;

  /**
   * Only stores the providers; none is queried until get() runs, so dependencies are resolved per
   * built instance.
   */
  public BirthdayConnectionLoader_Factory(Provider<Application> applicationProvider,
      Provider<AccountsManager<BirthdayStore>> accountsManagerProvider,
      Provider<DataProvider> dataProvider, Provider<BirthdayDomain> domainProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<SqliteLocal.Factory> sqliteLocalFactoryProvider,
      Provider<BirthdayRemoteConfig> remoteConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.accountsManagerProvider = accountsManagerProvider;
    this.dataProvider = dataProvider;
    this.domainProvider = domainProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
    this.sqliteLocalFactoryProvider = sqliteLocalFactoryProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public BirthdayConnectionLoader get() {
    // Each call builds a new loader and asks every provider again; fields are set in a fixed
    // order, from application first to remoteConfig last.
    BirthdayConnectionLoader instance = newInstance();
    BirthdayConnectionLoader_MembersInjector.injectApplication(instance, applicationProvider.get());
    BirthdayConnectionLoader_MembersInjector.injectAccountsManager(instance, accountsManagerProvider.get());
    BirthdayConnectionLoader_MembersInjector.injectDataProvider(instance, dataProvider.get());
    BirthdayConnectionLoader_MembersInjector.injectDomain(instance, domainProvider.get());
    BirthdayConnectionLoader_MembersInjector.injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
    BirthdayConnectionLoader_MembersInjector.injectSqliteLocalFactory(instance, sqliteLocalFactoryProvider.get());
    BirthdayConnectionLoader_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    return instance;
  }

  /**
   * Static form of the constructor, taking the same seven providers in the same order.
   */
  public static BirthdayConnectionLoader_Factory create(Provider<Application> applicationProvider,
      Provider<AccountsManager<BirthdayStore>> accountsManagerProvider,
      Provider<DataProvider> dataProvider, Provider<BirthdayDomain> domainProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<SqliteLocal.Factory> sqliteLocalFactoryProvider,
      Provider<BirthdayRemoteConfig> remoteConfigProvider) {
    return new BirthdayConnectionLoader_Factory(applicationProvider, accountsManagerProvider, dataProvider, domainProvider, preferenceInterfaceProvider, sqliteLocalFactoryProvider, remoteConfigProvider);
  }

  /**
   * Skips injection entirely, so ensureConnectionAvailable would throw NullPointerException on a
   * loader obtained here unless its fields are injected first.
   */
  public static BirthdayConnectionLoader newInstance() {
    return new BirthdayConnectionLoader();
  }
}
