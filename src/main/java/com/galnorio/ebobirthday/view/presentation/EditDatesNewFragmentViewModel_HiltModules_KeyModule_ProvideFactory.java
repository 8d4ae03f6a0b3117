/*
 * Supplies KeyModule's class-name string to Dagger through a single stateless factory instance.
 * create returns the holder's instance, which is initialized when it is first used, and provide
 * wraps KeyModule.provide in a not-null check, so a null value fails here instead of entering the
 * set.
 */
package com.galnorio.ebobirthday.view.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditDatesNewFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EditDatesNewFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EditDatesNewFragmentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final EditDatesNewFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditDatesNewFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
