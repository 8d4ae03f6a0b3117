/*
 * Fills the injectable fields of an UpdateNotes instance that has already been built, using eleven
 * providers. injectMembers resolves each provider once per call. It first sets the ten members
 * inherited from the progress base class through the static setters of
 * ProgressMasterBaseNew_MembersInjector, then sets the updateNotesTaskFactory declared on
 * UpdateNotes itself. Because this happens after construction, none of these fields is filled
 * during the UpdateNotes constructor.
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
 * Bound to UpdateNotes only; the setters for inherited members come from
 * ProgressMasterBaseNew_MembersInjector rather than being repeated here.
 */
public final class UpdateNotes_MembersInjector implements MembersInjector<UpdateNotes> {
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
   * The only provider for a member declared on UpdateNotes itself; the other ten feed inherited
   * members.
   */
  private final Provider<UpdateNotesTask.Factory> updateNotesTaskFactoryProvider;

  /**
   * Only stores the providers; no dependency is created until injectMembers runs.
   */
  public UpdateNotes_MembersInjector(Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<Clock> clockProvider, Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider,
      Provider<DataProvider> storeProvider, Provider<FileLogger> fileLoggerProvider,
      Provider<NotificationInterface> notificationInterfaceProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<UpdateNotesTask.Factory> updateNotesTaskFactoryProvider) {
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
    this.updateNotesTaskFactoryProvider = updateNotesTaskFactoryProvider;
  }

  /**
   * Returns the injector typed as MembersInjector<UpdateNotes>, so callers see only the interface.
   */
  public static MembersInjector<UpdateNotes> create(
      Provider<AnalyticsInterface> analyticsInterfaceProvider, Provider<Clock> clockProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider,
      Provider<DataProvider> storeProvider, Provider<FileLogger> fileLoggerProvider,
      Provider<NotificationInterface> notificationInterfaceProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<UpdateNotesTask.Factory> updateNotesTaskFactoryProvider) {
    return new UpdateNotes_MembersInjector(analyticsInterfaceProvider, clockProvider, contactsInterfaceProvider, contactPhotoLoaderProvider, storeProvider, fileLoggerProvider, notificationInterfaceProvider, periodicUpdaterProvider, permissionHandlerProvider, preferenceInterfaceProvider, updateNotesTaskFactoryProvider);
  }

  /**
   * Inherited members are set before the subclass member. Each provider's get() is called once per
   * invocation, so two injected instances can receive different objects unless a provider returns
   * the same one.
   */
  @Override
  public void injectMembers(UpdateNotes instance) {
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
    injectUpdateNotesTaskFactory(instance, updateNotesTaskFactoryProvider.get());
  }

  /**
   * Writes the field directly, which compiles only while updateNotesTaskFactory is reachable from
   * this package; making it private would break this setter.
   */
  public static void injectUpdateNotesTaskFactory(UpdateNotes instance,
      UpdateNotesTask.Factory updateNotesTaskFactory) {
    instance.updateNotesTaskFactory = updateNotesTaskFactory;
  }
}
