/*
 * Base for RelinkContacts that asks the Hilt component, through a context-available listener added
 * in its constructor, to inject RelinkContacts' fields. The injected flag keeps this to one
 * injection per instance.
 */
package com.galnorio.ebobirthday.longjobs;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_RelinkContacts extends ProgressMasterBaseNew {
  Hilt_RelinkContacts() {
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
    // Checked and set before the component call, so any later call returns without injecting.
    if (!injected) {
      injected = true;
      ((RelinkContacts_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectRelinkContacts(UnsafeCasts.<RelinkContacts>unsafeCast(this));
    }
  }

  private boolean injected = false;
}
