/*
 * Performs field injection for the ExportCSV screen. It holds eleven providers; injectMembers
 * takes a value from each one and assigns ten of them through
 * ProgressMasterBaseNew_MembersInjector's static methods. It then sets exportCsvTaskFactory on the
 * instance itself. Each call to injectMembers queries every provider again, so the instance
 * receives whatever each provider returns at that moment.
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

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExportCSV_MembersInjector implements MembersInjector<ExportCSV> {
  // These eleven providers map one to one onto the eleven assignments in injectMembers, and the
  // constructor takes them in the same order.
  private final Provider<AnalyticsInterface> analyticsInterfaceProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<ContactsInterface> contactsInterfaceProvider;

  private final Provider<ContactPhotoLoader> contactPhotoLoaderProvider;

  private final Provider<DataProvider> storeProvider;

  private final Provider<FileLogger> fileLoggerProvider;

  private final Provider<NotificationInterface> notificationInterfaceProvider;

  private final Provider<PeriodicUpdater> periodicUpdaterProvider;

  private final Provider<PermissionHandler> permissionHandlerProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  private final Provider<ExportCSVTask.Factory> exportCsvTaskFactoryProvider;

  // Stores the providers without calling get on any of them; resolution waits until injectMembers
  // runs.
  public ExportCSV_MembersInjector(Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<Clock> clockProvider, Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider,
      Provider<DataProvider> storeProvider, Provider<FileLogger> fileLoggerProvider,
      Provider<NotificationInterface> notificationInterfaceProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<ExportCSVTask.Factory> exportCsvTaskFactoryProvider) {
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
    this.exportCsvTaskFactoryProvider = exportCsvTaskFactoryProvider;
  }

  // A static constructor wrapper with the same parameter order; it returns the injector typed as
  // MembersInjector<ExportCSV>.
  public static MembersInjector<ExportCSV> create(
      Provider<AnalyticsInterface> analyticsInterfaceProvider, Provider<Clock> clockProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider,
      Provider<DataProvider> storeProvider, Provider<FileLogger> fileLoggerProvider,
      Provider<NotificationInterface> notificationInterfaceProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<ExportCSVTask.Factory> exportCsvTaskFactoryProvider) {
    return new ExportCSV_MembersInjector(analyticsInterfaceProvider, clockProvider, contactsInterfaceProvider, contactPhotoLoaderProvider, storeProvider, fileLoggerProvider, notificationInterfaceProvider, periodicUpdaterProvider, permissionHandlerProvider, preferenceInterfaceProvider, exportCsvTaskFactoryProvider);
  }

  // The ten shared dependencies are assigned first and the export task factory last; each
  // assignment pulls a fresh value from its provider.
  @Override
  public void injectMembers(ExportCSV instance) {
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
    injectExportCsvTaskFactory(instance, exportCsvTaskFactoryProvider.get());
  }

  // Writes the field directly, so exportCsvTaskFactory in ExportCSV must be visible within this
  // package, which means it cannot be private.
  public static void injectExportCsvTaskFactory(ExportCSV instance,
      ExportCSVTask.Factory exportCsvTaskFactory) {
    instance.exportCsvTaskFactory = exportCsvTaskFactory;
  }
}
