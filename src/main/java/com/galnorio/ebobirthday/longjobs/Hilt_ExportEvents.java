/*
 * Base for ExportEvents that registers a context-available listener in its constructor, which
 * makes the Hilt component inject ExportEvents' fields. The injected flag guards against doing it
 * twice.
 */
package com.galnorio.ebobirthday.longjobs;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_ExportEvents extends ProgressMasterBaseNew {
  Hilt_ExportEvents() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // Marked done before the call, so later calls, from the listener or elsewhere, do nothing.
    if (!injected) {
      injected = true;
      ((ExportEvents_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectExportEvents(UnsafeCasts.<ExportEvents>unsafeCast(this));
    }
  }

  private boolean injected = false;
}
