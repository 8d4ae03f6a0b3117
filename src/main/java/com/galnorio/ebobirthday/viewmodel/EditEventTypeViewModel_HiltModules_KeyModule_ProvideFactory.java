/*
 * Exposes KeyModule.provide() as a Dagger Factory of String. One shared instance is built the
 * first time create() is called, when the holder class initializes. get() and the static provide()
 * both return the key after a non-null check.
 */
package com.galnorio.ebobirthday.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditEventTypeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EditEventTypeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EditEventTypeViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final EditEventTypeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditEventTypeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
