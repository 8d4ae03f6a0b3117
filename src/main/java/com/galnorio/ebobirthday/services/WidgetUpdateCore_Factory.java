/*
 * Creates a WidgetUpdateCore and fills its five injected fields from the providers held here.
 * get() builds the instance with the empty constructor, then assigns each field through the
 * members injector's static methods in constructor-parameter order. Each call therefore yields a
 * new instance with dependencies freshly obtained from the providers.
 */
package com.galnorio.ebobirthday.services;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WidgetUpdateCore_Factory implements Factory<WidgetUpdateCore> {
  private final Provider<AnalyticsInterface> analyticsInterfaceProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<FileLogger> fileLoggerProvider;

  private final Provider<DataProvider> storeProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public WidgetUpdateCore_Factory(Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<Clock> clockProvider, Provider<FileLogger> fileLoggerProvider,
      Provider<DataProvider> storeProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.analyticsInterfaceProvider = analyticsInterfaceProvider;
    this.clockProvider = clockProvider;
    this.fileLoggerProvider = fileLoggerProvider;
    this.storeProvider = storeProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  @Override
  public WidgetUpdateCore get() {
    // A new object on every call, whose fields stay null until the injector calls that follow.
    WidgetUpdateCore instance = newInstance();
    WidgetUpdateCore_MembersInjector.injectAnalyticsInterface(instance, analyticsInterfaceProvider.get());
    WidgetUpdateCore_MembersInjector.injectClock(instance, clockProvider.get());
    WidgetUpdateCore_MembersInjector.injectFileLogger(instance, fileLoggerProvider.get());
    WidgetUpdateCore_MembersInjector.injectStore(instance, storeProvider.get());
    WidgetUpdateCore_MembersInjector.injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
    return instance;
  }

  public static WidgetUpdateCore_Factory create(
      Provider<AnalyticsInterface> analyticsInterfaceProvider, Provider<Clock> clockProvider,
      Provider<FileLogger> fileLoggerProvider, Provider<DataProvider> storeProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new WidgetUpdateCore_Factory(analyticsInterfaceProvider, clockProvider, fileLoggerProvider, storeProvider, preferenceInterfaceProvider);
  }

  /**
   * Builds without any injection, so the caller must set all five fields before update or any
   * other method that uses them.
   */
  public static WidgetUpdateCore newInstance() {
    return new WidgetUpdateCore();
  }
}
