/*
 * Supplies CsvHeaders through Dagger's Factory interface; each get call asks the provider for a
 * DataProvider and builds a new CsvHeaders, which copies the event types that provider holds at
 * that moment.
 */
package com.galnorio.ebobirthday.longjobs;

import com.galnorio.ebobirthday.model.DataProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CsvHeaders_Factory implements Factory<CsvHeaders> {
  private final Provider<DataProvider> dataProvider;

  public CsvHeaders_Factory(Provider<DataProvider> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public CsvHeaders get() {
    return newInstance(dataProvider.get());
  }

  public static CsvHeaders_Factory create(Provider<DataProvider> dataProvider) {
    return new CsvHeaders_Factory(dataProvider);
  }

  public static CsvHeaders newInstance(DataProvider dataProvider) {
    return new CsvHeaders(dataProvider);
  }
}
