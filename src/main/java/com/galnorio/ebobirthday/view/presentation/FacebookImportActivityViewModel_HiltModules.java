/*
 * Registers FacebookImportActivityViewModel with Hilt's view model lookup through two Dagger
 * modules. BindsModule places the instance in a ViewModel map under the class's fully qualified
 * name, and KeyModule adds the same name to a set of strings.
 */
package com.galnorio.ebobirthday.view.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FacebookImportActivityViewModel_HiltModules {
  private FacebookImportActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.galnorio.ebobirthday.view.presentation.FacebookImportActivityViewModel")
    public abstract ViewModel binds(FacebookImportActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the class name to a set of strings; the text must stay identical to the
     * StringKey on binds so both refer to the same view model.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.galnorio.ebobirthday.view.presentation.FacebookImportActivityViewModel";
    }
  }
}
