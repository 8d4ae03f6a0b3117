/*
 * Exposes KeyModule.provide() as a Dagger Factory of String. One shared instance is built the
 * first time create() is called, when the holder class initializes. get() and the static provide()
 * both return the key after a non-null check on the module's result.
 */
package com.galnorio.ebobirthday.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditContactsDatesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EditContactsDatesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EditContactsDatesViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final EditContactsDatesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditContactsDatesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
