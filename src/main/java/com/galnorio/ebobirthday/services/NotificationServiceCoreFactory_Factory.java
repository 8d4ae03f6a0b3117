/*
 * Supplies NotificationServiceCoreFactory objects to Dagger through its Factory interface. It
 * stores eleven providers, and each get() call hands them to newInstance, which builds a fresh
 * NotificationServiceCoreFactory; nothing is cached. No provider is resolved here, so dependency
 * lookup waits until NotificationServiceCoreFactory.create is called with an Application.
 */
package com.galnorio.ebobirthday.services;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.bgjobs.ContactPhotoLoader;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebobirthday.wishsenders.SenderEvaluator;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationServiceCoreFactory_Factory implements Factory<NotificationServiceCoreFactory> {
  /**
   * The store provider carries no qualifier in this class, so it is whichever
   * Provider<DataProvider> the caller of create or the constructor passes in.
   */
  private final Provider<DataProvider> storeProvider;

  private final Provider<AnalyticsInterface> analyticsInterfaceProvider;

  private final Provider<ContactsInterface> contactsInterfaceProvider;

  private final Provider<ContactPhotoLoader> contactPhotoLoaderProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<FileLogger> fileLoggerProvider;

  private final Provider<PermissionHandler> permissionHandlerProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  private final Provider<SenderEvaluator> senderEvaluatorProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<NotificationInterface> notificationsProvider;

  /**
   * Stores the providers without null checks. A null one surfaces only when get() or newInstance
   * runs NotificationServiceCoreFactory's constructor, which throws NullPointerException with the
   * parameter's index.
   */
  public NotificationServiceCoreFactory_Factory(
      Provider<DataProvider> storeProvider,
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<FileLogger> fileLoggerProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<SenderEvaluator> senderEvaluatorProvider,
      Provider<Clock> clockProvider,
      Provider<NotificationInterface> notificationsProvider) {
    this.storeProvider = storeProvider;
    this.analyticsInterfaceProvider = analyticsInterfaceProvider;
    this.contactsInterfaceProvider = contactsInterfaceProvider;
    this.contactPhotoLoaderProvider = contactPhotoLoaderProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.fileLoggerProvider = fileLoggerProvider;
    this.permissionHandlerProvider = permissionHandlerProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
    this.senderEvaluatorProvider = senderEvaluatorProvider;
    this.clockProvider = clockProvider;
    this.notificationsProvider = notificationsProvider;
  }

  @Override
  public NotificationServiceCoreFactory get() {
    // Builds a new NotificationServiceCoreFactory on every call instead of reusing one.
    return newInstance(storeProvider, analyticsInterfaceProvider, contactsInterfaceProvider, contactPhotoLoaderProvider, dateFormatterProvider, fileLoggerProvider, permissionHandlerProvider, preferenceInterfaceProvider, senderEvaluatorProvider, clockProvider, notificationsProvider);
  }

  /**
   * Static counterpart of the constructor for wiring code; the parameters are passed through in
   * the same order.
   */
  public static NotificationServiceCoreFactory_Factory create(
      Provider<DataProvider> storeProvider,
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<FileLogger> fileLoggerProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<SenderEvaluator> senderEvaluatorProvider,
      Provider<Clock> clockProvider,
      Provider<NotificationInterface> notificationsProvider) {
    return new NotificationServiceCoreFactory_Factory(storeProvider, analyticsInterfaceProvider, contactsInterfaceProvider, contactPhotoLoaderProvider, dateFormatterProvider, fileLoggerProvider, permissionHandlerProvider, preferenceInterfaceProvider, senderEvaluatorProvider, clockProvider, notificationsProvider);
  }

  /**
   * Passes the providers themselves, not their get() values, so calling this triggers no
   * dependency lookups. The only checks performed are the NotificationServiceCoreFactory
   * constructor's null checks on each provider.
   */
  public static NotificationServiceCoreFactory newInstance(
      Provider<DataProvider> storeProvider,
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<FileLogger> fileLoggerProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<SenderEvaluator> senderEvaluatorProvider,
      Provider<Clock> clockProvider,
      Provider<NotificationInterface> notificationsProvider) {
    return new NotificationServiceCoreFactory(storeProvider, analyticsInterfaceProvider, contactsInterfaceProvider, contactPhotoLoaderProvider, dateFormatterProvider, fileLoggerProvider, permissionHandlerProvider, preferenceInterfaceProvider, senderEvaluatorProvider, clockProvider, notificationsProvider);
  }
}
