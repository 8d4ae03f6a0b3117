/*
 * Dagger factory for the string contributed by KeyModule. create hands out one shared instance,
 * and both get and the static provide return the class name after checking it is not null.
 */
package com.galnorio.ebobirthday.view.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EventTypeListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EventTypeListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide returns null, so consumers of this
    // binding never receive null.
    return Preconditions.checkNotNullFromProvides(EventTypeListViewModel_HiltModules.KeyModule.provide());
  }

  // Builds the single instance the first time create runs, since the JVM initializes a nested
  // class only on first use.
  private static final class InstanceHolder {
    private static final EventTypeListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EventTypeListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
