/*
 * Base for ImportCSV that waits until a Context is available and then has the Hilt component
 * inject the fields, such as preferences and csvImporterFactory. The injected flag keeps this to a
 * single injection.
 */
package com.galnorio.ebobirthday.longjobs;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_ImportCSV extends ProgressMasterBaseNew {
  Hilt_ImportCSV() {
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
    // Set first, so a second inject call on the same instance returns at once.
    if (!injected) {
      injected = true;
      ((ImportCSV_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectImportCSV(UnsafeCasts.<ImportCSV>unsafeCast(this));
    }
  }

  private boolean injected = false;
}
