/*
 * Builds NotificationServiceCore objects for Dagger from twelve providers, one for each
 * constructor argument. The constructor and create only store the providers. Nothing is resolved
 * until get() asks each provider for a value and hands the twelve values to newInstance, which
 * calls the NotificationServiceCore constructor. Every get() therefore constructs a new
 * NotificationServiceCore, and the argument order in get() and newInstance must match that
 * constructor's parameter order.
 */
package com.galnorio.ebobirthday.services;

import android.app.Application;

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

public final class NotificationServiceCore_Factory implements Factory<NotificationServiceCore> {
  /**
   * Each field holds the provider for one NotificationServiceCore constructor parameter; all are
   * final and set once in the constructor.
   */
  private final Provider<Application> applicationProvider;

  /**
   * Supplies the DataProvider that reaches NotificationServiceCore as its store argument.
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

  /**
   * Supplies the NotificationInterface; ServicesModule binds that type to
   * NotificationInterfaceImpl.
   */
  private final Provider<NotificationInterface> notificationsProvider;

  /**
   * Keeps references only and calls none of the providers, so a dependency that cannot be built
   * fails at the first get(), not at construction.
   */
  public NotificationServiceCore_Factory(Provider<Application> applicationProvider,
      Provider<DataProvider> storeProvider,
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider,
      Provider<DateFormatter> dateFormatterProvider, Provider<FileLogger> fileLoggerProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<SenderEvaluator> senderEvaluatorProvider, Provider<Clock> clockProvider,
      Provider<NotificationInterface> notificationsProvider) {
    this.applicationProvider = applicationProvider;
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
  public NotificationServiceCore get() {
    // Calls each provider's get() exactly once per invocation, in argument order, so twelve
    // lookups happen for every NotificationServiceCore built; whether a provider returns a shared
    // or a fresh object is decided by its own binding.
    return newInstance(applicationProvider.get(), storeProvider.get(), analyticsInterfaceProvider.get(), contactsInterfaceProvider.get(), contactPhotoLoaderProvider.get(), dateFormatterProvider.get(), fileLoggerProvider.get(), permissionHandlerProvider.get(), preferenceInterfaceProvider.get(), senderEvaluatorProvider.get(), clockProvider.get(), notificationsProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same twelve providers in the same order and
   * returning a factory that has not yet built anything.
   */
  public static NotificationServiceCore_Factory create(
      Provider<Application> applicationProvider, Provider<DataProvider> storeProvider,
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider,
      Provider<DateFormatter> dateFormatterProvider, Provider<FileLogger> fileLoggerProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<SenderEvaluator> senderEvaluatorProvider, Provider<Clock> clockProvider,
      Provider<NotificationInterface> notificationsProvider) {
    return new NotificationServiceCore_Factory(applicationProvider, storeProvider, analyticsInterfaceProvider, contactsInterfaceProvider, contactPhotoLoaderProvider, dateFormatterProvider, fileLoggerProvider, permissionHandlerProvider, preferenceInterfaceProvider, senderEvaluatorProvider, clockProvider, notificationsProvider);
  }

  /**
   * Lets code that already holds concrete dependencies build a NotificationServiceCore without
   * providers; get() also goes through here, so both paths use the same constructor call.
   */
  public static NotificationServiceCore newInstance(Application application, DataProvider store,
      AnalyticsInterface analyticsInterface, ContactsInterface contactsInterface,
      ContactPhotoLoader contactPhotoLoader, DateFormatter dateFormatter,
      FileLogger fileLogger, PermissionHandler permissionHandler,
      PreferenceInterface preferenceInterface, SenderEvaluator senderEvaluator, Clock clock,
      NotificationInterface notifications) {
    return new NotificationServiceCore(application, store, analyticsInterface, contactsInterface, contactPhotoLoader, dateFormatter, fileLogger, permissionHandler, preferenceInterface, senderEvaluator, clock, notifications);
  }
}
