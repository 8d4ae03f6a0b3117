/*
 * Creates CsvConfigurationViewModel instances from one provider per constructor parameter. get
 * pulls a value from every provider on each call and passes them to newInstance, which calls the
 * constructor directly; create only wraps the providers. The arguments are positional, so their
 * order here must match the constructor's parameter list exactly, including the two separate
 * EboBirthdayPreferences providers in fourth and seventh place.
 */
package com.galnorio.ebobirthday.activity;

import android.app.Application;

import com.galnorio.ebobirthday.config.EboBirthdayPreferences;
import com.galnorio.ebobirthday.longjobs.CsvDateFormatMatcherFactory;
import com.galnorio.ebobirthday.longjobs.CsvHeaders;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CsvConfigurationViewModel_Factory implements Factory<CsvConfigurationViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CsvDateFormatMatcherFactory> csvDateFormatMatcherFactoryProvider;

  private final Provider<CsvHeaders> csvHeadersProvider;

  /**
   * This and preferencesProvider have the same type but are kept apart: this one feeds the
   * constructor's eboBirthdayPreferences parameter, the other its preferences parameter.
   */
  private final Provider<EboBirthdayPreferences> eboBirthdayPreferencesProvider;

  private final Provider<DataProvider> dataProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<EboBirthdayPreferences> preferencesProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  private final Provider<ListeningExecutorService> backgroundExecutorServiceProvider;

  public CsvConfigurationViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CsvDateFormatMatcherFactory> csvDateFormatMatcherFactoryProvider,
      Provider<CsvHeaders> csvHeadersProvider,
      Provider<EboBirthdayPreferences> eboBirthdayPreferencesProvider,
      Provider<DataProvider> dataProvider, Provider<DateFormatter> dateFormatterProvider,
      Provider<EboBirthdayPreferences> preferencesProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<ListeningExecutorService> backgroundExecutorServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.csvDateFormatMatcherFactoryProvider = csvDateFormatMatcherFactoryProvider;
    this.csvHeadersProvider = csvHeadersProvider;
    this.eboBirthdayPreferencesProvider = eboBirthdayPreferencesProvider;
    this.dataProvider = dataProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.preferencesProvider = preferencesProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
    this.backgroundExecutorServiceProvider = backgroundExecutorServiceProvider;
  }

  /**
   * Each call builds a new view model with fresh values from all nine providers; nothing is cached
   * here.
   */
  @Override
  public CsvConfigurationViewModel get() {
    return newInstance(applicationProvider.get(), csvDateFormatMatcherFactoryProvider.get(), csvHeadersProvider.get(), eboBirthdayPreferencesProvider.get(), dataProvider.get(), dateFormatterProvider.get(), preferencesProvider.get(), preferenceInterfaceProvider.get(), backgroundExecutorServiceProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the same providers in the same order.
   */
  public static CsvConfigurationViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<CsvDateFormatMatcherFactory> csvDateFormatMatcherFactoryProvider,
      Provider<CsvHeaders> csvHeadersProvider,
      Provider<EboBirthdayPreferences> eboBirthdayPreferencesProvider,
      Provider<DataProvider> dataProvider, Provider<DateFormatter> dateFormatterProvider,
      Provider<EboBirthdayPreferences> preferencesProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<ListeningExecutorService> backgroundExecutorServiceProvider) {
    return new CsvConfigurationViewModel_Factory(applicationProvider, csvDateFormatMatcherFactoryProvider, csvHeadersProvider, eboBirthdayPreferencesProvider, dataProvider, dateFormatterProvider, preferencesProvider, preferenceInterfaceProvider, backgroundExecutorServiceProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the view model without going through
   * providers.
   */
  public static CsvConfigurationViewModel newInstance(Application application,
      CsvDateFormatMatcherFactory csvDateFormatMatcherFactory, CsvHeaders csvHeaders,
      EboBirthdayPreferences eboBirthdayPreferences, DataProvider dataProvider,
      DateFormatter dateFormatter, EboBirthdayPreferences preferences,
      PreferenceInterface preferenceInterface,
      ListeningExecutorService backgroundExecutorService) {
    return new CsvConfigurationViewModel(application, csvDateFormatMatcherFactory, csvHeaders, eboBirthdayPreferences, dataProvider, dateFormatter, preferences, preferenceInterface, backgroundExecutorService);
  }
}
