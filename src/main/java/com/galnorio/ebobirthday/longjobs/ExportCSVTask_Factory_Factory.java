/*
 * A Dagger Factory that builds ExportCSVTask.Factory from six providers. create() wraps the
 * providers, get() pulls one value from each provider and passes them to newInstance, and
 * newInstance calls the factory's injected constructor directly.
 */
package com.galnorio.ebobirthday.longjobs;

import android.app.Application;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExportCSVTask_Factory_Factory implements Factory<ExportCSVTask.Factory> {
  // Stored only here; no provider is queried until get() is called.
  private final Provider<Application> applicationProvider;

  private final Provider<AnalyticsInterface> analyticsInterfaceProvider;

  private final Provider<ListeningExecutorService> backgroundExecutorServiceProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  private final Provider<DataProvider> storeProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  public ExportCSVTask_Factory_Factory(Provider<Application> applicationProvider,
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<ListeningExecutorService> backgroundExecutorServiceProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<DataProvider> storeProvider, Provider<DateFormatter> dateFormatterProvider) {
    this.applicationProvider = applicationProvider;
    this.analyticsInterfaceProvider = analyticsInterfaceProvider;
    this.backgroundExecutorServiceProvider = backgroundExecutorServiceProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
    this.storeProvider = storeProvider;
    this.dateFormatterProvider = dateFormatterProvider;
  }

  @Override
  public ExportCSVTask.Factory get() {
    // Queries every provider anew on each call, in the order the ExportCSVTask.Factory constructor
    // declares its parameters: application, analytics, executor, preferences, store, date
    // formatter.
    return newInstance(applicationProvider.get(), analyticsInterfaceProvider.get(), backgroundExecutorServiceProvider.get(), preferenceInterfaceProvider.get(), storeProvider.get(), dateFormatterProvider.get());
  }

  // The static entry point used to wire this factory; it does the same as calling the constructor.
  public static ExportCSVTask_Factory_Factory create(
      Provider<Application> applicationProvider,
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<ListeningExecutorService> backgroundExecutorServiceProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<DataProvider> storeProvider, Provider<DateFormatter> dateFormatterProvider) {
    return new ExportCSVTask_Factory_Factory(applicationProvider, analyticsInterfaceProvider, backgroundExecutorServiceProvider, preferenceInterfaceProvider, storeProvider, dateFormatterProvider);
  }

  // Builds the factory from ready values, without any provider, so it can be used where the
  // dependencies are already at hand.
  public static ExportCSVTask.Factory newInstance(Application application,
      AnalyticsInterface analyticsInterface,
      ListeningExecutorService backgroundExecutorService,
      PreferenceInterface preferenceInterface, DataProvider store, DateFormatter dateFormatter) {
    return new ExportCSVTask.Factory(application, analyticsInterface, backgroundExecutorService, preferenceInterface, store, dateFormatter);
  }
}
