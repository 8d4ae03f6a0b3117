/*
 * Hilt_StopSyncingActivity casts its component to this to inject the activity.
 */
package com.galnorio.ebobirthday.activity;

public interface StopSyncingActivity_GeneratedInjector {
  void injectStopSyncingActivity(StopSyncingActivity stopSyncingActivity);
}
