/*
 * Supplies the view model's key string from KeyModule.provide and fails if it is null. The holder
 * class creates a single factory instance the first time create is used, and that instance is
 * shared after that.
 */
package com.galnorio.ebobirthday.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CsvConfigurationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CsvConfigurationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CsvConfigurationViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CsvConfigurationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CsvConfigurationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
