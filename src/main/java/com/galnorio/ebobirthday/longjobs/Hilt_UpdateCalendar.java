/*
 * Base for UpdateCalendar that registers a listener in its constructor, and when a Context is
 * available the Hilt component injects the fields. The injected flag stops a second injection on
 * the same instance.
 */
package com.galnorio.ebobirthday.longjobs;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_UpdateCalendar extends ProgressMasterBaseNew {
  Hilt_UpdateCalendar() {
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
    // Flipping the flag first makes every later inject call a no-op.
    if (!injected) {
      injected = true;
      ((UpdateCalendar_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectUpdateCalendar(UnsafeCasts.<UpdateCalendar>unsafeCast(this));
    }
  }

  private boolean injected = false;
}
