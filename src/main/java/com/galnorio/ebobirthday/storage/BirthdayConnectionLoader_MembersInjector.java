/*
 * Writes dependencies into the package-private fields of an existing BirthdayConnectionLoader.
 * injectMembers asks each of its seven providers for a value and hands it to the matching static
 * setter. BirthdayConnectionLoader_Factory.get uses the same static setters, so both routes fill
 * fields identically. The setters assign fields directly, which works only because this class
 * shares the loader's package.
 */
package com.galnorio.ebobirthday.storage;

import android.app.Application;

import com.galnorio.ebobirthday.config.BirthdayRemoteConfig;
import com.galnorio.ebobirthday.model.BirthdayStore;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.storage.AccountsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BirthdayConnectionLoader_MembersInjector implements MembersInjector<BirthdayConnectionLoader> {
  private final Provider<Application> applicationProvider;

  private final Provider<AccountsManager<BirthdayStore>> accountsManagerProvider;

  private final Provider<DataProvider> dataProvider;

  private final Provider<BirthdayDomain> domainProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  private final Provider<SqliteLocal.Factory> sqliteLocalFactoryProvider;

  private final Provider<BirthdayRemoteConfig> remoteConfigProvider;

  /**
   * Providers are held, not resolved; values are fetched each time injectMembers runs.
   */
  public BirthdayConnectionLoader_MembersInjector(Provider<Application> applicationProvider,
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

  /**
   * Returns the injector typed as its MembersInjector interface, built from the same seven
   * providers in constructor order.
   */
  public static MembersInjector<BirthdayConnectionLoader> create(
      Provider<Application> applicationProvider,
      Provider<AccountsManager<BirthdayStore>> accountsManagerProvider,
      Provider<DataProvider> dataProvider, Provider<BirthdayDomain> domainProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<SqliteLocal.Factory> sqliteLocalFactoryProvider,
      Provider<BirthdayRemoteConfig> remoteConfigProvider) {
    return new BirthdayConnectionLoader_MembersInjector(applicationProvider, accountsManagerProvider, dataProvider, domainProvider, preferenceInterfaceProvider, sqliteLocalFactoryProvider, remoteConfigProvider);
  }

  /**
   * Calling this again on the same loader overwrites every field with whatever the providers
   * return now; the values are not null-checked.
   */
  @Override
  public void injectMembers(BirthdayConnectionLoader instance) {
    injectApplication(instance, applicationProvider.get());
    injectAccountsManager(instance, accountsManagerProvider.get());
    injectDataProvider(instance, dataProvider.get());
    injectDomain(instance, domainProvider.get());
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
    injectSqliteLocalFactory(instance, sqliteLocalFactoryProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  /**
   * Each static setter is a plain field store with no validation, and can be used on its own to
   * replace a single dependency.
   */
  public static void injectApplication(BirthdayConnectionLoader instance,
      Application application) {
    instance.application = application;
  }

  public static void injectAccountsManager(BirthdayConnectionLoader instance,
      AccountsManager<BirthdayStore> accountsManager) {
    instance.accountsManager = accountsManager;
  }

  /**
   * Carries the same MainDatabase qualifier as the loader's dataProvider field, marking which
   * DataProvider binding this setter receives.
   */
  @StorageModule.MainDatabase
  public static void injectDataProvider(BirthdayConnectionLoader instance,
      DataProvider dataProvider) {
    instance.dataProvider = dataProvider;
  }

  public static void injectDomain(BirthdayConnectionLoader instance, BirthdayDomain domain) {
    instance.domain = domain;
  }

  public static void injectPreferenceInterface(BirthdayConnectionLoader instance,
      PreferenceInterface preferenceInterface) {
    instance.preferenceInterface = preferenceInterface;
  }

  /**
   * The factory stored here is what ensureConnectionAvailable uses to create the default
   * SqliteLocal on the local-storage path.
   */
  public static void injectSqliteLocalFactory(BirthdayConnectionLoader instance,
      SqliteLocal.Factory sqliteLocalFactory) {
    instance.sqliteLocalFactory = sqliteLocalFactory;
  }

  /**
   * remoteConfig decides, in ensureConnectionAvailable, whether the Firebase path or the local
   * SQLite path is taken.
   */
  public static void injectRemoteConfig(BirthdayConnectionLoader instance,
      BirthdayRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
