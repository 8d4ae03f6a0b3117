/*
 * Registers MigrateOnlineViewModel for ViewModel lookup. KeyModule adds the class-name string to a
 * set of keys, and BindsModule puts the injected view model into a ViewModel map under the same
 * string.
 */
package com.galnorio.ebobirthday.activity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MigrateOnlineViewModel_HiltModules {
  private MigrateOnlineViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey on binds below.
      return "com.galnorio.ebobirthday.activity.MigrateOnlineViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.galnorio.ebobirthday.activity.MigrateOnlineViewModel")
    public abstract ViewModel binds(MigrateOnlineViewModel vm);
  }
}
