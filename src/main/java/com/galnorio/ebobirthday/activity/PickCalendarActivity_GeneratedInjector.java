/*
 * Declares the hook that injects a PickCalendarActivity's dependencies.
 */
package com.galnorio.ebobirthday.activity;

public interface PickCalendarActivity_GeneratedInjector {
  void injectPickCalendarActivity(PickCalendarActivity pickCalendarActivity);
}
