/*
 * Fills the injectable fields of a RelinkContacts instance from Dagger providers. The constructor
 * or create stores eleven providers. Each injectMembers call then calls get() on every provider in
 * turn and writes the result into the instance. Ten values go through
 * ProgressMasterBaseNew_MembersInjector's static setters, and the task factory goes through
 * injectRelinkContactsTaskFactory. Nothing is cached here, so whether two injected instances share
 * an object depends only on how each provider is scoped.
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
 * Holds one provider per injected dependency. Constructor and create parameters are positional, so
 * callers must pass providers in the order the fields are listed.
 */
public final class RelinkContacts_MembersInjector implements MembersInjector<RelinkContacts> {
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
   * Source of the only value set on a field that RelinkContacts declares itself; the other ten
   * providers feed the base setters.
   */
  private final Provider<RelinkContacts.RelinkContactsTask.Factory> relinkContactsTaskFactoryProvider;

  /**
   * Only stores references, and no provider is asked for a value until injectMembers runs.
   * Building this injector therefore never creates any dependency.
   */
  public RelinkContacts_MembersInjector(
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<Clock> clockProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider,
      Provider<DataProvider> storeProvider,
      Provider<FileLogger> fileLoggerProvider,
      Provider<NotificationInterface> notificationInterfaceProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<RelinkContacts.RelinkContactsTask.Factory> relinkContactsTaskFactoryProvider) {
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
    this.relinkContactsTaskFactoryProvider = relinkContactsTaskFactoryProvider;
  }

  /**
   * Static entry point that forwards to the constructor unchanged and returns the result typed as
   * the MembersInjector interface.
   */
  public static MembersInjector<RelinkContacts> create(
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<Clock> clockProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider,
      Provider<DataProvider> storeProvider,
      Provider<FileLogger> fileLoggerProvider,
      Provider<NotificationInterface> notificationInterfaceProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<RelinkContacts.RelinkContactsTask.Factory> relinkContactsTaskFactoryProvider) {
    return new RelinkContacts_MembersInjector(analyticsInterfaceProvider, clockProvider, contactsInterfaceProvider, contactPhotoLoaderProvider, storeProvider, fileLoggerProvider, notificationInterfaceProvider, periodicUpdaterProvider, permissionHandlerProvider, preferenceInterfaceProvider, relinkContactsTaskFactoryProvider);
  }

  @Override
  public void injectMembers(RelinkContacts instance) {
    // Base-side dependencies are set first, in the order listed, each from a new get() call. If a
    // provider throws, injection stops partway and the later fields, including the task factory,
    // stay unset.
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
    // Set last, after all base fields, so once the factory is present the instance already holds
    // every other dependency.
    injectRelinkContactsTaskFactory(instance, relinkContactsTaskFactoryProvider.get());
  }

  /**
   * Assigns the package-visible field directly with no null check, so a null factory is stored as
   * is. It is public and static so other injectors can reuse it.
   */
  public static void injectRelinkContactsTaskFactory(RelinkContacts instance,
      RelinkContacts.RelinkContactsTask.Factory relinkContactsTaskFactory) {
    instance.relinkContactsTaskFactory = relinkContactsTaskFactory;
  }
}
