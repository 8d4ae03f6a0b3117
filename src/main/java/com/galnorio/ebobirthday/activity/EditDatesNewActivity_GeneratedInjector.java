/*
 * Entry point through which the injection component fills the dates-editing activity.
 */
package com.galnorio.ebobirthday.activity;

public interface EditDatesNewActivity_GeneratedInjector {
  void injectEditDatesNewActivity(EditDatesNewActivity editDatesNewActivity);
}
