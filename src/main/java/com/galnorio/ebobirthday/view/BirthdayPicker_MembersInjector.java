/*
 * Sets the DateFormatter field of a BirthdayPicker from a Provider. The constructor and create
 * only store the provider, and injectMembers fetches a formatter and assigns it through
 * injectDateFormatter.
 */
package com.galnorio.ebobirthday.view;

import com.galnorio.ebobirthday.model.DateFormatter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BirthdayPicker_MembersInjector implements MembersInjector<BirthdayPicker> {
  private final Provider<DateFormatter> dateFormatterProvider;

  public BirthdayPicker_MembersInjector(Provider<DateFormatter> dateFormatterProvider) {
    this.dateFormatterProvider = dateFormatterProvider;
  }

  public static MembersInjector<BirthdayPicker> create(
      Provider<DateFormatter> dateFormatterProvider) {
    return new BirthdayPicker_MembersInjector(dateFormatterProvider);
  }

  @Override
  public void injectMembers(BirthdayPicker instance) {
    // The provider is queried on every call, so whether pickers share one formatter depends on its
    // binding.
    injectDateFormatter(instance, dateFormatterProvider.get());
  }

  public static void injectDateFormatter(BirthdayPicker instance, DateFormatter dateFormatter) {
    instance.dateFormatter = dateFormatter;
  }
}
