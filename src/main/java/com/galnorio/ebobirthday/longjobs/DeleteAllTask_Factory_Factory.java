/*
 * Supplies DeleteAllTask.Factory instances to Dagger. It keeps one Provider per constructor
 * argument of that factory and, on each get, asks every provider for its current value and builds
 * a new DeleteAllTask.Factory from them. create wraps a set of providers, while newInstance builds
 * directly from values, and get routes through newInstance so both paths share one argument order.
 * get keeps no instance, so each call builds a new one and calls every provider again.
 */
package com.galnorio.ebobirthday.longjobs;

import android.app.Application;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.bgjobs.ContactNoteUpdateQueue;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.CalendarInterface;
import com.galnorio.ebobirthday.model.ContactNotes;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeleteAllTask_Factory_Factory implements Factory<DeleteAllTask.Factory> {
  // One provider per constructor argument of DeleteAllTask.Factory, stored in the same order; none
  // is called until get runs.
  private final Provider<AnalyticsInterface> analyticsInterfaceProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DataProvider> storeProvider;

  private final Provider<ListeningExecutorService> backgroundExecutorServiceProvider;

  private final Provider<BirthdayManager> birthdayManagerProvider;

  private final Provider<CalendarInterface> calendarInterfaceProvider;

  private final Provider<ContactNotes> contactNotesProvider;

  private final Provider<ContactNoteUpdateQueue> contactNoteUpdateQueueProvider;

  private final Provider<ContactsInterface> contactsInterfaceProvider;

  private final Provider<FileLogger> fileLoggerProvider;

  // Its value is fetched and passed on to the constructor like every other provider's.
  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<PermissionHandler> permissionHandlerProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  // Only stores the providers; no dependency is created until get runs.
  public DeleteAllTask_Factory_Factory(Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<Application> applicationProvider, Provider<DataProvider> storeProvider,
      Provider<ListeningExecutorService> backgroundExecutorServiceProvider,
      Provider<BirthdayManager> birthdayManagerProvider,
      Provider<CalendarInterface> calendarInterfaceProvider,
      Provider<ContactNotes> contactNotesProvider,
      Provider<ContactNoteUpdateQueue> contactNoteUpdateQueueProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<FileLogger> fileLoggerProvider, Provider<DateFormatter> dateFormatterProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.analyticsInterfaceProvider = analyticsInterfaceProvider;
    this.applicationProvider = applicationProvider;
    this.storeProvider = storeProvider;
    this.backgroundExecutorServiceProvider = backgroundExecutorServiceProvider;
    this.birthdayManagerProvider = birthdayManagerProvider;
    this.calendarInterfaceProvider = calendarInterfaceProvider;
    this.contactNotesProvider = contactNotesProvider;
    this.contactNoteUpdateQueueProvider = contactNoteUpdateQueueProvider;
    this.contactsInterfaceProvider = contactsInterfaceProvider;
    this.fileLoggerProvider = fileLoggerProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.permissionHandlerProvider = permissionHandlerProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  @Override
  public DeleteAllTask.Factory get() {
    // Calls every provider once per get, in constructor order, then delegates to newInstance; a
    // null from any provider whose value the constructor null-checks makes it throw
    // NullPointerException.
    return newInstance(analyticsInterfaceProvider.get(), applicationProvider.get(), storeProvider.get(), backgroundExecutorServiceProvider.get(), birthdayManagerProvider.get(), calendarInterfaceProvider.get(), contactNotesProvider.get(), contactNoteUpdateQueueProvider.get(), contactsInterfaceProvider.get(), fileLoggerProvider.get(), dateFormatterProvider.get(), permissionHandlerProvider.get(), preferenceInterfaceProvider.get());
  }

  // Static entry that wraps the providers without calling any of them.
  public static DeleteAllTask_Factory_Factory create(Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<Application> applicationProvider, Provider<DataProvider> storeProvider,
      Provider<ListeningExecutorService> backgroundExecutorServiceProvider,
      Provider<BirthdayManager> birthdayManagerProvider,
      Provider<CalendarInterface> calendarInterfaceProvider,
      Provider<ContactNotes> contactNotesProvider,
      Provider<ContactNoteUpdateQueue> contactNoteUpdateQueueProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<FileLogger> fileLoggerProvider, Provider<DateFormatter> dateFormatterProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new DeleteAllTask_Factory_Factory(analyticsInterfaceProvider, applicationProvider, storeProvider, backgroundExecutorServiceProvider, birthdayManagerProvider, calendarInterfaceProvider, contactNotesProvider, contactNoteUpdateQueueProvider, contactsInterfaceProvider, fileLoggerProvider, dateFormatterProvider, permissionHandlerProvider, preferenceInterfaceProvider);
  }

  // Builds a DeleteAllTask.Factory straight from values; the argument order must stay in step with
  // that constructor's parameter list.
  public static DeleteAllTask.Factory newInstance(AnalyticsInterface analyticsInterface,
      Application application, DataProvider store,
      ListeningExecutorService backgroundExecutorService, BirthdayManager birthdayManager,
      CalendarInterface calendarInterface, ContactNotes contactNotes,
      ContactNoteUpdateQueue contactNoteUpdateQueue, ContactsInterface contactsInterface,
      FileLogger fileLogger, DateFormatter dateFormatter, PermissionHandler permissionHandler,
      PreferenceInterface preferenceInterface) {
    return new DeleteAllTask.Factory(analyticsInterface, application, store, backgroundExecutorService, birthdayManager, calendarInterface, contactNotes, contactNoteUpdateQueue, contactsInterface, fileLogger, dateFormatter, permissionHandler, preferenceInterface);
  }
}
