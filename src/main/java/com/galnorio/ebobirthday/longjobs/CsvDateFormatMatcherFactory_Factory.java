/*
 * Supplies CsvDateFormatMatcherFactory objects through Dagger's Factory interface, keeping the two
 * providers and passing them along without resolving them. Each get call builds a new factory, and
 * the providers are only asked for values later, when that factory's create runs.
 */
package com.galnorio.ebobirthday.longjobs;

import android.app.Application;

import com.galnorio.ebobirthday.model.DateFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CsvDateFormatMatcherFactory_Factory implements Factory<CsvDateFormatMatcherFactory> {
  private final Provider<Application> applicationProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  public CsvDateFormatMatcherFactory_Factory(Provider<Application> applicationProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    this.applicationProvider = applicationProvider;
    this.dateFormatterProvider = dateFormatterProvider;
  }

  @Override
  public CsvDateFormatMatcherFactory get() {
    return newInstance(applicationProvider, dateFormatterProvider);
  }

  public static CsvDateFormatMatcherFactory_Factory create(
      Provider<Application> applicationProvider, Provider<DateFormatter> dateFormatterProvider) {
    return new CsvDateFormatMatcherFactory_Factory(applicationProvider, dateFormatterProvider);
  }

  /**
   * Lets callers build the factory directly without this wrapper; the null checks on the providers
   * then happen inside the CsvDateFormatMatcherFactory constructor.
   */
  public static CsvDateFormatMatcherFactory newInstance(Provider<Application> applicationProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    return new CsvDateFormatMatcherFactory(applicationProvider, dateFormatterProvider);
  }
}
