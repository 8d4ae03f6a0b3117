/*
 * Registers the view model with Hilt. KeyModule adds the class's fully qualified name to a set of
 * keys, and BindsModule puts the view model into a map under the same string, so the two strings
 * must stay identical.
 */
package com.galnorio.ebobirthday.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RelinkContactsViewModel_HiltModules {
  /**
   * A private constructor keeps this holder class from being instantiated.
   */
  private RelinkContactsViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey in BindsModule so the key set and the view model map line up.
      return "com.galnorio.ebobirthday.viewmodel.RelinkContactsViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.galnorio.ebobirthday.viewmodel.RelinkContactsViewModel")
    public abstract ViewModel binds(RelinkContactsViewModel viewModel);
  }
}
