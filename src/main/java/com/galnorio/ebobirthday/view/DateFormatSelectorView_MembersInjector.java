/*
 * Sets the DateFormatter field of a DateFormatSelectorView from a Provider. The constructor and
 * create only store the provider, and injectMembers fetches a formatter and assigns it through
 * injectDateFormatter.
 */
package com.galnorio.ebobirthday.view;

import com.galnorio.ebobirthday.model.DateFormatter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DateFormatSelectorView_MembersInjector implements MembersInjector<DateFormatSelectorView> {
  private final Provider<DateFormatter> dateFormatterProvider;

  public DateFormatSelectorView_MembersInjector(Provider<DateFormatter> dateFormatterProvider) {
    this.dateFormatterProvider = dateFormatterProvider;
  }

  public static MembersInjector<DateFormatSelectorView> create(
      Provider<DateFormatter> dateFormatterProvider) {
    return new DateFormatSelectorView_MembersInjector(dateFormatterProvider);
  }

  @Override
  public void injectMembers(DateFormatSelectorView instance) {
    // The provider is queried on every call, so whether views share one formatter depends on its
    // binding.
    injectDateFormatter(instance, dateFormatterProvider.get());
  }

  public static void injectDateFormatter(DateFormatSelectorView instance,
      DateFormatter dateFormatter) {
    instance.dateFormatter = dateFormatter;
  }
}
