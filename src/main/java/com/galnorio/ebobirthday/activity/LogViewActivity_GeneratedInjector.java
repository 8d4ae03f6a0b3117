/*
 * Declares one method that injects the dependencies of a LogViewActivity passed to it.
 */
package com.galnorio.ebobirthday.activity;

public interface LogViewActivity_GeneratedInjector {
  void injectLogViewActivity(LogViewActivity logViewActivity);
}
