/*
 * Fills the five injected fields of an EboBirthdayWidget from Dagger Providers. The constructor,
 * or the static create, stores one provider per field. injectMembers calls get on each provider in
 * turn and passes the result to the matching static inject method, which writes the
 * package-private field directly. Because get is called on every injection, each widget instance
 * receives whatever the providers hand out at that moment.
 */
package com.galnorio.ebobirthday;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.services.WidgetUpdateCore;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.storage.domain.ConnectionLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EboBirthdayWidget_MembersInjector implements MembersInjector<EboBirthdayWidget> {
  private final Provider<ConnectionLoader> connectionLoaderProvider;

  /**
   * Named without the Provider suffix that the other fields use; it supplies the DataProvider that
   * the widget's field takes under the MainDatabase qualifier.
   */
  private final Provider<DataProvider> dataProvider;

  private final Provider<AnalyticsInterface> analyticsInterfaceProvider;

  private final Provider<FileLogger> fileLoggerProvider;

  private final Provider<WidgetUpdateCore> widgetUpdateCoreProvider;

  public EboBirthdayWidget_MembersInjector(Provider<ConnectionLoader> connectionLoaderProvider,
      Provider<DataProvider> dataProvider, Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<FileLogger> fileLoggerProvider,
      Provider<WidgetUpdateCore> widgetUpdateCoreProvider) {
    this.connectionLoaderProvider = connectionLoaderProvider;
    this.dataProvider = dataProvider;
    this.analyticsInterfaceProvider = analyticsInterfaceProvider;
    this.fileLoggerProvider = fileLoggerProvider;
    this.widgetUpdateCoreProvider = widgetUpdateCoreProvider;
  }

  public static MembersInjector<EboBirthdayWidget> create(
      Provider<ConnectionLoader> connectionLoaderProvider, Provider<DataProvider> dataProvider,
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<FileLogger> fileLoggerProvider,
      Provider<WidgetUpdateCore> widgetUpdateCoreProvider) {
    return new EboBirthdayWidget_MembersInjector(connectionLoaderProvider, dataProvider, analyticsInterfaceProvider, fileLoggerProvider, widgetUpdateCoreProvider);
  }

  @Override
  public void injectMembers(EboBirthdayWidget instance) {
    // Fields are set in declaration order; if a provider's get throws, the later fields stay
    // unset.
    injectConnectionLoader(instance, connectionLoaderProvider.get());
    injectDataProvider(instance, dataProvider.get());
    injectAnalyticsInterface(instance, analyticsInterfaceProvider.get());
    injectFileLogger(instance, fileLoggerProvider.get());
    injectWidgetUpdateCore(instance, widgetUpdateCoreProvider.get());
  }

  /**
   * The static setters let a caller assign one field with an instance it already holds, skipping
   * the providers.
   */
  public static void injectConnectionLoader(EboBirthdayWidget instance,
      ConnectionLoader connectionLoader) {
    instance.connectionLoader = connectionLoader;
  }

  /**
   * Carries the same MainDatabase qualifier as the widget's dataProvider field.
   */
  @StorageModule.MainDatabase
  public static void injectDataProvider(EboBirthdayWidget instance, DataProvider dataProvider) {
    instance.dataProvider = dataProvider;
  }

  public static void injectAnalyticsInterface(EboBirthdayWidget instance,
      AnalyticsInterface analyticsInterface) {
    instance.analyticsInterface = analyticsInterface;
  }

  public static void injectFileLogger(EboBirthdayWidget instance, FileLogger fileLogger) {
    instance.fileLogger = fileLogger;
  }

  public static void injectWidgetUpdateCore(EboBirthdayWidget instance,
      WidgetUpdateCore widgetUpdateCore) {
    instance.widgetUpdateCore = widgetUpdateCore;
  }
}
