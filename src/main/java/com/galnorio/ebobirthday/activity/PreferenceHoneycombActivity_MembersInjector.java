/*
 * Fills the injectable fields of a PreferenceHoneycombActivity from eleven Providers that it holds
 * from construction onward. The create factory and the constructor only store the providers.
 * Nothing is resolved until injectMembers runs, which calls get() on each provider once per call
 * and passes the result to a matching static setter. Each static setter writes one field directly,
 * so it can also be called on its own to set just that dependency. Because the fields are written
 * by plain assignment, they must be non-private and visible from this package, and the activity
 * can rely on them only after injectMembers returns.
 */
package com.galnorio.ebobirthday.activity;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.bgjobs.ContactPhotoLoader;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.CalendarInterface;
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

public final class PreferenceHoneycombActivity_MembersInjector implements MembersInjector<PreferenceHoneycombActivity> {
  /**
   * Each provider field is final and set only in the constructor. Whether get() returns a new
   * object or a shared one depends on how that type is bound, not on this class.
   */
  private final Provider<AnalyticsInterface> analyticsInterfaceProvider;

  private final Provider<CalendarInterface> calendarInterfaceProvider;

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
   * Stores the providers without calling get(), so building the injector creates no dependency.
   * create passes its arguments in the same order, so adding a dependency means changing both
   * parameter lists and the call between them together.
   */
  public PreferenceHoneycombActivity_MembersInjector(
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<CalendarInterface> calendarInterfaceProvider, Provider<Clock> clockProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider,
      Provider<DataProvider> storeProvider, Provider<FileLogger> fileLoggerProvider,
      Provider<NotificationInterface> notificationInterfaceProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.analyticsInterfaceProvider = analyticsInterfaceProvider;
    this.calendarInterfaceProvider = calendarInterfaceProvider;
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
   * Static factory with the constructor's exact parameter list. It returns the generic
   * MembersInjector type, so callers need not name this class.
   */
  public static MembersInjector<PreferenceHoneycombActivity> create(
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<CalendarInterface> calendarInterfaceProvider, Provider<Clock> clockProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider,
      Provider<DataProvider> storeProvider, Provider<FileLogger> fileLoggerProvider,
      Provider<NotificationInterface> notificationInterfaceProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new PreferenceHoneycombActivity_MembersInjector(analyticsInterfaceProvider, calendarInterfaceProvider, clockProvider, contactsInterfaceProvider, contactPhotoLoaderProvider, storeProvider, fileLoggerProvider, notificationInterfaceProvider, periodicUpdaterProvider, permissionHandlerProvider, preferenceInterfaceProvider);
  }

  @Override
  public void injectMembers(PreferenceHoneycombActivity instance) {
    // Dependencies are fetched and assigned in a fixed order, analytics first and preferences
    // last. If a provider's get() throws, the fields set before it stay set and the later ones
    // keep their previous values.
    injectAnalyticsInterface(instance, analyticsInterfaceProvider.get());
    injectCalendarInterface(instance, calendarInterfaceProvider.get());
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
   * Each static inject method below writes one field with no null check, so passing null stores
   * null on the activity.
   */
  public static void injectAnalyticsInterface(PreferenceHoneycombActivity instance,
      AnalyticsInterface analyticsInterface) {
    instance.analyticsInterface = analyticsInterface;
  }

  public static void injectCalendarInterface(PreferenceHoneycombActivity instance,
      CalendarInterface calendarInterface) {
    instance.calendarInterface = calendarInterface;
  }

  public static void injectClock(PreferenceHoneycombActivity instance, Clock clock) {
    instance.clock = clock;
  }

  public static void injectContactsInterface(PreferenceHoneycombActivity instance,
      ContactsInterface contactsInterface) {
    instance.contactsInterface = contactsInterface;
  }

  public static void injectContactPhotoLoader(PreferenceHoneycombActivity instance,
      ContactPhotoLoader contactPhotoLoader) {
    instance.contactPhotoLoader = contactPhotoLoader;
  }

  /**
   * The StorageModule.MainDatabase qualifier ties the store field to the DataProvider bound under
   * that qualifier, not to any unqualified DataProvider binding. The provider passed in as
   * storeProvider must therefore supply that qualified binding.
   */
  @StorageModule.MainDatabase
  public static void injectStore(PreferenceHoneycombActivity instance, DataProvider store) {
    instance.store = store;
  }

  public static void injectFileLogger(PreferenceHoneycombActivity instance, FileLogger fileLogger) {
    instance.fileLogger = fileLogger;
  }

  public static void injectNotificationInterface(PreferenceHoneycombActivity instance,
      NotificationInterface notificationInterface) {
    instance.notificationInterface = notificationInterface;
  }

  public static void injectPeriodicUpdater(PreferenceHoneycombActivity instance,
      PeriodicUpdater periodicUpdater) {
    instance.periodicUpdater = periodicUpdater;
  }

  public static void injectPermissionHandler(PreferenceHoneycombActivity instance,
      PermissionHandler permissionHandler) {
    instance.permissionHandler = permissionHandler;
  }

  public static void injectPreferenceInterface(PreferenceHoneycombActivity instance,
      PreferenceInterface preferenceInterface) {
    instance.preferenceInterface = preferenceInterface;
  }
}
