/*
 * Fills the injected fields of an existing ParseNotes instance from eleven providers; it never
 * creates the instance itself. Ten values are set through the static helpers of
 * ProgressMasterBaseNew_MembersInjector. The ParseNotesTask factory is assigned directly to the
 * parseNotesTaskFactory field. Each provider is resolved when injectMembers runs, not when this
 * injector is built.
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

public final class ParseNotes_MembersInjector implements MembersInjector<ParseNotes> {
  /**
   * Each provider field matches one constructor parameter, in the same order; none is resolved
   * until injectMembers runs.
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

  private final Provider<ParseNotesTask.Factory> parseNotesTaskFactoryProvider;

  /**
   * Stores the eleven providers without checking them for null.
   */
  public ParseNotes_MembersInjector(Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<Clock> clockProvider, Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider,
      Provider<DataProvider> storeProvider, Provider<FileLogger> fileLoggerProvider,
      Provider<NotificationInterface> notificationInterfaceProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<ParseNotesTask.Factory> parseNotesTaskFactoryProvider) {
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
    this.parseNotesTaskFactoryProvider = parseNotesTaskFactoryProvider;
  }

  /**
   * Static entry point that takes the same eleven providers, in the same order, as the
   * constructor.
   */
  public static MembersInjector<ParseNotes> create(
      Provider<AnalyticsInterface> analyticsInterfaceProvider, Provider<Clock> clockProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider,
      Provider<DataProvider> storeProvider, Provider<FileLogger> fileLoggerProvider,
      Provider<NotificationInterface> notificationInterfaceProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<ParseNotesTask.Factory> parseNotesTaskFactoryProvider) {
    return new ParseNotes_MembersInjector(analyticsInterfaceProvider, clockProvider, contactsInterfaceProvider, contactPhotoLoaderProvider, storeProvider, fileLoggerProvider, notificationInterfaceProvider, periodicUpdaterProvider, permissionHandlerProvider, preferenceInterfaceProvider, parseNotesTaskFactoryProvider);
  }

  @Override
  public void injectMembers(ParseNotes instance) {
    // Fields from the ProgressMasterBaseNew side are set first, through that class's helpers, in
    // one fixed order.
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
    // The last step sets the only field this injector assigns itself, so the task factory is in
    // place once injection returns.
    injectParseNotesTaskFactory(instance, parseNotesTaskFactoryProvider.get());
  }

  /**
   * Public and static so the same field can be set without a full injector; it assigns the factory
   * to parseNotesTaskFactory as given, with no null check.
   */
  public static void injectParseNotesTaskFactory(ParseNotes instance,
      ParseNotesTask.Factory parseNotesTaskFactory) {
    instance.parseNotesTaskFactory = parseNotesTaskFactory;
  }
}
