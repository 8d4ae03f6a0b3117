/*
 * Registers EboBirthdayViewModel with Hilt through two nested modules. BindsModule adds the
 * ViewModel to a ViewModel map in the ViewModelComponent, keyed by its fully qualified class name.
 * KeyModule adds the same name string to a set in the ActivityRetainedComponent. Both strings must
 * equal the class's full name, or the ViewModel is not found under that key.
 */
package com.galnorio.ebobirthday.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EboBirthdayViewModel_HiltModules {
  private EboBirthdayViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.galnorio.ebobirthday.viewmodel.EboBirthdayViewModel")
    public abstract ViewModel binds(EboBirthdayViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.galnorio.ebobirthday.viewmodel.EboBirthdayViewModel";
    }
  }
}
