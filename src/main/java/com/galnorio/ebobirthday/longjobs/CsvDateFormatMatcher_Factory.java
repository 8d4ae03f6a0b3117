/*
 * Supplies CsvDateFormatMatcher objects through Dagger's Factory interface, with the delimiter
 * injected from a String provider instead of being passed by a caller. Every get call resolves all
 * three providers and builds a new matcher, which reads the date format list from resources again
 * each time.
 */
package com.galnorio.ebobirthday.longjobs;

import android.app.Application;

import com.galnorio.ebobirthday.model.DateFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CsvDateFormatMatcher_Factory implements Factory<CsvDateFormatMatcher> {
  private final Provider<Application> applicationProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<String> delimiterProvider;

  public CsvDateFormatMatcher_Factory(Provider<Application> applicationProvider,
      Provider<DateFormatter> dateFormatterProvider, Provider<String> delimiterProvider) {
    this.applicationProvider = applicationProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.delimiterProvider = delimiterProvider;
  }

  @Override
  public CsvDateFormatMatcher get() {
    // There are no null checks here: a null DateFormatter fails the matcher's Preconditions check,
    // and a null Application fails when the constructor reads its resources.
    return newInstance(applicationProvider.get(), dateFormatterProvider.get(), delimiterProvider.get());
  }

  public static CsvDateFormatMatcher_Factory create(Provider<Application> applicationProvider,
      Provider<DateFormatter> dateFormatterProvider, Provider<String> delimiterProvider) {
    return new CsvDateFormatMatcher_Factory(applicationProvider, dateFormatterProvider, delimiterProvider);
  }

  public static CsvDateFormatMatcher newInstance(Application application,
      DateFormatter dateFormatter, String delimiter) {
    return new CsvDateFormatMatcher(application, dateFormatter, delimiter);
  }
}
