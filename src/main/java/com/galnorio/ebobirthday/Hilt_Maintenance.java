/*
 * Makes sure Maintenance is injected exactly once, when its context first becomes available.
 */
package com.galnorio.ebobirthday;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.galnorio.ebobirthday.longjobs.ProgressMasterBaseNew;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_Maintenance extends ProgressMasterBaseNew {
  private boolean injected = false;

  Hilt_Maintenance() {
    super();
    // Registered in the constructor so the listener is in place before the context becomes
    // available.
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
    // The flag turns any later call into a no-op, whether it comes from the listener or from a
    // direct call to inject.
    if (!injected) {
      injected = true;
      ((Maintenance_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectMaintenance(UnsafeCasts.<Maintenance>unsafeCast(this));
    }
  }
}
