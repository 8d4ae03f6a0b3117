/*
 * Fills the nine package-private @Inject fields of EditContactsDatesFragment from Dagger
 * providers. The constructor or the static create factory stores one Provider per dependency.
 * injectMembers calls each provider's get() once, in declaration order, and passes the result to a
 * static inject method that only assigns the matching field. Because those fields are
 * package-private and this class shares their package, plain assignment reaches them. A null value
 * from a provider is stored without any check.
 */
package com.galnorio.ebobirthday;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.debug.DebugMenu;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.services.PeriodicUpdater;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebobirthday.view.ListThemeManager;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditContactsDatesFragment_MembersInjector
    implements MembersInjector<EditContactsDatesFragment> {
  /**
   * Providers are kept instead of values, so every injection asks each one again. Whether that
   * gives a shared or a new object depends on how the binding is scoped.
   */
  private final Provider<AnalyticsInterface> analyticsInterfaceProvider;
  private final Provider<BirthdayManager> birthdayManagerProvider;
  private final Provider<ContactsInterface> contactsInterfaceProvider;
  private final Provider<DataProvider> storeProvider;
  private final Provider<DebugMenu> debugMenuProvider;
  private final Provider<FileLogger> fileLoggerProvider;
  private final Provider<ListThemeManager> listThemeManagerProvider;
  private final Provider<PeriodicUpdater> periodicUpdaterProvider;
  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  /**
   * Parameter order must match create and its caller. The providers are stored as given, with no
   * null checks.
   */
  public EditContactsDatesFragment_MembersInjector(
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<BirthdayManager> birthdayManagerProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<DataProvider> storeProvider,
      Provider<DebugMenu> debugMenuProvider,
      Provider<FileLogger> fileLoggerProvider,
      Provider<ListThemeManager> listThemeManagerProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.analyticsInterfaceProvider = analyticsInterfaceProvider;
    this.birthdayManagerProvider = birthdayManagerProvider;
    this.contactsInterfaceProvider = contactsInterfaceProvider;
    this.storeProvider = storeProvider;
    this.debugMenuProvider = debugMenuProvider;
    this.fileLoggerProvider = fileLoggerProvider;
    this.listThemeManagerProvider = listThemeManagerProvider;
    this.periodicUpdaterProvider = periodicUpdaterProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  /**
   * Static factory that forwards its nine providers to the constructor in the same order.
   */
  public static MembersInjector<EditContactsDatesFragment> create(
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<BirthdayManager> birthdayManagerProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<DataProvider> storeProvider,
      Provider<DebugMenu> debugMenuProvider,
      Provider<FileLogger> fileLoggerProvider,
      Provider<ListThemeManager> listThemeManagerProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new EditContactsDatesFragment_MembersInjector(analyticsInterfaceProvider, birthdayManagerProvider, contactsInterfaceProvider, storeProvider, debugMenuProvider, fileLoggerProvider, listThemeManagerProvider, periodicUpdaterProvider, preferenceInterfaceProvider);
  }

  @Override
  public void injectMembers(EditContactsDatesFragment instance) {
    // The values are fetched only now, one field at a time. If a get() throws, the earlier fields
    // stay set and the later ones keep their old values.
    injectAnalyticsInterface(instance, analyticsInterfaceProvider.get());
    injectBirthdayManager(instance, birthdayManagerProvider.get());
    injectContactsInterface(instance, contactsInterfaceProvider.get());
    injectStore(instance, storeProvider.get());
    injectDebugMenu(instance, debugMenuProvider.get());
    injectFileLogger(instance, fileLoggerProvider.get());
    injectListThemeManager(instance, listThemeManagerProvider.get());
    injectPeriodicUpdater(instance, periodicUpdaterProvider.get());
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
  }

  public static void injectAnalyticsInterface(EditContactsDatesFragment instance,
      AnalyticsInterface analyticsInterface) {
    instance.analyticsInterface = analyticsInterface;
  }

  public static void injectBirthdayManager(EditContactsDatesFragment instance,
      BirthdayManager birthdayManager) {
    instance.birthdayManager = birthdayManager;
  }

  public static void injectContactsInterface(EditContactsDatesFragment instance,
      ContactsInterface contactsInterface) {
    instance.contactsInterface = contactsInterface;
  }

  /**
   * The MainDatabase qualifier matches the one on the fragment's store field, so this method takes
   * the DataProvider bound under that qualifier.
   */
  @StorageModule.MainDatabase
  public static void injectStore(EditContactsDatesFragment instance, DataProvider store) {
    instance.store = store;
  }

  public static void injectDebugMenu(EditContactsDatesFragment instance, DebugMenu debugMenu) {
    instance.debugMenu = debugMenu;
  }

  public static void injectFileLogger(EditContactsDatesFragment instance, FileLogger fileLogger) {
    instance.fileLogger = fileLogger;
  }

  public static void injectListThemeManager(EditContactsDatesFragment instance,
      ListThemeManager listThemeManager) {
    instance.listThemeManager = listThemeManager;
  }

  public static void injectPeriodicUpdater(EditContactsDatesFragment instance,
      PeriodicUpdater periodicUpdater) {
    instance.periodicUpdater = periodicUpdater;
  }

  public static void injectPreferenceInterface(EditContactsDatesFragment instance,
      PreferenceInterface preferenceInterface) {
    instance.preferenceInterface = preferenceInterface;
  }
}
