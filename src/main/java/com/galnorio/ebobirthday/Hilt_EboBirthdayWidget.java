package com.galnorio.ebobirthday;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of EboBirthdayWidget (and so of EboBirthdayWidget31). Every broadcast first injects
 * the provider from the singleton component, then AppWidgetProvider dispatches it to onUpdate and
 * the other callbacks.
 */
abstract class Hilt_EboBirthdayWidget extends AppWidgetProvider {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
    super.onReceive(context, intent);
  }

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((EboBirthdayWidget_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectEboBirthdayWidget(UnsafeCasts.<EboBirthdayWidget>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
