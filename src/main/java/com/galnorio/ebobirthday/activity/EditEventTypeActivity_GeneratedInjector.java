/*
 * Entry point through which the injection component fills the event-type editing activity.
 */
package com.galnorio.ebobirthday.activity;

public interface EditEventTypeActivity_GeneratedInjector {
  void injectEditEventTypeActivity(EditEventTypeActivity editEventTypeActivity);
}
