/*
 * Fills the injectable fields of an ImportCalendar that already exists. The constructor or
 * create() stores eleven providers. injectMembers then resolves each provider once, in field
 * order: it passes ten of the values to the static inject methods of
 * ProgressMasterBaseNew_MembersInjector and sets the eleventh, the ImportCalendarTask.Factory,
 * through its own injectImportCalendarTaskFactory. Nothing is cached between calls, so each
 * injectMembers call asks every provider again.
 */
package com.galnorio.ebobirthday.longjobs;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.bgjobs.ContactPhotoLoader;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.services.NotificationInterface;
import com.galnorio.ebobirthday.services.PeriodicUpdater;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * One instance can inject any number of ImportCalendar objects, since it holds only providers and
 * no per-target state.
 */
public final class ImportCalendar_MembersInjector implements MembersInjector<ImportCalendar> {
  private final Provider<AnalyticsInterface> analyticsInterfaceProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<ContactsInterface> contactsInterfaceProvider;

  private final Provider<ContactPhotoLoader> contactPhotoLoaderProvider;

  /**
   * Supplies the DataProvider that is handed on through injectStore.
   */
  private final Provider<DataProvider> storeProvider;

  private final Provider<FileLogger> fileLoggerProvider;

  private final Provider<NotificationInterface> notificationInterfaceProvider;

  private final Provider<PeriodicUpdater> periodicUpdaterProvider;

  private final Provider<PermissionHandler> permissionHandlerProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  /**
   * The only provider whose value this class writes itself; the other ten values go through
   * ProgressMasterBaseNew_MembersInjector.
   */
  private final Provider<ImportCalendarTask.Factory> importCalendarTaskFactoryProvider;

  public ImportCalendar_MembersInjector(
      Provider<AnalyticsInterface> analyticsInterfaceProvider, Provider<Clock> clockProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider,
      Provider<DataProvider> storeProvider, Provider<FileLogger> fileLoggerProvider,
      Provider<NotificationInterface> notificationInterfaceProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<ImportCalendarTask.Factory> importCalendarTaskFactoryProvider) {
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
    this.importCalendarTaskFactoryProvider = importCalendarTaskFactoryProvider;
  }

  /**
   * Returns the injector typed as MembersInjector<ImportCalendar>, forwarding the eleven providers
   * to the constructor in the same order.
   */
  public static MembersInjector<ImportCalendar> create(
      Provider<AnalyticsInterface> analyticsInterfaceProvider, Provider<Clock> clockProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider,
      Provider<DataProvider> storeProvider, Provider<FileLogger> fileLoggerProvider,
      Provider<NotificationInterface> notificationInterfaceProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<ImportCalendarTask.Factory> importCalendarTaskFactoryProvider) {
    return new ImportCalendar_MembersInjector(analyticsInterfaceProvider, clockProvider, contactsInterfaceProvider, contactPhotoLoaderProvider, storeProvider, fileLoggerProvider, notificationInterfaceProvider, periodicUpdaterProvider, permissionHandlerProvider, preferenceInterfaceProvider, importCalendarTaskFactoryProvider);
  }

  /**
   * instance must be non-null, or the direct field write in injectImportCalendarTaskFactory
   * throws. Calling this again on the same instance overwrites each field with a freshly provided
   * value.
   */
  @Override
  public void injectMembers(ImportCalendar instance) {
    // The values for these ten fields are handed to ProgressMasterBaseNew_MembersInjector's static
    // methods and are not written in this class.
    ProgressMasterBaseNew_MembersInjector.injectAnalyticsInterface(instance, analyticsInterfaceProvider.get());
    ProgressMasterBaseNew_MembersInjector.injectClock(instance, clockProvider.get());
    ProgressMasterBaseNew_MembersInjector.injectContactsInterface(instance, contactsInterfaceProvider.get());
    ProgressMasterBaseNew_MembersInjector.injectContactPhotoLoader(instance, contactPhotoLoaderProvider.get());
    ProgressMasterBaseNew_MembersInjector.injectStore(instance, storeProvider.get());
    ProgressMasterBaseNew_MembersInjector.injectFileLogger(instance, fileLoggerProvider.get());
    ProgressMasterBaseNew_MembersInjector.injectNotificationInterface(instance, notificationInterfaceProvider.get());
    ProgressMasterBaseNew_MembersInjector.injectPeriodicUpdater(instance, periodicUpdaterProvider.get());
    ProgressMasterBaseNew_MembersInjector.injectPermissionHandler(instance, permissionHandlerProvider.get());
    ProgressMasterBaseNew_MembersInjector.injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
    // Runs last, after the ten other values are passed on, so the ImportCalendarTask.Factory
    // provider is asked only after all the others.
    injectImportCalendarTaskFactory(instance, importCalendarTaskFactoryProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance. It assigns
   * importCalendarTaskFactory directly, so that field on ImportCalendar has to stay visible to
   * this package and cannot become private.
   */
  public static void injectImportCalendarTaskFactory(ImportCalendar instance,
      ImportCalendarTask.Factory importCalendarTaskFactory) {
    instance.importCalendarTaskFactory = importCalendarTaskFactory;
  }
}
