package com.galnorio.ebobirthday;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of EboBirthdayApp. It owns the singleton component, which is built on its first
 * request, and hands it to every activity, service and receiver through
 * GeneratedComponentManagerHolder.
 */
abstract class Hilt_EboBirthdayApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      () -> DaggerEboBirthdayApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_EboBirthdayApp.this))
          .build());

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * Injects the application before super.onCreate(), so its fields are set when any subclass code
   * in onCreate runs.
   */
  @Override
  public void onCreate() {
    if (!injected) {
      injected = true;
      ((EboBirthdayApp_GeneratedInjector) generatedComponent()).injectEboBirthdayApp(UnsafeCasts.<EboBirthdayApp>unsafeCast(this));
    }
    super.onCreate();
  }
}
