/*
 * Base for UpdateNotes that gets its fields injected by the Hilt component when the
 * context-available listener added in its constructor fires. The injected flag makes repeat calls
 * do nothing.
 */
package com.galnorio.ebobirthday.longjobs;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_UpdateNotes extends ProgressMasterBaseNew {
  Hilt_UpdateNotes() {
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
    // The flag is set before injecting, so repeated calls leave the fields as first injected.
    if (!injected) {
      injected = true;
      ((UpdateNotes_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectUpdateNotes(UnsafeCasts.<UpdateNotes>unsafeCast(this));
    }
  }

  private boolean injected = false;
}
