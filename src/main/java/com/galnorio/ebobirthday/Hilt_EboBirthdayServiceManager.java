package com.galnorio.ebobirthday;

import android.content.Context;
import android.content.Intent;

import com.galnorio.ebocore.broadcast.HiltBroadcastReceiver;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of EboBirthdayServiceManager. It extends HiltBroadcastReceiver, whose onReceive is
 * concrete, so this base can inject and then call super.onReceive like for any other receiver.
 */
abstract class Hilt_EboBirthdayServiceManager extends HiltBroadcastReceiver {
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
          ((EboBirthdayServiceManager_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectEboBirthdayServiceManager(UnsafeCasts.<EboBirthdayServiceManager>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
