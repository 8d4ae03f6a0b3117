/*
 * Builds CsvDateFormatMatcher objects for a delimiter chosen at call time, while the Application
 * and DateFormatter come from injected providers. Each create call asks both providers again, so
 * every matcher gets whatever instances they supply at that moment.
 */
package com.galnorio.ebobirthday.longjobs;

import android.app.Application;

import com.galnorio.ebobirthday.model.DateFormatter;

import javax.inject.Inject;
import javax.inject.Provider;

public final class CsvDateFormatMatcherFactory {
  private final Provider<Application> applicationProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  @Inject()
  public CsvDateFormatMatcherFactory(Provider<Application> applicationProvider, Provider<DateFormatter> dateFormatterProvider) {
    this.applicationProvider = checkNotNull(applicationProvider, 1);
    this.dateFormatterProvider = checkNotNull(dateFormatterProvider, 2);
  }

  public CsvDateFormatMatcher create(String delimiter) {
    return new CsvDateFormatMatcher(checkNotNull(applicationProvider.get(), 1), checkNotNull(dateFormatterProvider.get(), 2), checkNotNull(delimiter, 3));
  }

  /**
   * Fails fast and puts the argument's position in the message (1 application, 2 formatter, 3
   * delimiter), so a null never reaches the matcher constructor.
   */
  private static <T> T checkNotNull(T instance, int index) {
    if (instance == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + index);
    }
    return instance;
  }
}
