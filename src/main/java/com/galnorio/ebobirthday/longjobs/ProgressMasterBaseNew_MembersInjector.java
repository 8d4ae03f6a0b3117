/*
 * Fills the ten @Inject fields of ProgressMasterBaseNew from Dagger Provider objects. The
 * constructor, or the equivalent create factory, stores one Provider per field without calling any
 * of them. injectMembers then calls get on each provider in turn and writes each result through a
 * static setter for that field. The setters assign directly to the activity's package-private
 * fields, which is why this class lives in the same package.
 */
package com.galnorio.ebobirthday.longjobs;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.bgjobs.ContactPhotoLoader;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.services.NotificationInterface;
import com.galnorio.ebobirthday.services.PeriodicUpdater;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The Providers themselves are kept rather than their values, so every injectMembers call fetches
 * through get; whether that yields a new or a shared object depends on each provider's binding.
 */
public final class ProgressMasterBaseNew_MembersInjector implements MembersInjector<ProgressMasterBaseNew> {
  private final Provider<AnalyticsInterface> analyticsInterfaceProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<ContactsInterface> contactsInterfaceProvider;

  private final Provider<ContactPhotoLoader> contactPhotoLoaderProvider;

  /**
   * Supplies the value for the store field, which carries the MainDatabase qualifier.
   */
  private final Provider<DataProvider> storeProvider;

  private final Provider<FileLogger> fileLoggerProvider;

  private final Provider<NotificationInterface> notificationInterfaceProvider;

  private final Provider<PeriodicUpdater> periodicUpdaterProvider;

  private final Provider<PermissionHandler> permissionHandlerProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public ProgressMasterBaseNew_MembersInjector(Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<Clock> clockProvider, Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider, Provider<DataProvider> storeProvider,
      Provider<FileLogger> fileLoggerProvider,
      Provider<NotificationInterface> notificationInterfaceProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.analyticsInterfaceProvider = analyticsInterfaceProvider;
    this.clockProvider = clockProvider;
    this.contactsInterfaceProvider = contactsInterfaceProvider;
    this.contactPhotoLoaderProvider = contactPhotoLoaderProvider;
    this.storeProvider = storeProvider;
    this.fileLoggerProvider = fileLoggerProvider;
    this.notificationInterfaceProvider = notificationInterfaceProvider;
    this.periodicUpdaterProvider = periodicUpdaterProvider;
    this.permissionHandlerProvider = permissionHandlerProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  /**
   * Static factory with the same parameters in the same order as the constructor.
   */
  public static MembersInjector<ProgressMasterBaseNew> create(
      Provider<AnalyticsInterface> analyticsInterfaceProvider, Provider<Clock> clockProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider, Provider<DataProvider> storeProvider,
      Provider<FileLogger> fileLoggerProvider,
      Provider<NotificationInterface> notificationInterfaceProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new ProgressMasterBaseNew_MembersInjector(analyticsInterfaceProvider, clockProvider, contactsInterfaceProvider, contactPhotoLoaderProvider, storeProvider, fileLoggerProvider, notificationInterfaceProvider, periodicUpdaterProvider, permissionHandlerProvider, preferenceInterfaceProvider);
  }

  @Override
  public void injectMembers(ProgressMasterBaseNew instance) {
    // Each provider's get runs here, once per field in this order. If a binding throws, injection
    // stops at that field and the fields after it stay unset.
    injectAnalyticsInterface(instance, analyticsInterfaceProvider.get());
    injectClock(instance, clockProvider.get());
    injectContactsInterface(instance, contactsInterfaceProvider.get());
    injectContactPhotoLoader(instance, contactPhotoLoaderProvider.get());
    injectStore(instance, storeProvider.get());
    injectFileLogger(instance, fileLoggerProvider.get());
    injectNotificationInterface(instance, notificationInterfaceProvider.get());
    injectPeriodicUpdater(instance, periodicUpdaterProvider.get());
    injectPermissionHandler(instance, permissionHandlerProvider.get());
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
  }

  /**
   * The static setters let a single field be assigned without a full injectMembers pass. They
   * write straight into package-private fields, so only code in this package can call them.
   */
  public static void injectAnalyticsInterface(ProgressMasterBaseNew instance,
      AnalyticsInterface analyticsInterface) {
    instance.analyticsInterface = analyticsInterface;
  }

  public static void injectClock(ProgressMasterBaseNew instance, Clock clock) {
    instance.clock = clock;
  }

  public static void injectContactsInterface(ProgressMasterBaseNew instance,
      ContactsInterface contactsInterface) {
    instance.contactsInterface = contactsInterface;
  }

  public static void injectContactPhotoLoader(ProgressMasterBaseNew instance,
      ContactPhotoLoader contactPhotoLoader) {
    instance.contactPhotoLoader = contactPhotoLoader;
  }

  /**
   * The qualifier annotation repeats the one on the store field.
   */
  @StorageModule.MainDatabase
  public static void injectStore(ProgressMasterBaseNew instance, DataProvider store) {
    instance.store = store;
  }

  public static void injectFileLogger(ProgressMasterBaseNew instance, FileLogger fileLogger) {
    instance.fileLogger = fileLogger;
  }

  public static void injectNotificationInterface(ProgressMasterBaseNew instance,
      NotificationInterface notificationInterface) {
    instance.notificationInterface = notificationInterface;
  }

  public static void injectPeriodicUpdater(ProgressMasterBaseNew instance,
      PeriodicUpdater periodicUpdater) {
    instance.periodicUpdater = periodicUpdater;
  }

  public static void injectPermissionHandler(ProgressMasterBaseNew instance,
      PermissionHandler permissionHandler) {
    instance.permissionHandler = permissionHandler;
  }

  public static void injectPreferenceInterface(ProgressMasterBaseNew instance,
      PreferenceInterface preferenceInterface) {
    instance.preferenceInterface = preferenceInterface;
  }
}
