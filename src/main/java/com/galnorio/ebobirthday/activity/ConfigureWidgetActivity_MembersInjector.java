/*
 * Fills the five @Inject fields of a ConfigureWidgetActivity. It keeps one Provider per field.
 * injectMembers asks each provider for a value in turn and passes it to a static setter that
 * assigns the package-private field directly, so those fields cannot be private. The static
 * setters can also be called on their own to set a single field.
 */
package com.galnorio.ebobirthday.activity;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.services.WidgetUpdateCore;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfigureWidgetActivity_MembersInjector
    implements MembersInjector<ConfigureWidgetActivity> {
  /**
   * A provider's get() is called on every injectMembers call, giving one value per field per
   * injection.
   */
  private final Provider<AnalyticsInterface> analyticsInterfaceProvider;

  private final Provider<DataProvider> storeProvider;

  private final Provider<FileLogger> fileLoggerProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  private final Provider<WidgetUpdateCore> widgetUpdateCoreProvider;

  /**
   * Stores the providers only; no dependency is resolved until injectMembers runs.
   */
  public ConfigureWidgetActivity_MembersInjector(
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<DataProvider> storeProvider, Provider<FileLogger> fileLoggerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<WidgetUpdateCore> widgetUpdateCoreProvider) {
    this.analyticsInterfaceProvider = analyticsInterfaceProvider;
    this.storeProvider = storeProvider;
    this.fileLoggerProvider = fileLoggerProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
    this.widgetUpdateCoreProvider = widgetUpdateCoreProvider;
  }

  /**
   * Factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<ConfigureWidgetActivity> create(
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<DataProvider> storeProvider, Provider<FileLogger> fileLoggerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<WidgetUpdateCore> widgetUpdateCoreProvider) {
    return new ConfigureWidgetActivity_MembersInjector(analyticsInterfaceProvider, storeProvider, fileLoggerProvider, preferenceInterfaceProvider, widgetUpdateCoreProvider);
  }

  @Override
  public void injectMembers(ConfigureWidgetActivity instance) {
    // Fields are set in a fixed order: analytics, store, file logger, preferences, then widget
    // update core.
    injectAnalyticsInterface(instance, analyticsInterfaceProvider.get());
    injectStore(instance, storeProvider.get());
    injectFileLogger(instance, fileLoggerProvider.get());
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
    injectWidgetUpdateCore(instance, widgetUpdateCoreProvider.get());
  }

  public static void injectAnalyticsInterface(ConfigureWidgetActivity instance,
      AnalyticsInterface analyticsInterface) {
    instance.analyticsInterface = analyticsInterface;
  }

  /**
   * Carries the same MainDatabase qualifier as the activity's store field, so the main-database
   * DataProvider is the one assigned.
   */
  @StorageModule.MainDatabase
  public static void injectStore(ConfigureWidgetActivity instance, DataProvider store) {
    instance.store = store;
  }

  public static void injectFileLogger(ConfigureWidgetActivity instance, FileLogger fileLogger) {
    instance.fileLogger = fileLogger;
  }

  public static void injectPreferenceInterface(ConfigureWidgetActivity instance,
      PreferenceInterface preferenceInterface) {
    instance.preferenceInterface = preferenceInterface;
  }

  public static void injectWidgetUpdateCore(ConfigureWidgetActivity instance,
      WidgetUpdateCore widgetUpdateCore) {
    instance.widgetUpdateCore = widgetUpdateCore;
  }
}
