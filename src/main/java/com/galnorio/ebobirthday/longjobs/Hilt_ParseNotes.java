/*
 * Base for ParseNotes that hooks a context-available listener in its constructor, which then has
 * the Hilt component inject the fields. The injected flag makes any repeat call do nothing.
 */
package com.galnorio.ebobirthday.longjobs;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_ParseNotes extends ProgressMasterBaseNew {
  Hilt_ParseNotes() {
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
    // Set ahead of injection, so repeat calls on this instance return without acting.
    if (!injected) {
      injected = true;
      ((ParseNotes_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectParseNotes(UnsafeCasts.<ParseNotes>unsafeCast(this));
    }
  }

  private boolean injected = false;
}
