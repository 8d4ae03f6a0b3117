/*
 * Registers EventTypeListViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule puts the instance into a map of ViewModel keyed by the class's fully qualified name,
 * and KeyModule adds that same name to a set of strings.
 */
package com.galnorio.ebobirthday.view.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EventTypeListViewModel_HiltModules {
  private EventTypeListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey text must match the string returned by KeyModule.provide exactly, or the map
     * entry and the key set would name different classes.
     */
    @Binds
    @IntoMap
    @StringKey("com.galnorio.ebobirthday.view.presentation.EventTypeListViewModel")
    public abstract ViewModel binds(EventTypeListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.galnorio.ebobirthday.view.presentation.EventTypeListViewModel";
    }
  }
}
