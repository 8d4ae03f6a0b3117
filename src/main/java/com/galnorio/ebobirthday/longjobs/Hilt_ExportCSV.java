/*
 * Base for ExportCSV that asks the Hilt component to inject its fields when the context-available
 * listener fires. The injected flag limits this to a single injection for each instance.
 */
package com.galnorio.ebobirthday.longjobs;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_ExportCSV extends ProgressMasterBaseNew {
  Hilt_ExportCSV() {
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
    // The check and set come first, so any later call returns without touching the component
    // again.
    if (!injected) {
      injected = true;
      ((ExportCSV_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectExportCSV(UnsafeCasts.<ExportCSV>unsafeCast(this));
    }
  }

  private boolean injected = false;
}
