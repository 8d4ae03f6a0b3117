/*
 * Assigns the five package-visible @Inject fields of an existing WidgetUpdateCore from stored
 * providers. injectMembers takes one value from each provider and passes it to the matching static
 * method, which writes the field directly. The factory reuses those static methods after it has
 * constructed an instance, so both paths set the fields the same way. This works because the
 * fields have package access and this class is in the same package.
 */
package com.galnorio.ebobirthday.services;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WidgetUpdateCore_MembersInjector implements MembersInjector<WidgetUpdateCore> {
  private final Provider<AnalyticsInterface> analyticsInterfaceProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<FileLogger> fileLoggerProvider;

  private final Provider<DataProvider> storeProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public WidgetUpdateCore_MembersInjector(Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<Clock> clockProvider, Provider<FileLogger> fileLoggerProvider,
      Provider<DataProvider> storeProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.analyticsInterfaceProvider = analyticsInterfaceProvider;
    this.clockProvider = clockProvider;
    this.fileLoggerProvider = fileLoggerProvider;
    this.storeProvider = storeProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  public static MembersInjector<WidgetUpdateCore> create(
      Provider<AnalyticsInterface> analyticsInterfaceProvider, Provider<Clock> clockProvider,
      Provider<FileLogger> fileLoggerProvider, Provider<DataProvider> storeProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new WidgetUpdateCore_MembersInjector(analyticsInterfaceProvider, clockProvider, fileLoggerProvider, storeProvider, preferenceInterfaceProvider);
  }

  @Override
  public void injectMembers(WidgetUpdateCore instance) {
    injectAnalyticsInterface(instance, analyticsInterfaceProvider.get());
    injectClock(instance, clockProvider.get());
    injectFileLogger(instance, fileLoggerProvider.get());
    injectStore(instance, storeProvider.get());
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
  }

  public static void injectAnalyticsInterface(WidgetUpdateCore instance,
      AnalyticsInterface analyticsInterface) {
    instance.analyticsInterface = analyticsInterface;
  }

  public static void injectClock(WidgetUpdateCore instance, Clock clock) {
    instance.clock = clock;
  }

  public static void injectFileLogger(WidgetUpdateCore instance, FileLogger fileLogger) {
    instance.fileLogger = fileLogger;
  }

  /**
   * Carries the same qualifier as the field, so the DataProvider written here is the main-database
   * one.
   */
  @StorageModule.MainDatabase
  public static void injectStore(WidgetUpdateCore instance, DataProvider store) {
    instance.store = store;
  }

  public static void injectPreferenceInterface(WidgetUpdateCore instance,
      PreferenceInterface preferenceInterface) {
    instance.preferenceInterface = preferenceInterface;
  }
}
