/*
 * Registers the ViewModel with Hilt: BindsModule puts it into a map of ViewModel keyed by its
 * fully qualified class name, and KeyModule adds the same name to a set of strings. Both modules
 * use the identical string.
 */
package com.galnorio.ebobirthday.view.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EditDatesNewFragmentViewModel_HiltModules {
  /**
   * The private constructor means the holder class is never instantiated.
   */
  private EditDatesNewFragmentViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.galnorio.ebobirthday.view.presentation.EditDatesNewFragmentViewModel")
    public abstract ViewModel binds(EditDatesNewFragmentViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.galnorio.ebobirthday.view.presentation.EditDatesNewFragmentViewModel";
    }
  }
}
