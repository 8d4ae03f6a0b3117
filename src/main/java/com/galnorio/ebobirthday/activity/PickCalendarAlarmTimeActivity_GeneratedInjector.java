/*
 * Declares the hook that injects a PickCalendarAlarmTimeActivity's dependencies.
 */
package com.galnorio.ebobirthday.activity;

public interface PickCalendarAlarmTimeActivity_GeneratedInjector {
  void injectPickCalendarAlarmTimeActivity(PickCalendarAlarmTimeActivity pickCalendarAlarmTimeActivity);
}
