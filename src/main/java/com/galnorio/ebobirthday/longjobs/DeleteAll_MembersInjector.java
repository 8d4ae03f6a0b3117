/*
 * Fills the dependency fields of a DeleteAll instance for Dagger, using twenty-two providers that
 * are fixed at construction. Nothing is resolved until injectMembers runs; it then calls get()
 * once on every provider and hands each result to a static setter. The first ten values go through
 * the setters of ProgressMasterBaseNew_MembersInjector, and the last twelve go through this
 * class's own setters. Six dependency types appear twice, once in each group, and each copy is
 * fetched from its own provider. Both groups therefore receive whatever their providers return,
 * which may or may not be the same object.
 */
package com.galnorio.ebobirthday.longjobs;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.bgjobs.ContactNoteUpdateQueue;
import com.galnorio.ebobirthday.bgjobs.ContactPhotoLoader;
import com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.CalendarInterface;
import com.galnorio.ebobirthday.model.ContactNotes;
import com.galnorio.ebobirthday.model.ContactsBirthdayInterface;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebobirthday.services.NotificationInterface;
import com.galnorio.ebobirthday.services.PeriodicUpdater;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;
import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds providers rather than resolved objects, so one injector can serve many DeleteAll
 * instances, with fresh get() calls for each.
 */
public final class DeleteAll_MembersInjector implements MembersInjector<DeleteAll> {
  /**
   * The fields from here through preferenceInterfaceProvider serve only the
   * ProgressMasterBaseNew_MembersInjector setters in injectMembers.
   */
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
   * The fields from here to the end serve only this class's own static setters, which write fields
   * declared on DeleteAll.
   */
  private final Provider<ListeningExecutorService> backgroundExecutorServiceProvider;

  private final Provider<BirthdayManager> birthdayManagerProvider;

  private final Provider<CalendarInterface> calendarInterfaceProvider;

  private final Provider<ContactNotes> contactNotesProvider;

  private final Provider<ContactsBirthdayInterface> contactsBirthdayInterfaceProvider;

  /**
   * This provider is separate from contactsInterfaceProvider even though both yield
   * ContactsInterface. storeProvider2, fileLoggerProvider2, permissionHandlerProvider2 and
   * preferenceInterfaceProvider2 pair with their first copies in the same way.
   */
  private final Provider<ContactsInterface> contactsInterfaceProvider2;

  private final Provider<ContactNoteUpdateQueue> contactNoteUpdateQueueProvider;

  private final Provider<DataProvider> storeProvider2;

  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<FileLogger> fileLoggerProvider2;

  private final Provider<PermissionHandler> permissionHandlerProvider2;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider2;

  /**
   * Only stores references and calls no get(), so building the injector creates no dependencies.
   * Arguments are matched by position, and several neighbours share a type. For example, swapping
   * storeProvider and storeProvider2 still compiles but routes the values to the wrong setters.
   */
  public DeleteAll_MembersInjector(Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<Clock> clockProvider, Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider,
      Provider<DataProvider> storeProvider, Provider<FileLogger> fileLoggerProvider,
      Provider<NotificationInterface> notificationInterfaceProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<ListeningExecutorService> backgroundExecutorServiceProvider,
      Provider<BirthdayManager> birthdayManagerProvider,
      Provider<CalendarInterface> calendarInterfaceProvider,
      Provider<ContactNotes> contactNotesProvider,
      Provider<ContactsBirthdayInterface> contactsBirthdayInterfaceProvider,
      Provider<ContactsInterface> contactsInterfaceProvider2,
      Provider<ContactNoteUpdateQueue> contactNoteUpdateQueueProvider,
      Provider<DataProvider> storeProvider2, Provider<DateFormatter> dateFormatterProvider,
      Provider<FileLogger> fileLoggerProvider2,
      Provider<PermissionHandler> permissionHandlerProvider2,
      Provider<PreferenceInterface> preferenceInterfaceProvider2) {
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
    this.backgroundExecutorServiceProvider = backgroundExecutorServiceProvider;
    this.birthdayManagerProvider = birthdayManagerProvider;
    this.calendarInterfaceProvider = calendarInterfaceProvider;
    this.contactNotesProvider = contactNotesProvider;
    this.contactsBirthdayInterfaceProvider = contactsBirthdayInterfaceProvider;
    this.contactsInterfaceProvider2 = contactsInterfaceProvider2;
    this.contactNoteUpdateQueueProvider = contactNoteUpdateQueueProvider;
    this.storeProvider2 = storeProvider2;
    this.dateFormatterProvider = dateFormatterProvider;
    this.fileLoggerProvider2 = fileLoggerProvider2;
    this.permissionHandlerProvider2 = permissionHandlerProvider2;
    this.preferenceInterfaceProvider2 = preferenceInterfaceProvider2;
  }

