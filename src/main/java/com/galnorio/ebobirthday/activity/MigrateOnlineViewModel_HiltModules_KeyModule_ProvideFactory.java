/*
 * Supplies the view model's key string as a Factory. get() and the static provide() both return
 * KeyModule.provide() after a non-null check, and create() returns one shared instance.
 */
package com.galnorio.ebobirthday.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for generating {@link String}s that can be used as dagger-hilt ViewModel
 * map keys.
 */
public final class MigrateOnlineViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MigrateOnlineViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MigrateOnlineViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers building the shared instance until create() first reads it.
   */
  private static final class InstanceHolder {
    private static final MigrateOnlineViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MigrateOnlineViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
