/*
 * Registers EditEventTypeViewModel with Hilt under its fully qualified class name. BindsModule
 * puts the view model into the ViewModel map under that string, and KeyModule adds the same string
 * to a set of keys. The literal appears twice, so moving or renaming the class means updating
 * both.
 */
package com.galnorio.ebobirthday.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EditEventTypeViewModel_HiltModules {
  private EditEventTypeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.galnorio.ebobirthday.viewmodel.EditEventTypeViewModel")
    public abstract ViewModel binds(EditEventTypeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.galnorio.ebobirthday.viewmodel.EditEventTypeViewModel";
    }
  }
}
