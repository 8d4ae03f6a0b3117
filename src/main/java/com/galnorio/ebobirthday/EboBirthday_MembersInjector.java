/*
 * Fills twelve dependency fields of an EboBirthday instance from Dagger providers. Either the
 * constructor or the static create factory keeps one Provider per dependency. injectMembers then
 * calls get() on each provider once, in a fixed order, and passes the result to a matching static
 * inject method. Each inject method does nothing but assign that field. Those static methods can
 * also be called on their own to set a single field without going through the providers.
 */
package com.galnorio.ebobirthday;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.billing.DonationHandler;
import com.galnorio.ebobirthday.config.BirthdayRemoteConfig;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.services.DataChangeMonitor;
import com.galnorio.ebobirthday.storage.BirthdayDomain;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebobirthday.view.EboBirthdayNavComponent;
import com.galnorio.ebocore.metrics.UserTenure;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EboBirthday_MembersInjector implements MembersInjector<EboBirthday> {
  /**
   * The providers are stored instead of their values, so every injectMembers call asks each
   * provider again. Whether that returns a shared object or a new one depends on how the binding
   * is scoped.
   */
  private final Provider<AnalyticsInterface> analyticsInterfaceProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<DataProvider> storeProvider;
  private final Provider<DataChangeMonitor> dataChangeMonitorProvider;
  private final Provider<BirthdayDomain> domainProvider;
  private final Provider<DonationHandler> donationHandlerProvider;
  private final Provider<EboBirthdayNavComponent.Factory> eboBirthdayNavComponentFactoryProvider;
  private final Provider<FileLogger> fileLoggerProvider;
  private final Provider<PermissionHandler> permissionHandlerProvider;
  private final Provider<PreferenceInterface> preferenceInterfaceProvider;
  private final Provider<BirthdayRemoteConfig> remoteConfigProvider;
  private final Provider<UserTenure> userTenureProvider;

  /**
   * Parameter order must match create and whatever calls it. The providers are stored exactly as
   * given, with no null checks, so a null provider only fails later, inside injectMembers.
   */
  public EboBirthday_MembersInjector(
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<Clock> clockProvider,
      Provider<DataProvider> storeProvider,
      Provider<DataChangeMonitor> dataChangeMonitorProvider,
      Provider<BirthdayDomain> domainProvider,
      Provider<DonationHandler> donationHandlerProvider,
      Provider<EboBirthdayNavComponent.Factory> eboBirthdayNavComponentFactoryProvider,
      Provider<FileLogger> fileLoggerProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<BirthdayRemoteConfig> remoteConfigProvider,
      Provider<UserTenure> userTenureProvider) {
    this.analyticsInterfaceProvider = analyticsInterfaceProvider;
    this.clockProvider = clockProvider;
    this.storeProvider = storeProvider;
    this.dataChangeMonitorProvider = dataChangeMonitorProvider;
    this.domainProvider = domainProvider;
    this.donationHandlerProvider = donationHandlerProvider;
    this.eboBirthdayNavComponentFactoryProvider = eboBirthdayNavComponentFactoryProvider;
    this.fileLoggerProvider = fileLoggerProvider;
    this.permissionHandlerProvider = permissionHandlerProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.userTenureProvider = userTenureProvider;
  }

  /**
   * Static factory that only forwards the twelve providers, in the same order, to the constructor.
   */
  public static MembersInjector<EboBirthday> create(
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<Clock> clockProvider,
      Provider<DataProvider> storeProvider,
      Provider<DataChangeMonitor> dataChangeMonitorProvider,
      Provider<BirthdayDomain> domainProvider,
      Provider<DonationHandler> donationHandlerProvider,
      Provider<EboBirthdayNavComponent.Factory> eboBirthdayNavComponentFactoryProvider,
      Provider<FileLogger> fileLoggerProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<BirthdayRemoteConfig> remoteConfigProvider,
      Provider<UserTenure> userTenureProvider) {
    return new EboBirthday_MembersInjector(analyticsInterfaceProvider, clockProvider, storeProvider, dataChangeMonitorProvider, domainProvider, donationHandlerProvider, eboBirthdayNavComponentFactoryProvider, fileLoggerProvider, permissionHandlerProvider, preferenceInterfaceProvider, remoteConfigProvider, userTenureProvider);
  }

  @Override
  public void injectMembers(EboBirthday instance) {
    // Each get() runs at injection time, not when the injector is built. If a provider throws,
    // injection stops partway: the fields assigned before it stay set and the later ones keep
    // their previous values.
    injectAnalyticsInterface(instance, analyticsInterfaceProvider.get());
    injectClock(instance, clockProvider.get());
    injectStore(instance, storeProvider.get());
    injectDataChangeMonitor(instance, dataChangeMonitorProvider.get());
    injectDomain(instance, domainProvider.get());
    injectDonationHandler(instance, donationHandlerProvider.get());
    injectEboBirthdayNavComponentFactory(instance, eboBirthdayNavComponentFactoryProvider.get());
    injectFileLogger(instance, fileLoggerProvider.get());
    injectPermissionHandler(instance, permissionHandlerProvider.get());
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectUserTenure(instance, userTenureProvider.get());
  }

  public static void injectAnalyticsInterface(EboBirthday instance,
      AnalyticsInterface analyticsInterface) {
    // A plain field assignment, so the target field must not be private and must be visible from
    // this package. A null argument is stored as is.
    instance.analyticsInterface = analyticsInterface;
  }

  public static void injectClock(EboBirthday instance, Clock clock) {
    instance.clock = clock;
  }

  /**
   * The MainDatabase qualifier marks which DataProvider binding this store field takes, separating
   * it from any other DataProvider binding.
   */
  @StorageModule.MainDatabase
  public static void injectStore(EboBirthday instance, DataProvider store) {
    instance.store = store;
  }

  public static void injectDataChangeMonitor(EboBirthday instance,
      DataChangeMonitor dataChangeMonitor) {
    instance.dataChangeMonitor = dataChangeMonitor;
  }

  public static void injectDomain(EboBirthday instance, BirthdayDomain domain) {
    instance.domain = domain;
  }

  public static void injectDonationHandler(EboBirthday instance, DonationHandler donationHandler) {
    instance.donationHandler = donationHandler;
  }

  public static void injectEboBirthdayNavComponentFactory(EboBirthday instance,
      EboBirthdayNavComponent.Factory eboBirthdayNavComponentFactory) {
    instance.eboBirthdayNavComponentFactory = eboBirthdayNavComponentFactory;
  }

  public static void injectFileLogger(EboBirthday instance, FileLogger fileLogger) {
    instance.fileLogger = fileLogger;
  }

  public static void injectPermissionHandler(EboBirthday instance,
      PermissionHandler permissionHandler) {
    instance.permissionHandler = permissionHandler;
  }

  public static void injectPreferenceInterface(EboBirthday instance,
      PreferenceInterface preferenceInterface) {
    instance.preferenceInterface = preferenceInterface;
  }

  public static void injectRemoteConfig(EboBirthday instance, BirthdayRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectUserTenure(EboBirthday instance, UserTenure userTenure) {
    instance.userTenure = userTenure;
  }
}
