/*
 * Builds NotificationServiceCore instances on demand. The caller supplies the Application, and
 * every other dependency is pulled from a stored Provider at each create call. Providers are
 * null-checked once in the constructor and their results again in create, each with a position
 * index in the message so a missing binding can be located.
 */
package com.galnorio.ebobirthday.services;

import android.app.Application;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.bgjobs.ContactPhotoLoader;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebobirthday.wishsenders.SenderEvaluator;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Holds no state beyond its providers, so one instance can serve any number of create calls.
 */
public final class NotificationServiceCoreFactory {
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

  @Inject
  public NotificationServiceCoreFactory(
      @StorageModule.MainDatabase Provider<DataProvider> storeProvider,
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
    // Indices here count the constructor's provider parameters from 1, whereas create numbers the
    // application as 1. The store provider is therefore index 1 here, but its value is index 2
    // there.
    this.storeProvider = checkNotNull(storeProvider, 1);
    this.analyticsInterfaceProvider = checkNotNull(analyticsInterfaceProvider, 2);
    this.contactsInterfaceProvider = checkNotNull(contactsInterfaceProvider, 3);
    this.contactPhotoLoaderProvider = checkNotNull(contactPhotoLoaderProvider, 4);
    this.dateFormatterProvider = checkNotNull(dateFormatterProvider, 5);
    this.fileLoggerProvider = checkNotNull(fileLoggerProvider, 6);
    this.permissionHandlerProvider = checkNotNull(permissionHandlerProvider, 7);
    this.preferenceInterfaceProvider = checkNotNull(preferenceInterfaceProvider, 8);
    this.senderEvaluatorProvider = checkNotNull(senderEvaluatorProvider, 9);
    this.clockProvider = checkNotNull(clockProvider, 10);
    this.notificationsProvider = checkNotNull(notificationsProvider, 11);
  }

  /**
   * Calls get() on every provider each time, so whether two cores share a dependency depends on
   * how that provider is scoped. The arguments follow NotificationServiceCore's constructor order
   * exactly.
   */
  public NotificationServiceCore create(Application application) {
    return new NotificationServiceCore(checkNotNull(application, 1),
        checkNotNull(storeProvider.get(), 2),
        checkNotNull(analyticsInterfaceProvider.get(), 3),
        checkNotNull(contactsInterfaceProvider.get(), 4),
        checkNotNull(contactPhotoLoaderProvider.get(), 5),
        checkNotNull(dateFormatterProvider.get(), 6),
        checkNotNull(fileLoggerProvider.get(), 7),
        checkNotNull(permissionHandlerProvider.get(), 8),
        checkNotNull(preferenceInterfaceProvider.get(), 9),
        checkNotNull(senderEvaluatorProvider.get(), 10),
        checkNotNull(clockProvider.get(), 11),
        checkNotNull(notificationsProvider.get(), 12));
  }

  /**
   * Throws NullPointerException naming the argument's index when it is null, and otherwise returns
   * it unchanged, so the check can sit inline in an assignment or argument list.
   */
  private static <T> T checkNotNull(T argument, int index) {
    if (argument == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + index);
    }
    return argument;
  }
}
