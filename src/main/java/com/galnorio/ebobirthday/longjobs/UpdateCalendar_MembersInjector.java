/*
 * Fills every injectable field of an UpdateCalendar instance from fifteen Dagger providers. The
 * constructor or create stores them. Each injectMembers call calls get() once on every provider
 * and writes the values: first the ten base-side dependencies through
 * ProgressMasterBaseNew_MembersInjector, then the five fields UpdateCalendar declares, through
 * this class's own static setters. Two pairs share a type. One AnalyticsInterface provider feeds
 * the base and the other feeds the screen's own field. storeProvider feeds the base, while
 * birthdayStoreProvider, matching the MainDatabase-qualified field, feeds birthdayStore.
 */
package com.galnorio.ebobirthday.longjobs;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.bgjobs.ContactPhotoLoader;
import com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.CalendarInterface;
import com.galnorio.ebobirthday.model.CalendarManager;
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

public final class UpdateCalendar_MembersInjector implements MembersInjector<UpdateCalendar> {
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
   * Kept separate from analyticsInterfaceProvider because UpdateCalendar declares its own
   * analyticsInterface field, which needs its own assignment.
   */
  private final Provider<AnalyticsInterface> calendarAnalyticsInterfaceProvider;

  /**
   * Must match the BackgroundExecutor-qualified executor binding, since the target field carries
   * that qualifier.
   */
  private final Provider<ListeningExecutorService> backgroundExecutorServiceProvider;

  private final Provider<CalendarInterface> calendarInterfaceProvider;

  private final Provider<CalendarManager> calendarManagerProvider;

  /**
   * Bound to the MainDatabase-qualified store for birthdayStore. It is not interchangeable with
   * storeProvider, even though both provide DataProvider.
   */
  private final Provider<DataProvider> birthdayStoreProvider;

  /**
   * Parameters are positional and several share a type. Swapping the two AnalyticsInterface or the
   * two DataProvider arguments would still compile but inject the wrong object.
   */
  public UpdateCalendar_MembersInjector(
      Provider<AnalyticsInterface> analyticsInterfaceProvider, Provider<Clock> clockProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider, Provider<DataProvider> storeProvider,
      Provider<FileLogger> fileLoggerProvider,
      Provider<NotificationInterface> notificationInterfaceProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<AnalyticsInterface> calendarAnalyticsInterfaceProvider,
      Provider<ListeningExecutorService> backgroundExecutorServiceProvider,
      Provider<CalendarInterface> calendarInterfaceProvider,
      Provider<CalendarManager> calendarManagerProvider,
      Provider<DataProvider> birthdayStoreProvider) {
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
    this.calendarAnalyticsInterfaceProvider = calendarAnalyticsInterfaceProvider;
    this.backgroundExecutorServiceProvider = backgroundExecutorServiceProvider;
    this.calendarInterfaceProvider = calendarInterfaceProvider;
    this.calendarManagerProvider = calendarManagerProvider;
    this.birthdayStoreProvider = birthdayStoreProvider;
  }

  /**
   * Forwards to the constructor unchanged, with the same positional order.
   */
  public static MembersInjector<UpdateCalendar> create(
      Provider<AnalyticsInterface> analyticsInterfaceProvider, Provider<Clock> clockProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider, Provider<DataProvider> storeProvider,
      Provider<FileLogger> fileLoggerProvider,
      Provider<NotificationInterface> notificationInterfaceProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<AnalyticsInterface> calendarAnalyticsInterfaceProvider,
      Provider<ListeningExecutorService> backgroundExecutorServiceProvider,
      Provider<CalendarInterface> calendarInterfaceProvider,
      Provider<CalendarManager> calendarManagerProvider,
      Provider<DataProvider> birthdayStoreProvider) {
    return new UpdateCalendar_MembersInjector(analyticsInterfaceProvider, clockProvider, contactsInterfaceProvider, contactPhotoLoaderProvider, storeProvider, fileLoggerProvider, notificationInterfaceProvider, periodicUpdaterProvider, permissionHandlerProvider, preferenceInterfaceProvider, calendarAnalyticsInterfaceProvider, backgroundExecutorServiceProvider, calendarInterfaceProvider, calendarManagerProvider, birthdayStoreProvider);
  }

  @Override
  public void injectMembers(UpdateCalendar instance) {
    // Base-side fields go first, each from a new get() call. An exception from any provider stops
    // injection and leaves the remaining fields unset.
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
    // Because instance is typed UpdateCalendar, this writes the field UpdateCalendar declares.
    // That field is the analytics object createTaskProvider hands to the task, and this is a
    // separate assignment from the base call above.
    injectAnalyticsInterface(instance, calendarAnalyticsInterfaceProvider.get());
    injectBackgroundExecutorService(instance, backgroundExecutorServiceProvider.get());
    injectCalendarInterface(instance, calendarInterfaceProvider.get());
    injectCalendarManager(instance, calendarManagerProvider.get());
    // Set last, so the screen's five own fields are complete only after every base field is in
    // place.
    injectBirthdayStore(instance, birthdayStoreProvider.get());
  }

  /**
   * Each setter below assigns the package-visible field directly with no null check. They are
   * static so other injectors can call them.
   */
  public static void injectAnalyticsInterface(UpdateCalendar instance,
      AnalyticsInterface analyticsInterface) {
    instance.analyticsInterface = analyticsInterface;
  }

  /**
   * Carries the same qualifier as the field it writes.
   */
  @ThreadingAnnotations.BackgroundExecutor
  public static void injectBackgroundExecutorService(UpdateCalendar instance,
      ListeningExecutorService backgroundExecutorService) {
    instance.backgroundExecutorService = backgroundExecutorService;
  }

  public static void injectCalendarInterface(UpdateCalendar instance,
      CalendarInterface calendarInterface) {
    instance.calendarInterface = calendarInterface;
  }

  public static void injectCalendarManager(UpdateCalendar instance,
      CalendarManager calendarManager) {
    instance.calendarManager = calendarManager;
  }

  /**
   * Carries the MainDatabase qualifier of birthdayStore; the value passed here must come from that
   * qualified binding, not from storeProvider.
   */
  @StorageModule.MainDatabase
  public static void injectBirthdayStore(UpdateCalendar instance, DataProvider birthdayStore) {
    instance.birthdayStore = birthdayStore;
  }
}
