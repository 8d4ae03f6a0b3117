/*
 * Sets the service's injected fields as its lifecycle starts: onCreate calls inject(), which gets
 * the generated component from the lazily created ServiceComponentManager and casts it to the
 * injector for NotificationService.
 */
package com.galnorio.ebobirthday.services;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of NotificationService: the service is injected from its ServiceC at the start of
 * onCreate, before super.onCreate() returns to the subclass.
 */
abstract class Hilt_NotificationService extends Service implements GeneratedComponentManagerHolder {
  /**
   * Created once by componentManager() under componentManagerLock; volatile, so a thread that sees
   * it non-null also sees the finished manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Set before the injector runs, so any further call to inject() returns without injecting
      // again.
      injected = true;
      ((NotificationService_GeneratedInjector) this.generatedComponent()).injectNotificationService(UnsafeCasts.<NotificationService>unsafeCast(this));
    }
  }
}
