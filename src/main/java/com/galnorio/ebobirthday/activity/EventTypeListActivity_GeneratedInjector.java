/*
 * Declares one method that injects the dependencies of an EventTypeListActivity passed to it.
 */
package com.galnorio.ebobirthday.activity;

public interface EventTypeListActivity_GeneratedInjector {
  void injectEventTypeListActivity(EventTypeListActivity eventTypeListActivity);
}
