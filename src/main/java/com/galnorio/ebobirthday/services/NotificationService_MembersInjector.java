/*
 * Fills the injectable fields of an already-constructed NotificationService from eleven providers.
 * injectMembers asks each provider for one value and passes it to a static injectX method that
 * assigns the matching field directly, so those fields cannot be private in NotificationService.
 * The static methods can also be called one at a time to set a single field. The service receives
 * both a NotificationServiceCore and several of that core's own dependencies, such as the store,
 * clock and contacts interface, as separate fields.
 */
package com.galnorio.ebobirthday.services;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.bgjobs.ContactPhotoLoader;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;
import com.galnorio.storage.domain.ConnectionLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state besides its providers, so one injector can fill any number of NotificationService
 * instances.
 */
public final class NotificationService_MembersInjector implements MembersInjector<NotificationService> {
  /**
   * Each provider field feeds exactly one NotificationService field through the inject method of
   * the same name.
   */
  private final Provider<AnalyticsInterface> analyticsInterfaceProvider;

  private final Provider<Clock> clockProvider;

  /**
   * Apart from the core itself, ConnectionLoader is the only dependency injected here that
   * NotificationServiceCore_Factory does not also take.
   */
  private final Provider<ConnectionLoader> connectionLoaderProvider;

  private final Provider<ContactsInterface> contactsInterfaceProvider;

  private final Provider<ContactPhotoLoader> contactPhotoLoaderProvider;

  private final Provider<DataProvider> storeProvider;

  private final Provider<FileLogger> fileLoggerProvider;

  private final Provider<NotificationInterface> notificationInterfaceProvider;

  private final Provider<NotificationServiceCore> notificationServiceCoreProvider;

  private final Provider<PermissionHandler> permissionHandlerProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  /**
   * Stores the providers without calling them; values are resolved only when injectMembers runs.
   */
  public NotificationService_MembersInjector(
      Provider<AnalyticsInterface> analyticsInterfaceProvider, Provider<Clock> clockProvider,
      Provider<ConnectionLoader> connectionLoaderProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider, Provider<DataProvider> storeProvider,
      Provider<FileLogger> fileLoggerProvider,
      Provider<NotificationInterface> notificationInterfaceProvider,
      Provider<NotificationServiceCore> notificationServiceCoreProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.analyticsInterfaceProvider = analyticsInterfaceProvider;
    this.clockProvider = clockProvider;
    this.connectionLoaderProvider = connectionLoaderProvider;
    this.contactsInterfaceProvider = contactsInterfaceProvider;
    this.contactPhotoLoaderProvider = contactPhotoLoaderProvider;
    this.storeProvider = storeProvider;
    this.fileLoggerProvider = fileLoggerProvider;
    this.notificationInterfaceProvider = notificationInterfaceProvider;
    this.notificationServiceCoreProvider = notificationServiceCoreProvider;
    this.permissionHandlerProvider = permissionHandlerProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  /**
   * Returns a new injector over the given providers, typed as the MembersInjector interface rather
   * than this class.
   */
  public static MembersInjector<NotificationService> create(
      Provider<AnalyticsInterface> analyticsInterfaceProvider, Provider<Clock> clockProvider,
      Provider<ConnectionLoader> connectionLoaderProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider, Provider<DataProvider> storeProvider,
      Provider<FileLogger> fileLoggerProvider,
      Provider<NotificationInterface> notificationInterfaceProvider,
      Provider<NotificationServiceCore> notificationServiceCoreProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new NotificationService_MembersInjector(analyticsInterfaceProvider, clockProvider, connectionLoaderProvider, contactsInterfaceProvider, contactPhotoLoaderProvider, storeProvider, fileLoggerProvider, notificationInterfaceProvider, notificationServiceCoreProvider, permissionHandlerProvider, preferenceInterfaceProvider);
  }

  @Override
  public void injectMembers(NotificationService instance) {
    // Each line resolves one provider and assigns one field, and every injectMembers call makes a
    // fresh round of get() calls; a null instance fails with a NullPointerException at this first
    // assignment.
    injectAnalyticsInterface(instance, analyticsInterfaceProvider.get());
    injectClock(instance, clockProvider.get());
    injectConnectionLoader(instance, connectionLoaderProvider.get());
    injectContactsInterface(instance, contactsInterfaceProvider.get());
    injectContactPhotoLoader(instance, contactPhotoLoaderProvider.get());
    injectStore(instance, storeProvider.get());
    injectFileLogger(instance, fileLoggerProvider.get());
    injectNotificationInterface(instance, notificationInterfaceProvider.get());
    // The core comes from its own provider, so its dependencies are resolved separately from the
    // fields set on the surrounding lines; whether they end up sharing objects depends on how
    // those bindings are scoped.
    injectNotificationServiceCore(instance, notificationServiceCoreProvider.get());
    injectPermissionHandler(instance, permissionHandlerProvider.get());
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
  }

  public static void injectAnalyticsInterface(NotificationService instance,
      AnalyticsInterface analyticsInterface) {
    // Assigns without a null check, so passing null leaves the field null.
    instance.analyticsInterface = analyticsInterface;
  }

  public static void injectClock(NotificationService instance, Clock clock) {
    instance.clock = clock;
  }

  public static void injectConnectionLoader(NotificationService instance,
      ConnectionLoader connectionLoader) {
    instance.connectionLoader = connectionLoader;
  }

  public static void injectContactsInterface(NotificationService instance,
      ContactsInterface contactsInterface) {
    instance.contactsInterface = contactsInterface;
  }

  public static void injectContactPhotoLoader(NotificationService instance,
      ContactPhotoLoader contactPhotoLoader) {
    instance.contactPhotoLoader = contactPhotoLoader;
  }

  /**
   * Carries the StorageModule.MainDatabase qualifier of the store field, so the DataProvider
   * supplied here is the one bound under that qualifier rather than an unqualified binding.
   */
  @StorageModule.MainDatabase
  public static void injectStore(NotificationService instance, DataProvider store) {
    instance.store = store;
  }

  public static void injectFileLogger(NotificationService instance, FileLogger fileLogger) {
    // Like every inject method here, this overwrites any value the field already held.
    instance.fileLogger = fileLogger;
  }

  public static void injectNotificationInterface(NotificationService instance,
      NotificationInterface notificationInterface) {
    instance.notificationInterface = notificationInterface;
  }

  public static void injectNotificationServiceCore(NotificationService instance,
      NotificationServiceCore notificationServiceCore) {
    instance.notificationServiceCore = notificationServiceCore;
  }

  public static void injectPermissionHandler(NotificationService instance,
      PermissionHandler permissionHandler) {
    instance.permissionHandler = permissionHandler;
  }

  public static void injectPreferenceInterface(NotificationService instance,
      PreferenceInterface preferenceInterface) {
    instance.preferenceInterface = preferenceInterface;
  }
}
