/*
 * Hilt_TryOnlineSyncActivity casts its component to this to inject the activity.
 */
package com.galnorio.ebobirthday.activity;

public interface TryOnlineSyncActivity_GeneratedInjector {
  void injectTryOnlineSyncActivity(TryOnlineSyncActivity tryOnlineSyncActivity);
}
