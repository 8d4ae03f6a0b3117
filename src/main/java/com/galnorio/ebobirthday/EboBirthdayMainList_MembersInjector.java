/*
 * Fills each @Inject field of EboBirthdayMainList from a javax.inject Provider passed in at
 * construction. The fourteen providers are stored once in final fields. Each injectMembers call
 * then asks every provider for a value and hands it to a matching static setter, which writes the
 * fragment's package-private field directly. The setters are public and static, so a single field
 * can be set without a full injector. The DataProvider is tied to the MainDatabase qualifier,
 * which is recorded both on the class and on the store setter.
 */
package com.galnorio.ebobirthday;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.bgjobs.ContactPhotoLoader;
import com.galnorio.ebobirthday.debug.DebugMenu;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.services.NotificationInterface;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebobirthday.view.EventTypeImageProvider;
import com.galnorio.ebobirthday.view.ListEntryFormatter;
import com.galnorio.ebobirthday.view.ListThemeManager;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * QualifierMetadata lists, by fully qualified name, the qualifier used among the injected fields,
 * which is the MainDatabase one on store.
 */
@QualifierMetadata("com.galnorio.ebobirthday.storage.StorageModule.MainDatabase")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EboBirthdayMainList_MembersInjector implements MembersInjector<EboBirthdayMainList> {
  // A provider is kept rather than a resolved value, so every injectMembers call receives whatever
  // each provider returns at that moment.
  private final Provider<AnalyticsInterface> analyticsInterfaceProvider;

  private final Provider<BirthdayManager> birthdayManagerProvider;

  private final Provider<ContactsInterface> contactsInterfaceProvider;

  private final Provider<ContactPhotoLoader> contactPhotoLoaderProvider;

  private final Provider<Clock> clockProvider;

  // This provider must supply the MainDatabase-qualified DataProvider, since the store field is
  // declared with that qualifier.
  private final Provider<DataProvider> storeProvider;

  private final Provider<DebugMenu> debugMenuProvider;

  private final Provider<EventTypeImageProvider> eventTypeImageProvider;

  private final Provider<FileLogger> fileLoggerProvider;

  private final Provider<ListThemeManager> listThemeManagerProvider;

  private final Provider<NotificationInterface> notificationInterfaceProvider;

  private final Provider<PermissionHandler> permissionHandlerProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  private final Provider<ListEntryFormatter> listEntryFormatterProvider;

  // The constructor only stores its arguments, and nothing is resolved until injectMembers runs.
  // The parameter order matches the field order and the order in which create passes them.
  public EboBirthdayMainList_MembersInjector(
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<BirthdayManager> birthdayManagerProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider, Provider<Clock> clockProvider,
      Provider<DataProvider> storeProvider, Provider<DebugMenu> debugMenuProvider,
      Provider<EventTypeImageProvider> eventTypeImageProvider,
      Provider<FileLogger> fileLoggerProvider, Provider<ListThemeManager> listThemeManagerProvider,
      Provider<NotificationInterface> notificationInterfaceProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<ListEntryFormatter> listEntryFormatterProvider) {
    this.analyticsInterfaceProvider = analyticsInterfaceProvider;
    this.birthdayManagerProvider = birthdayManagerProvider;
    this.contactsInterfaceProvider = contactsInterfaceProvider;
    this.contactPhotoLoaderProvider = contactPhotoLoaderProvider;
    this.clockProvider = clockProvider;
    this.storeProvider = storeProvider;
    this.debugMenuProvider = debugMenuProvider;
    this.eventTypeImageProvider = eventTypeImageProvider;
    this.fileLoggerProvider = fileLoggerProvider;
    this.listThemeManagerProvider = listThemeManagerProvider;
    this.notificationInterfaceProvider = notificationInterfaceProvider;
    this.permissionHandlerProvider = permissionHandlerProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
    this.listEntryFormatterProvider = listEntryFormatterProvider;
  }

  // Forwards all fourteen providers unchanged to the constructor and returns the result as a
  // MembersInjector, so callers depend only on that interface.
  public static MembersInjector<EboBirthdayMainList> create(
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<BirthdayManager> birthdayManagerProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider, Provider<Clock> clockProvider,
      Provider<DataProvider> storeProvider, Provider<DebugMenu> debugMenuProvider,
      Provider<EventTypeImageProvider> eventTypeImageProvider,
      Provider<FileLogger> fileLoggerProvider, Provider<ListThemeManager> listThemeManagerProvider,
      Provider<NotificationInterface> notificationInterfaceProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<ListEntryFormatter> listEntryFormatterProvider) {
    return new EboBirthdayMainList_MembersInjector(analyticsInterfaceProvider, birthdayManagerProvider, contactsInterfaceProvider, contactPhotoLoaderProvider, clockProvider, storeProvider, debugMenuProvider, eventTypeImageProvider, fileLoggerProvider, listThemeManagerProvider, notificationInterfaceProvider, permissionHandlerProvider, preferenceInterfaceProvider, listEntryFormatterProvider);
  }

  @Override
  public void injectMembers(EboBirthdayMainList instance) {
    // Fields are filled in declaration order, and each get() runs just before its own assignment,
    // so a provider that throws leaves the later fields unset.
    injectAnalyticsInterface(instance, analyticsInterfaceProvider.get());
    injectBirthdayManager(instance, birthdayManagerProvider.get());
    injectContactsInterface(instance, contactsInterfaceProvider.get());
    injectContactPhotoLoader(instance, contactPhotoLoaderProvider.get());
    injectClock(instance, clockProvider.get());
    injectStore(instance, storeProvider.get());
    injectDebugMenu(instance, debugMenuProvider.get());
    injectEventTypeImageProvider(instance, eventTypeImageProvider.get());
    injectFileLogger(instance, fileLoggerProvider.get());
    injectListThemeManager(instance, listThemeManagerProvider.get());
    injectNotificationInterface(instance, notificationInterfaceProvider.get());
    injectPermissionHandler(instance, permissionHandlerProvider.get());
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
    injectListEntryFormatter(instance, listEntryFormatterProvider.get());
  }

  // Each setter writes one field without any check, so a null returned by a provider is stored as
  // null. InjectedFieldSignature names the target field by its fully qualified name. Writing the
  // field from this class compiles only because the fragment's injected fields are package-private
  // and in the same package.
  @InjectedFieldSignature("com.galnorio.ebobirthday.EboBirthdayMainList.analyticsInterface")
  public static void injectAnalyticsInterface(EboBirthdayMainList instance,
      AnalyticsInterface analyticsInterface) {
    instance.analyticsInterface = analyticsInterface;
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.EboBirthdayMainList.birthdayManager")
  public static void injectBirthdayManager(EboBirthdayMainList instance,
      BirthdayManager birthdayManager) {
    instance.birthdayManager = birthdayManager;
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.EboBirthdayMainList.contactsInterface")
  public static void injectContactsInterface(EboBirthdayMainList instance,
      ContactsInterface contactsInterface) {
    instance.contactsInterface = contactsInterface;
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.EboBirthdayMainList.contactPhotoLoader")
  public static void injectContactPhotoLoader(EboBirthdayMainList instance,
      ContactPhotoLoader contactPhotoLoader) {
    instance.contactPhotoLoader = contactPhotoLoader;
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.EboBirthdayMainList.clock")
  public static void injectClock(EboBirthdayMainList instance, Clock clock) {
    instance.clock = clock;
  }

  // The qualifier repeated on this setter marks the DataProvider it receives as the MainDatabase
  // binding, the same one the fragment uses for event types and the image changer menu.
  @InjectedFieldSignature("com.galnorio.ebobirthday.EboBirthdayMainList.store")
  @StorageModule.MainDatabase
  public static void injectStore(EboBirthdayMainList instance, DataProvider store) {
    instance.store = store;
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.EboBirthdayMainList.debugMenu")
  public static void injectDebugMenu(EboBirthdayMainList instance, DebugMenu debugMenu) {
    instance.debugMenu = debugMenu;
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.EboBirthdayMainList.eventTypeImageProvider")
  public static void injectEventTypeImageProvider(EboBirthdayMainList instance,
      EventTypeImageProvider eventTypeImageProvider) {
    instance.eventTypeImageProvider = eventTypeImageProvider;
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.EboBirthdayMainList.fileLogger")
  public static void injectFileLogger(EboBirthdayMainList instance, FileLogger fileLogger) {
    instance.fileLogger = fileLogger;
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.EboBirthdayMainList.listThemeManager")
  public static void injectListThemeManager(EboBirthdayMainList instance,
      ListThemeManager listThemeManager) {
    // The fragment reads this manager in onResume to pick the list theme, and writes to it in
    // setThemeId before recreating the activity.
    instance.listThemeManager = listThemeManager;
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.EboBirthdayMainList.notificationInterface")
  public static void injectNotificationInterface(EboBirthdayMainList instance,
      NotificationInterface notificationInterface) {
    instance.notificationInterface = notificationInterface;
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.EboBirthdayMainList.permissionHandler")
  public static void injectPermissionHandler(EboBirthdayMainList instance,
      PermissionHandler permissionHandler) {
    instance.permissionHandler = permissionHandler;
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.EboBirthdayMainList.preferenceInterface")
  public static void injectPreferenceInterface(EboBirthdayMainList instance,
      PreferenceInterface preferenceInterface) {
    // The fragment passes this preference store to theme styling, the tutorial calls and
    // BirthdayHelper's base menu handling.
    instance.preferenceInterface = preferenceInterface;
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.EboBirthdayMainList.listEntryFormatter")
  public static void injectListEntryFormatter(EboBirthdayMainList instance,
      ListEntryFormatter listEntryFormatter) {
    // The formatter set here is the one onResume refreshes with updateStyles and passes to each
    // new adapter.
    instance.listEntryFormatter = listEntryFormatter;
  }
}
