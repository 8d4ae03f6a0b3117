/*
 * The activity component implements this; Hilt_CSVFrontendActivity.inject calls it at most once
 * per activity.
 */
package com.galnorio.ebobirthday.activity;

public interface CSVFrontendActivity_GeneratedInjector {
  void injectCSVFrontendActivity(CSVFrontendActivity cSVFrontendActivity);
}