  /**
   * Static factory whose twenty-two parameters appear in exactly the same order as the
   * constructor's.
   */
  public static MembersInjector<DeleteAll> create(
      Provider<AnalyticsInterface> analyticsInterfaceProvider, Provider<Clock> clockProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider,
      Provider<DataProvider> storeProvider, Provider<FileLogger> fileLoggerProvider,
      Provider<NotificationInterface> notificationInterfaceProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<ListeningExecutorService> backgroundExecutorServiceProvider,
      Provider<BirthdayManager> birthdayManagerProvider,
      Provider<CalendarInterface> calendarInterfaceProvider,
      Provider<ContactNotes> contactNotesProvider,
      Provider<ContactsBirthdayInterface> contactsBirthdayInterfaceProvider,
      Provider<ContactsInterface> contactsInterfaceProvider2,
      Provider<ContactNoteUpdateQueue> contactNoteUpdateQueueProvider,
      Provider<DataProvider> storeProvider2, Provider<DateFormatter> dateFormatterProvider,
      Provider<FileLogger> fileLoggerProvider2,
      Provider<PermissionHandler> permissionHandlerProvider2,
      Provider<PreferenceInterface> preferenceInterfaceProvider2) {
    // Forwards every argument in declaration order. Any reordering here between same-typed
    // providers would compile and silently swap which field receives which value.
    return new DeleteAll_MembersInjector(analyticsInterfaceProvider, clockProvider, contactsInterfaceProvider, contactPhotoLoaderProvider, storeProvider, fileLoggerProvider, notificationInterfaceProvider, periodicUpdaterProvider, permissionHandlerProvider, preferenceInterfaceProvider, backgroundExecutorServiceProvider, birthdayManagerProvider, calendarInterfaceProvider, contactNotesProvider, contactsBirthdayInterfaceProvider, contactsInterfaceProvider2, contactNoteUpdateQueueProvider, storeProvider2, dateFormatterProvider, fileLoggerProvider2, permissionHandlerProvider2, preferenceInterfaceProvider2);
  }

  @Override
  public void injectMembers(DeleteAll instance) {
    // These ten calls use the first copy of each duplicated type: contactsInterfaceProvider,
    // storeProvider, fileLoggerProvider, permissionHandlerProvider and
    // preferenceInterfaceProvider.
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
    // From here on, every value comes from this class's own setters, and the duplicated types draw
    // on their "2" providers.
    injectBackgroundExecutorService(instance, backgroundExecutorServiceProvider.get());
    injectBirthdayManager(instance, birthdayManagerProvider.get());
    injectCalendarInterface(instance, calendarInterfaceProvider.get());
    injectContactNotes(instance, contactNotesProvider.get());
    injectContactsBirthdayInterface(instance, contactsBirthdayInterfaceProvider.get());
    // Uses contactsInterfaceProvider2, not the provider used at the earlier ContactsInterface
    // injection. Because the two get() results come from separate providers, these two fields may
    // hold different objects.
    injectContactsInterface(instance, contactsInterfaceProvider2.get());
    injectContactNoteUpdateQueue(instance, contactNoteUpdateQueueProvider.get());
    // storeProvider2 feeds the setter marked with the MainDatabase qualifier. The DataProvider
    // passed at the earlier injectStore call comes from storeProvider instead.
    injectStore(instance, storeProvider2.get());
    injectDateFormatter(instance, dateFormatterProvider.get());
    injectFileLogger(instance, fileLoggerProvider2.get());
    injectPermissionHandler(instance, permissionHandlerProvider2.get());
    injectPreferenceInterface(instance, preferenceInterfaceProvider2.get());
  }

  /**
   * The qualifier on this setter records which ListeningExecutorService binding is meant. The
   * setter itself only assigns the argument.
   */
  @ThreadingAnnotations.BackgroundExecutor
  public static void injectBackgroundExecutorService(DeleteAll instance,
      ListeningExecutorService backgroundExecutorService) {
    // Writes the field directly from outside DeleteAll, so the field cannot be private. No null
    // check is made, and a null from the provider is stored as-is.
    instance.backgroundExecutorService = backgroundExecutorService;
  }

  /**
   * Like every setter below, it is public and static, so code other than injectMembers can also
   * assign this field.
   */
  public static void injectBirthdayManager(DeleteAll instance, BirthdayManager birthdayManager) {
    instance.birthdayManager = birthdayManager;
  }

  public static void injectCalendarInterface(DeleteAll instance,
      CalendarInterface calendarInterface) {
    instance.calendarInterface = calendarInterface;
  }

  public static void injectContactNotes(DeleteAll instance, ContactNotes contactNotes) {
    instance.contactNotes = contactNotes;
  }

  public static void injectContactsBirthdayInterface(DeleteAll instance,
      ContactsBirthdayInterface contactsBirthdayInterface) {
    instance.contactsBirthdayInterface = contactsBirthdayInterface;
  }

  public static void injectContactsInterface(DeleteAll instance,
      ContactsInterface contactsInterface) {
    // Writes the ContactsInterface field that this class's own setters target. It receives the
    // value from contactsInterfaceProvider2.
    instance.contactsInterface = contactsInterface;
  }

  public static void injectContactNoteUpdateQueue(DeleteAll instance,
      ContactNoteUpdateQueue contactNoteUpdateQueue) {
    instance.contactNoteUpdateQueue = contactNoteUpdateQueue;
  }

  /**
   * The MainDatabase qualifier marks which DataProvider binding belongs in DeleteAll's store
   * field. The setter assigns whatever it is given.
   */
  @StorageModule.MainDatabase
  public static void injectStore(DeleteAll instance, DataProvider store) {
    instance.store = store;
  }

  public static void injectDateFormatter(DeleteAll instance, DateFormatter dateFormatter) {
    instance.dateFormatter = dateFormatter;
  }

  /**
   * Receives fileLoggerProvider2's value, separately from the FileLogger passed through
   * ProgressMasterBaseNew_MembersInjector.
   */
  public static void injectFileLogger(DeleteAll instance, FileLogger fileLogger) {
    instance.fileLogger = fileLogger;
  }

  public static void injectPermissionHandler(DeleteAll instance,
      PermissionHandler permissionHandler) {
    // Receives permissionHandlerProvider2's value, separately from the PermissionHandler injected
    // earlier in injectMembers.
    instance.permissionHandler = permissionHandler;
  }

  public static void injectPreferenceInterface(DeleteAll instance,
      PreferenceInterface preferenceInterface) {
    // Runs last in injectMembers, so once it returns, every one of the twenty-two injections has
    // been made.
    instance.preferenceInterface = preferenceInterface;
  }
}
