/*
 * Creates BackgroundCoordinator objects for Dagger injection. The factory keeps one Provider for
 * each constructor dependency. Each call to get() asks every Provider for a value and passes the
 * values to newInstance, which hands them to the constructor. The static create() method builds
 * the factory from the Providers. newInstance can also be called directly when the dependencies
 * are already available.
 */
package com.galnorio.ebobirthday.longjobs;

import android.app.Application;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.CalendarInterface;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.tasks.BackgroundJobManager;
import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so the component asks this object for a coordinator by calling
 * get().
 */
public final class BackgroundCoordinator_Factory implements Factory<BackgroundCoordinator> {
  /**
   * Each field holds a Provider rather than a value, so dependencies are resolved only when get()
   * runs and not when the factory is built.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<AnalyticsInterface> analyticsInterfaceProvider;

  private final Provider<ListeningExecutorService> backgroundExecutorServiceProvider;

  private final Provider<BackgroundJobManager> backgroundJobManagerProvider;

  private final Provider<BirthdayManager> birthdayManagerProvider;

  private final Provider<CalendarInterface> calendarInterfaceProvider;

  private final Provider<ContactsInterface> contactsInterfaceProvider;

  private final Provider<FileLogger> fileLoggerProvider;

  private final Provider<ImportEvents> importEventsProvider;

  /**
   * Unlike its siblings, this field has no "Provider" suffix, but it still holds a Provider and is
   * unwrapped with get() like the rest.
   */
  private final Provider<DataProvider> dataProvider;

  private final Provider<DeleteAllTask.Factory> deleteAllTaskFactoryProvider;

  private final Provider<PermissionHandler> permissionHandlerProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  private final Provider<RelinkContacts.RelinkContactsTask.Factory> relinkContactsFactoryProvider;

  /**
   * Stores the Providers without null checks; a null dependency is caught later by checkNotNull in
   * the coordinator's constructor, when get() passes the values along.
   */
  public BackgroundCoordinator_Factory(
      Provider<Application> applicationProvider,
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<ListeningExecutorService> backgroundExecutorServiceProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<BirthdayManager> birthdayManagerProvider,
      Provider<CalendarInterface> calendarInterfaceProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<FileLogger> fileLoggerProvider,
      Provider<ImportEvents> importEventsProvider,
      Provider<DataProvider> dataProvider,
      Provider<DeleteAllTask.Factory> deleteAllTaskFactoryProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<RelinkContacts.RelinkContactsTask.Factory> relinkContactsFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.analyticsInterfaceProvider = analyticsInterfaceProvider;
    this.backgroundExecutorServiceProvider = backgroundExecutorServiceProvider;
    this.backgroundJobManagerProvider = backgroundJobManagerProvider;
    this.birthdayManagerProvider = birthdayManagerProvider;
    this.calendarInterfaceProvider = calendarInterfaceProvider;
    this.contactsInterfaceProvider = contactsInterfaceProvider;
    this.fileLoggerProvider = fileLoggerProvider;
    this.importEventsProvider = importEventsProvider;
    this.dataProvider = dataProvider;
    this.deleteAllTaskFactoryProvider = deleteAllTaskFactoryProvider;
    this.permissionHandlerProvider = permissionHandlerProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
    this.relinkContactsFactoryProvider = relinkContactsFactoryProvider;
  }

  /**
   * Each call asks every Provider again and builds a new BackgroundCoordinator, so this method
   * does no caching of its own.
   */
  @Override
  public BackgroundCoordinator get() {
    // The arguments follow the constructor's parameter order, with dataProvider before
    // deleteAllTaskFactory; that order differs from the coordinator's field declarations, so
    // reordering must follow the constructor signature.
    return newInstance(
        applicationProvider.get(),
        analyticsInterfaceProvider.get(),
        backgroundExecutorServiceProvider.get(),
        backgroundJobManagerProvider.get(),
        birthdayManagerProvider.get(),
        calendarInterfaceProvider.get(),
        contactsInterfaceProvider.get(),
        fileLoggerProvider.get(),
        importEventsProvider.get(),
        dataProvider.get(),
        deleteAllTaskFactoryProvider.get(),
        permissionHandlerProvider.get(),
        preferenceInterfaceProvider.get(),
        relinkContactsFactoryProvider.get());
  }

  /**
   * Static entry point that wraps the given Providers in a new factory; it adds no checks or
   * behaviour beyond the constructor.
   */
  public static BackgroundCoordinator_Factory create(
      Provider<Application> applicationProvider,
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<ListeningExecutorService> backgroundExecutorServiceProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<BirthdayManager> birthdayManagerProvider,
      Provider<CalendarInterface> calendarInterfaceProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<FileLogger> fileLoggerProvider,
      Provider<ImportEvents> importEventsProvider,
      Provider<DataProvider> dataProvider,
      Provider<DeleteAllTask.Factory> deleteAllTaskFactoryProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<RelinkContacts.RelinkContactsTask.Factory> relinkContactsFactoryProvider) {
    // Passes the Providers through unchanged and in the same order as the constructor parameters.
    return new BackgroundCoordinator_Factory(
        applicationProvider,
        analyticsInterfaceProvider,
        backgroundExecutorServiceProvider,
        backgroundJobManagerProvider,
        birthdayManagerProvider,
        calendarInterfaceProvider,
        contactsInterfaceProvider,
        fileLoggerProvider,
        importEventsProvider,
        dataProvider,
        deleteAllTaskFactoryProvider,
        permissionHandlerProvider,
        preferenceInterfaceProvider,
        relinkContactsFactoryProvider);
  }

  /**
   * Builds a coordinator straight from ready values, bypassing the Providers; get() also goes
   * through this method, so both paths share one construction route.
   */
  public static BackgroundCoordinator newInstance(
      Application application,
      AnalyticsInterface analyticsInterface,
      ListeningExecutorService backgroundExecutorService,
      BackgroundJobManager backgroundJobManager,
      BirthdayManager birthdayManager,
      CalendarInterface calendarInterface,
      ContactsInterface contactsInterface,
      FileLogger fileLogger,
      ImportEvents importEvents,
      DataProvider dataProvider,
      DeleteAllTask.Factory deleteAllTaskFactory,
      PermissionHandler permissionHandler,
      PreferenceInterface preferenceInterface,
      RelinkContacts.RelinkContactsTask.Factory relinkContactsFactory) {
    // Any null argument fails here, through checkNotNull in the coordinator's constructor, with a
    // NullPointerException.
    return new BackgroundCoordinator(
        application,
        analyticsInterface,
        backgroundExecutorService,
        backgroundJobManager,
        birthdayManager,
        calendarInterface,
        contactsInterface,
        fileLogger,
        importEvents,
        dataProvider,
        deleteAllTaskFactory,
        permissionHandler,
        preferenceInterface,
        relinkContactsFactory);
  }
}
