/*
 * Dagger Factory for the FirebaseClientId-qualified string. Both get() and the static
 * providesFirebaseClientId call StorageModule's method, and checkNotNullFromProvides throws if it
 * returns null. It holds no state, so create() always returns one shared instance.
 */
package com.galnorio.ebobirthday.storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StorageModule_ProvidesFirebaseClientIdFactory implements Factory<String> {
  @Override
  public String get() {
    return providesFirebaseClientId();
  }

  public static StorageModule_ProvidesFirebaseClientIdFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String providesFirebaseClientId() {
    return Preconditions.checkNotNullFromProvides(StorageModule.providesFirebaseClientId());
  }

  // The JVM creates INSTANCE on first use of this holder, from create(), with no explicit locking.
  private static final class InstanceHolder {
    private static final StorageModule_ProvidesFirebaseClientIdFactory INSTANCE = new StorageModule_ProvidesFirebaseClientIdFactory();
  }
}
