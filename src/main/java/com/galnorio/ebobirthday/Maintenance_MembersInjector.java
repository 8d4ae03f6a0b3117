/*
 * Fills a Maintenance instance's injected fields from thirteen stored providers. Ten of the values
 * are written through ProgressMasterBaseNew_MembersInjector's setters, and three go into
 * Maintenance's own fields. The constructor and create only store the providers. Nothing is
 * fetched until injectMembers, which calls get() once per provider on each call, in a fixed order.
 * The static inject methods assign straight to the package-visible fields, so they can also be
 * used on their own.
 */
package com.galnorio.ebobirthday;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.bgjobs.ContactPhotoLoader;
import com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.longjobs.ProgressMasterBaseNew_MembersInjector;
import com.galnorio.ebobirthday.model.CalendarInterface;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.services.NotificationInterface;
import com.galnorio.ebobirthday.services.PeriodicUpdater;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;
import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata({"com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations.BackgroundExecutor"})
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class Maintenance_MembersInjector implements MembersInjector<Maintenance> {
  // Feeds the analytics setter on ProgressMasterBaseNew_MembersInjector, while
  // analyticsInterfaceProvider2 feeds Maintenance's own analyticsInterface field; get() is called
  // on each separately.
  private final Provider<AnalyticsInterface> analyticsInterfaceProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<ContactsInterface> contactsInterfaceProvider;

  private final Provider<ContactPhotoLoader> contactPhotoLoaderProvider;

  // Supplies the DataProvider that injectStore writes.
  private final Provider<DataProvider> storeProvider;

  private final Provider<FileLogger> fileLoggerProvider;

  private final Provider<NotificationInterface> notificationInterfaceProvider;

  private final Provider<PeriodicUpdater> periodicUpdaterProvider;

  private final Provider<PermissionHandler> permissionHandlerProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  private final Provider<AnalyticsInterface> analyticsInterfaceProvider2;

  // Supplies the executor bound under the BackgroundExecutor qualifier, the same qualifier named
  // in QualifierMetadata and on Maintenance's field.
  private final Provider<ListeningExecutorService> backgroundExecutorServiceProvider;

  private final Provider<CalendarInterface> calendarInterfaceProvider;

  public Maintenance_MembersInjector(Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<Clock> clockProvider, Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider, Provider<DataProvider> storeProvider,
      Provider<FileLogger> fileLoggerProvider,
      Provider<NotificationInterface> notificationInterfaceProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<AnalyticsInterface> analyticsInterfaceProvider2,
      Provider<ListeningExecutorService> backgroundExecutorServiceProvider,
      Provider<CalendarInterface> calendarInterfaceProvider) {
    // Only stores the providers; no dependency is obtained during construction.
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
    this.analyticsInterfaceProvider2 = analyticsInterfaceProvider2;
    this.backgroundExecutorServiceProvider = backgroundExecutorServiceProvider;
    this.calendarInterfaceProvider = calendarInterfaceProvider;
  }

  public static MembersInjector<Maintenance> create(
      Provider<AnalyticsInterface> analyticsInterfaceProvider, Provider<Clock> clockProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider, Provider<DataProvider> storeProvider,
      Provider<FileLogger> fileLoggerProvider,
      Provider<NotificationInterface> notificationInterfaceProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<AnalyticsInterface> analyticsInterfaceProvider2,
      Provider<ListeningExecutorService> backgroundExecutorServiceProvider,
      Provider<CalendarInterface> calendarInterfaceProvider) {
    // Passes the providers in the same order as the constructor's parameters. Swapping two of the
    // same type, such as the two AnalyticsInterface providers, would still compile but would write
    // to the wrong field.
    return new Maintenance_MembersInjector(analyticsInterfaceProvider, clockProvider, contactsInterfaceProvider, contactPhotoLoaderProvider, storeProvider, fileLoggerProvider, notificationInterfaceProvider, periodicUpdaterProvider, permissionHandlerProvider, preferenceInterfaceProvider, analyticsInterfaceProvider2, backgroundExecutorServiceProvider, calendarInterfaceProvider);
  }

  @Override
  public void injectMembers(Maintenance instance) {
    // The ProgressMasterBaseNew setters run first, followed by Maintenance's own three fields.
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
    // Uses the second analytics provider for Maintenance's own field, not the one already used for
    // the base setter.
    injectAnalyticsInterface(instance, analyticsInterfaceProvider2.get());
    injectBackgroundExecutorService(instance, backgroundExecutorServiceProvider.get());
    injectCalendarInterface(instance, calendarInterfaceProvider.get());
  }

  // Assigns directly with no null check; the annotation records which field this setter writes.
  @InjectedFieldSignature("com.galnorio.ebobirthday.Maintenance.analyticsInterface")
  public static void injectAnalyticsInterface(Maintenance instance,
      AnalyticsInterface analyticsInterface) {
    instance.analyticsInterface = analyticsInterface;
  }

  // Carries the BackgroundExecutor qualifier so that the executor passed in matches the qualified
  // field.
  @InjectedFieldSignature("com.galnorio.ebobirthday.Maintenance.backgroundExecutorService")
  @ThreadingAnnotations.BackgroundExecutor
  public static void injectBackgroundExecutorService(Maintenance instance,
      ListeningExecutorService backgroundExecutorService) {
    instance.backgroundExecutorService = backgroundExecutorService;
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.Maintenance.calendarInterface")
  public static void injectCalendarInterface(Maintenance instance,
      CalendarInterface calendarInterface) {
    // Writes the calendar interface that createTaskProvider later hands to MaintenanceTask.
    instance.calendarInterface = calendarInterface;
  }
}
