/*
 * Declares the method a component exposes to inject an UpdateCalendar.
 */
package com.galnorio.ebobirthday.longjobs;

public interface UpdateCalendar_GeneratedInjector {
  void injectUpdateCalendar(UpdateCalendar updateCalendar);
}
