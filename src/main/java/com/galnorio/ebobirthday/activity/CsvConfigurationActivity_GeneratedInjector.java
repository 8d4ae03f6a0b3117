/*
 * Declares how a CsvConfigurationActivity receives its injected dependencies.
 */
package com.galnorio.ebobirthday.activity;

public interface CsvConfigurationActivity_GeneratedInjector {
  void injectCsvConfigurationActivity(CsvConfigurationActivity csvConfigurationActivity);
}
