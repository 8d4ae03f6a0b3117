/*
 * Hilt_StartSyncingActivity casts its component to this to inject the activity.
 */
package com.galnorio.ebobirthday.activity;

public interface StartSyncingActivity_GeneratedInjector {
  void injectStartSyncingActivity(StartSyncingActivity startSyncingActivity);
}
