/*
 * Base for DeleteAll that requests field injection from the Hilt component once a Context is
 * available, by registering a listener in its constructor. The injected flag makes every call of
 * inject after the first do nothing.
 */
package com.galnorio.ebobirthday.longjobs;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_DeleteAll extends ProgressMasterBaseNew {
  Hilt_DeleteAll() {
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
    // The flag is set before the component call, so a repeat call, such as the listener firing
    // again, skips injection.
    if (!injected) {
      injected = true;
      ((DeleteAll_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectDeleteAll(UnsafeCasts.<DeleteAll>unsafeCast(this));
    }
  }

  private boolean injected = false;
}
