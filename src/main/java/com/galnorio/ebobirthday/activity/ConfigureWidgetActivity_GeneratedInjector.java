/*
 * Declares how a ConfigureWidgetActivity receives its injected dependencies.
 */
package com.galnorio.ebobirthday.activity;

public interface ConfigureWidgetActivity_GeneratedInjector {
  void injectConfigureWidgetActivity(ConfigureWidgetActivity configureWidgetActivity);
}
