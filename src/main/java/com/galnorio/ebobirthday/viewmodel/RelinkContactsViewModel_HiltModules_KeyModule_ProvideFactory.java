/*
 * Supplies the view model's key string to the injection graph. Each get() delegates to
 * KeyModule.provide and checks the result for null. create() returns one shared instance from a
 * holder class, which is initialised only when first used.
 */
package com.galnorio.ebobirthday.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RelinkContactsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RelinkContactsViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // Stateless, so one instance is shared by every caller.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method ever returns null.
    return Preconditions.checkNotNullFromProvides(RelinkContactsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RelinkContactsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RelinkContactsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
