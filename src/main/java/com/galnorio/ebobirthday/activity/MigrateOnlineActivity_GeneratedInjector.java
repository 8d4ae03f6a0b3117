/*
 * Declares the activity-component entry point through which MigrateOnlineActivity receives its
 * injected fields.
 */
package com.galnorio.ebobirthday.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MigrateOnlineActivity_GeneratedInjector {
  void injectMigrateOnlineActivity(MigrateOnlineActivity migrateOnlineActivity);
}
