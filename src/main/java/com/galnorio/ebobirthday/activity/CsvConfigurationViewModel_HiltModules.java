/*
 * Registers CsvConfigurationViewModel for view-model lookup. BindsModule puts the class into a
 * ViewModel map keyed by its fully qualified name, and KeyModule adds the same name to a set of
 * keys. Both strings must stay identical to the class name.
 */
package com.galnorio.ebobirthday.activity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CsvConfigurationViewModel_HiltModules {
  private CsvConfigurationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.galnorio.ebobirthday.activity.CsvConfigurationViewModel")
    public abstract ViewModel binds(CsvConfigurationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.galnorio.ebobirthday.activity.CsvConfigurationViewModel";
    }
  }
}
