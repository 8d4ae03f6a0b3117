/*
 * Dagger factory for the class-name string from KeyModule. create always returns one lazily built
 * shared instance, and get delegates to the static provide, which checks the string for null
 * before returning it.
 */
package com.galnorio.ebobirthday.view.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FacebookImportActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FacebookImportActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FacebookImportActivityViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes the holder only when create first reads INSTANCE, so the factory object
     * is built once, on first use.
     */
    private static final FacebookImportActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FacebookImportActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
