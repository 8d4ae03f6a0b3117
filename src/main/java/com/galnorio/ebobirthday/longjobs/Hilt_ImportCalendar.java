/*
 * Base for ImportCalendar that registers a listener in its constructor so the Hilt component
 * injects ImportCalendar's fields once a Context exists. The injected flag keeps repeat calls from
 * injecting again.
 */
package com.galnorio.ebobirthday.longjobs;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_ImportCalendar extends ProgressMasterBaseNew {
  Hilt_ImportCalendar() {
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
    // The flag flips before the component lookup, so a later call skips it entirely.
    if (!injected) {
      injected = true;
      ((ImportCalendar_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectImportCalendar(UnsafeCasts.<ImportCalendar>unsafeCast(this));
    }
  }

  private boolean injected = false;
}
