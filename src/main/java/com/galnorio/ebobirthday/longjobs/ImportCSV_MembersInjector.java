/*
 * Dagger members injector that fills the injectable fields of an ImportCSV instance from twelve
 * providers given at construction. The constructor and create only store the providers; nothing is
 * resolved until injectMembers runs, which calls get() on every provider and passes each value to
 * a static setter. Ten values go through ProgressMasterBaseNew_MembersInjector's setters and are
 * assigned before the two fields ImportCSV declares itself, csvImporterFactory and preferences.
 * Whether a get() call returns a new or a shared object depends on how each binding is scoped, not
 * on this class.
 */
package com.galnorio.ebobirthday.longjobs;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.bgjobs.ContactPhotoLoader;
import com.galnorio.ebobirthday.config.EboBirthdayPreferences;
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

public final class ImportCSV_MembersInjector implements MembersInjector<ImportCSV> {
  /**
   * The providers are kept unresolved, so each injectMembers call asks for its dependencies at the
   * moment of injection.
   */
  private final Provider<AnalyticsInterface> analyticsInterfaceProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<ContactsInterface> contactsInterfaceProvider;

  private final Provider<ContactPhotoLoader> contactPhotoLoaderProvider;

  /**
   * Supplies the DataProvider that injectMembers hands to injectStore, so the target receives it
   * under the name store.
   */
  private final Provider<DataProvider> storeProvider;

  private final Provider<FileLogger> fileLoggerProvider;

  private final Provider<NotificationInterface> notificationInterfaceProvider;

  private final Provider<PeriodicUpdater> periodicUpdaterProvider;

  private final Provider<PermissionHandler> permissionHandlerProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  /**
   * Feeds injectCsvImporterFactory, which is one of the two setters this class defines itself
   * instead of delegating.
   */
  private final Provider<CsvImporter.Factory> csvImporterFactoryProvider;

  private final Provider<EboBirthdayPreferences> preferencesProvider;

  public ImportCSV_MembersInjector(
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
      Provider<CsvImporter.Factory> csvImporterFactoryProvider,
      Provider<EboBirthdayPreferences> preferencesProvider) {
    // Stores each provider as given; a null provider is only noticed later, when injectMembers
    // calls get() on it.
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
    this.csvImporterFactoryProvider = csvImporterFactoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Equivalent to calling the constructor with the same twelve providers in the same order.
   */
  public static MembersInjector<ImportCSV> create(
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
      Provider<CsvImporter.Factory> csvImporterFactoryProvider,
      Provider<EboBirthdayPreferences> preferencesProvider) {
    return new ImportCSV_MembersInjector(
        analyticsInterfaceProvider,
        clockProvider,
        contactsInterfaceProvider,
        contactPhotoLoaderProvider,
        storeProvider,
        fileLoggerProvider,
        notificationInterfaceProvider,
        periodicUpdaterProvider,
        permissionHandlerProvider,
        preferenceInterfaceProvider,
        csvImporterFactoryProvider,
        preferencesProvider);
  }

  /**
   * Each provider's get() is called once for every instance injected. The ten
   * ProgressMasterBaseNew_MembersInjector assignments run before ImportCSV's own two fields are
   * set.
   */
  @Override
  public void injectMembers(ImportCSV instance) {
    ProgressMasterBaseNew_MembersInjector.injectAnalyticsInterface(
        instance, analyticsInterfaceProvider.get());
    ProgressMasterBaseNew_MembersInjector.injectClock(instance, clockProvider.get());
    ProgressMasterBaseNew_MembersInjector.injectContactsInterface(
        instance, contactsInterfaceProvider.get());
    ProgressMasterBaseNew_MembersInjector.injectContactPhotoLoader(
        instance, contactPhotoLoaderProvider.get());
    ProgressMasterBaseNew_MembersInjector.injectStore(instance, storeProvider.get());
    ProgressMasterBaseNew_MembersInjector.injectFileLogger(instance, fileLoggerProvider.get());
    ProgressMasterBaseNew_MembersInjector.injectNotificationInterface(
        instance, notificationInterfaceProvider.get());
    ProgressMasterBaseNew_MembersInjector.injectPeriodicUpdater(
        instance, periodicUpdaterProvider.get());
    ProgressMasterBaseNew_MembersInjector.injectPermissionHandler(
        instance, permissionHandlerProvider.get());
    ProgressMasterBaseNew_MembersInjector.injectPreferenceInterface(
        instance, preferenceInterfaceProvider.get());
    // The factory value reaches the field through a setter that takes Object and casts it.
    injectCsvImporterFactory(instance, csvImporterFactoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * Because the parameter is Object, a value that is not a CsvImporter.Factory fails here with a
   * ClassCastException rather than at the call site.
   */
  public static void injectCsvImporterFactory(ImportCSV instance, Object csvImporterFactory) {
    instance.csvImporterFactory = (CsvImporter.Factory) csvImporterFactory;
  }

  /**
   * A plain field assignment; whatever the provider returned, null included, is stored as given.
   */
  public static void injectPreferences(ImportCSV instance, EboBirthdayPreferences preferences) {
    instance.preferences = preferences;
  }
}
