/*
 * Fills the injectable fields of an ExportEvents instance from fifteen Providers held since
 * construction. injectMembers first hands ten values to ProgressMasterBaseNew_MembersInjector's
 * static setters, which fill the fields of the base class, then sets five fields declared on
 * ExportEvents through this class's own static setters. AnalyticsInterface, ContactsInterface and
 * DataProvider each come from two separate providers, one for the base-class setter and one for
 * the ExportEvents setter. Providers are only stored until injectMembers runs, and each is asked
 * for a value once per call.
 */
package com.galnorio.ebobirthday.longjobs;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.bgjobs.ContactPhotoLoader;
import com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.BirthdayEventInterface;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.services.NotificationInterface;
import com.galnorio.ebobirthday.services.PeriodicUpdater;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;
import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExportEvents_MembersInjector implements MembersInjector<ExportEvents> {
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

  /**
   * Second AnalyticsInterface source, used only for the setter that ExportEvents declares, not for
   * the base-class one.
   */
  private final Provider<AnalyticsInterface> analyticsInterfaceProvider2;

  private final Provider<ListeningExecutorService> backgroundExecutorServiceProvider;

  private final Provider<BirthdayEventInterface> eventInterfaceProvider;

  /**
   * Second ContactsInterface source, kept apart from contactsInterfaceProvider, which feeds the
   * base-class setter.
   */
  private final Provider<ContactsInterface> contactsInterfaceProvider2;

  private final Provider<DataProvider> storeProvider2;

  /**
   * Only keeps references and calls no get(), so nothing is resolved yet. Parameter order must
   * match create and the field assignments: the types repeat, so swapping two same-typed arguments
   * would still compile but wire the wrong object.
   */
  public ExportEvents_MembersInjector(Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<Clock> clockProvider, Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider,
      Provider<DataProvider> storeProvider, Provider<FileLogger> fileLoggerProvider,
      Provider<NotificationInterface> notificationInterfaceProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<AnalyticsInterface> analyticsInterfaceProvider2,
      Provider<ListeningExecutorService> backgroundExecutorServiceProvider,
      Provider<BirthdayEventInterface> eventInterfaceProvider,
      Provider<ContactsInterface> contactsInterfaceProvider2, Provider<DataProvider> storeProvider2) {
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
    this.eventInterfaceProvider = eventInterfaceProvider;
    this.contactsInterfaceProvider2 = contactsInterfaceProvider2;
    this.storeProvider2 = storeProvider2;
  }

  /**
   * Static factory that forwards every argument to the constructor in the same order.
   */
  public static MembersInjector<ExportEvents> create(
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<Clock> clockProvider, Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider,
      Provider<DataProvider> storeProvider, Provider<FileLogger> fileLoggerProvider,
      Provider<NotificationInterface> notificationInterfaceProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<AnalyticsInterface> analyticsInterfaceProvider2,
      Provider<ListeningExecutorService> backgroundExecutorServiceProvider,
      Provider<BirthdayEventInterface> eventInterfaceProvider,
      Provider<ContactsInterface> contactsInterfaceProvider2, Provider<DataProvider> storeProvider2) {
    return new ExportEvents_MembersInjector(analyticsInterfaceProvider, clockProvider, contactsInterfaceProvider, contactPhotoLoaderProvider, storeProvider, fileLoggerProvider, notificationInterfaceProvider, periodicUpdaterProvider, permissionHandlerProvider, preferenceInterfaceProvider, analyticsInterfaceProvider2, backgroundExecutorServiceProvider, eventInterfaceProvider, contactsInterfaceProvider2, storeProvider2);
  }

  /**
   * Calls get() on each provider once per call, so an unscoped binding may give a fresh object
   * each time. If a get() throws, fields set before it keep their values and the rest stay as they
   * were.
   */
  @Override
  public void injectMembers(ExportEvents instance) {
    // Base-class fields come first, through the setters of ProgressMasterBaseNew's injector.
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
    // From here on, fields that ExportEvents declares itself, each fed by its own provider.
    injectAnalyticsInterface(instance, analyticsInterfaceProvider2.get());
    injectBackgroundExecutorService(instance, backgroundExecutorServiceProvider.get());
    injectEventInterface(instance, eventInterfaceProvider.get());
    injectContactsInterface(instance, contactsInterfaceProvider2.get());
    injectStore(instance, storeProvider2.get());
  }

  /**
   * Plain field assignment, so the field must be reachable from this package; the other setters
   * below work the same way.
   */
  public static void injectAnalyticsInterface(ExportEvents instance,
      AnalyticsInterface analyticsInterface) {
    instance.analyticsInterface = analyticsInterface;
  }

  @ThreadingAnnotations.BackgroundExecutor
  public static void injectBackgroundExecutorService(ExportEvents instance,
      ListeningExecutorService backgroundExecutorService) {
    instance.backgroundExecutorService = backgroundExecutorService;
  }

  public static void injectEventInterface(ExportEvents instance,
      BirthdayEventInterface eventInterface) {
    instance.eventInterface = eventInterface;
  }

  public static void injectContactsInterface(ExportEvents instance,
      ContactsInterface contactsInterface) {
    instance.contactsInterface = contactsInterface;
  }

  @StorageModule.MainDatabase
  public static void injectStore(ExportEvents instance, DataProvider store) {
    instance.store = store;
  }
}
