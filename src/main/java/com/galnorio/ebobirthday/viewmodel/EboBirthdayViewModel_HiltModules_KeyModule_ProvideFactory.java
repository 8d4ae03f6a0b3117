/*
 * Exposes KeyModule.provide to Dagger as a Factory<String>. get and provide both return the
 * class-name string, with a null result rejected by checkNotNullFromProvides. create hands out one
 * shared instance held by InstanceHolder, which is built when that holder class is first loaded.
 */
package com.galnorio.ebobirthday.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EboBirthdayViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EboBirthdayViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EboBirthdayViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final EboBirthdayViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EboBirthdayViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
