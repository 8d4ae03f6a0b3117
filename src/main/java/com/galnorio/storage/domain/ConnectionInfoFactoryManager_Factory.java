/*
 * Supplies ConnectionInfoFactoryManager instances for Dagger injection. The create method returns
 * one shared factory object cast to any T. Its get method builds a new manager on every call, so a
 * single shared manager depends on the injection scope.
 */
package com.galnorio.storage.domain;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConnectionInfoFactoryManager_Factory<T> implements Factory<ConnectionInfoFactoryManager<T>> {
  @Override
  public ConnectionInfoFactoryManager<T> get() {
    return newInstance();
  }

  @SuppressWarnings("unchecked")
  public static <T> ConnectionInfoFactoryManager_Factory<T> create() {
    return (ConnectionInfoFactoryManager_Factory<T>) InstanceHolder.INSTANCE;
  }

  @SuppressWarnings("unchecked")
  public static <T> ConnectionInfoFactoryManager<T> newInstance() {
    return new ConnectionInfoFactoryManager<T>();
  }

  // The holder class defers building the shared factory until create is first called.
  private static final class InstanceHolder {
    @SuppressWarnings("rawtypes")
    private static final ConnectionInfoFactoryManager_Factory INSTANCE =
        new ConnectionInfoFactoryManager_Factory();
  }
}
