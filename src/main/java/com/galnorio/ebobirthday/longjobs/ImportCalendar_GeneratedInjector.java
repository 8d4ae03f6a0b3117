/*
 * Lets an injection component fill the fields of an ImportCalendar.
 */
package com.galnorio.ebobirthday.longjobs;

public interface ImportCalendar_GeneratedInjector {
  void injectImportCalendar(ImportCalendar importCalendar);
}
