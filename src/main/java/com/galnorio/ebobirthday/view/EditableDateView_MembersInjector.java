/*
 * Fills the dateFormatter field of an EditableDateView: injectMembers fetches one DateFormatter
 * from the provider on each call and passes it to injectDateFormatter, which assigns the field
 * directly and can also be called on its own.
 */
package com.galnorio.ebobirthday.view;

import com.galnorio.ebobirthday.model.DateFormatter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditableDateView_MembersInjector implements MembersInjector<EditableDateView> {
  private final Provider<DateFormatter> dateFormatterProvider;

  public EditableDateView_MembersInjector(Provider<DateFormatter> dateFormatterProvider) {
    this.dateFormatterProvider = dateFormatterProvider;
  }

  /**
   * Only wraps the provider; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<EditableDateView> create(
      Provider<DateFormatter> dateFormatterProvider) {
    return new EditableDateView_MembersInjector(dateFormatterProvider);
  }

  @Override
  public void injectMembers(EditableDateView instance) {
    injectDateFormatter(instance, dateFormatterProvider.get());
  }

  public static void injectDateFormatter(EditableDateView instance, DateFormatter dateFormatter) {
    instance.dateFormatter = dateFormatter;
  }
}
