package com.galnorio.ebobirthday.view;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.bgjobs.ContactPhotoLoader;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.CalendarInterface;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.services.NotificationInterface;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

@QualifierMetadata("com.galnorio.ebobirthday.storage.StorageModule.MainDatabase")
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditDatesNewFragment_MembersInjector implements MembersInjector<EditDatesNewFragment> {
  private final Provider<AnalyticsInterface> analyticsInterfaceProvider;

  private final Provider<BirthdayManager> birthdayManagerProvider;

  private final Provider<CalendarInterface> calendarInterfaceProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<ContactsInterface> contactsInterfaceProvider;

  private final Provider<ContactPhotoLoader> contactPhotoLoaderProvider;

  private final Provider<DataProvider> storeProvider;

  private final Provider<FileLogger> fileLoggerProvider;

  private final Provider<NotificationInterface> notificationInterfaceProvider;

  private final Provider<PermissionHandler> permissionHandlerProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public EditDatesNewFragment_MembersInjector(
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<BirthdayManager> birthdayManagerProvider,
      Provider<CalendarInterface> calendarInterfaceProvider, Provider<Clock> clockProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider, Provider<DataProvider> storeProvider,
      Provider<FileLogger> fileLoggerProvider,
      Provider<NotificationInterface> notificationInterfaceProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.analyticsInterfaceProvider = analyticsInterfaceProvider;
    this.birthdayManagerProvider = birthdayManagerProvider;
    this.calendarInterfaceProvider = calendarInterfaceProvider;
    this.clockProvider = clockProvider;
    this.contactsInterfaceProvider = contactsInterfaceProvider;
    this.contactPhotoLoaderProvider = contactPhotoLoaderProvider;
    this.storeProvider = storeProvider;
    this.fileLoggerProvider = fileLoggerProvider;
    this.notificationInterfaceProvider = notificationInterfaceProvider;
    this.permissionHandlerProvider = permissionHandlerProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  public static MembersInjector<EditDatesNewFragment> create(
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<BirthdayManager> birthdayManagerProvider,
      Provider<CalendarInterface> calendarInterfaceProvider, Provider<Clock> clockProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider, Provider<DataProvider> storeProvider,
      Provider<FileLogger> fileLoggerProvider,
      Provider<NotificationInterface> notificationInterfaceProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new EditDatesNewFragment_MembersInjector(analyticsInterfaceProvider, birthdayManagerProvider, calendarInterfaceProvider, clockProvider, contactsInterfaceProvider, contactPhotoLoaderProvider, storeProvider, fileLoggerProvider, notificationInterfaceProvider, permissionHandlerProvider, preferenceInterfaceProvider);
  }

  @Override
  public void injectMembers(EditDatesNewFragment instance) {
    injectAnalyticsInterface(instance, analyticsInterfaceProvider.get());
    injectBirthdayManager(instance, birthdayManagerProvider.get());
    injectCalendarInterface(instance, calendarInterfaceProvider.get());
    injectClock(instance, clockProvider.get());
    injectContactsInterface(instance, contactsInterfaceProvider.get());
    injectContactPhotoLoader(instance, contactPhotoLoaderProvider.get());
    injectStore(instance, storeProvider.get());
    injectFileLogger(instance, fileLoggerProvider.get());
    injectNotificationInterface(instance, notificationInterfaceProvider.get());
    injectPermissionHandler(instance, permissionHandlerProvider.get());
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.view.EditDatesNewFragment.analyticsInterface")
  public static void injectAnalyticsInterface(EditDatesNewFragment instance,
      AnalyticsInterface analyticsInterface) {
    instance.analyticsInterface = analyticsInterface;
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.view.EditDatesNewFragment.birthdayManager")
  public static void injectBirthdayManager(EditDatesNewFragment instance,
      BirthdayManager birthdayManager) {
    instance.birthdayManager = birthdayManager;
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.view.EditDatesNewFragment.calendarInterface")
  public static void injectCalendarInterface(EditDatesNewFragment instance,
      CalendarInterface calendarInterface) {
    instance.calendarInterface = calendarInterface;
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.view.EditDatesNewFragment.clock")
  public static void injectClock(EditDatesNewFragment instance, Clock clock) {
    instance.clock = clock;
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.view.EditDatesNewFragment.contactsInterface")
  public static void injectContactsInterface(EditDatesNewFragment instance,
      ContactsInterface contactsInterface) {
    instance.contactsInterface = contactsInterface;
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.view.EditDatesNewFragment.contactPhotoLoader")
  public static void injectContactPhotoLoader(EditDatesNewFragment instance,
      ContactPhotoLoader contactPhotoLoader) {
    instance.contactPhotoLoader = contactPhotoLoader;
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.view.EditDatesNewFragment.store")
  @StorageModule.MainDatabase
  public static void injectStore(EditDatesNewFragment instance, DataProvider store) {
    instance.store = store;
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.view.EditDatesNewFragment.fileLogger")
  public static void injectFileLogger(EditDatesNewFragment instance, FileLogger fileLogger) {
    instance.fileLogger = fileLogger;
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.view.EditDatesNewFragment.notificationInterface")
  public static void injectNotificationInterface(EditDatesNewFragment instance,
      NotificationInterface notificationInterface) {
    instance.notificationInterface = notificationInterface;
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.view.EditDatesNewFragment.permissionHandler")
  public static void injectPermissionHandler(EditDatesNewFragment instance,
      PermissionHandler permissionHandler) {
    instance.permissionHandler = permissionHandler;
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.view.EditDatesNewFragment.preferenceInterface")
  public static void injectPreferenceInterface(EditDatesNewFragment instance,
      PreferenceInterface preferenceInterface) {
    instance.preferenceInterface = preferenceInterface;
  }
}
