/*
 * Creates PeriodicUpdater objects for Dagger from providers of its three constructor arguments.
 * The constructor and create only store the providers, and each get() resolves them and builds a
 * new PeriodicUpdater through newInstance.
 */
package com.galnorio.ebobirthday.services;

import android.app.Application;

import com.galnorio.ebobirthday.debug.FileLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PeriodicUpdater_Factory implements Factory<PeriodicUpdater> {
  private final Provider<Application> applicationProvider;

  private final Provider<FileLogger> fileLoggerProvider;

  private final Provider<NotificationServiceCore> notificationServiceCoreProvider;

  public PeriodicUpdater_Factory(Provider<Application> applicationProvider,
      Provider<FileLogger> fileLoggerProvider,
      Provider<NotificationServiceCore> notificationServiceCoreProvider) {
    this.applicationProvider = applicationProvider;
    this.fileLoggerProvider = fileLoggerProvider;
    this.notificationServiceCoreProvider = notificationServiceCoreProvider;
  }

  @Override
  public PeriodicUpdater get() {
    // Resolves all three providers on each call, in constructor order; PeriodicUpdater's own null
    // checks reject any null result.
    return newInstance(applicationProvider.get(), fileLoggerProvider.get(), notificationServiceCoreProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static PeriodicUpdater_Factory create(Provider<Application> applicationProvider,
      Provider<FileLogger> fileLoggerProvider,
      Provider<NotificationServiceCore> notificationServiceCoreProvider) {
    return new PeriodicUpdater_Factory(applicationProvider, fileLoggerProvider, notificationServiceCoreProvider);
  }

  /**
   * Builds directly from ready instances, bypassing the providers; get() uses the same path.
   */
  public static PeriodicUpdater newInstance(Application application, FileLogger fileLogger,
      NotificationServiceCore notificationServiceCore) {
    return new PeriodicUpdater(application, fileLogger, notificationServiceCore);
  }
}
