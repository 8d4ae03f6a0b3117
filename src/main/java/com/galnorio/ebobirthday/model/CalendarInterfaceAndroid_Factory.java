/*
 * Dagger factory that builds CalendarInterfaceAndroid from providers of its four dependencies.
 * get() asks each provider for a value only when it runs, in constructor order, and passes the
 * values to newInstance; it does no caching of its own, so each call constructs a new object.
 * create() wraps a set of providers in a factory, and newInstance() builds directly from values
 * the caller already holds.
 */
package com.galnorio.ebobirthday.model;

import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class CalendarInterfaceAndroid_Factory implements Factory<CalendarInterfaceAndroid> {
  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  private final Provider<PermissionHandler> permissionHandlerProvider;

  private final Provider<ExecutorService> readOnlyExecutorProvider;

  private final Provider<ListeningExecutorService> backgroundExecutorProvider;

  /**
   * Providers are stored unresolved, so no dependency is fetched until get() is called.
   */
  public CalendarInterfaceAndroid_Factory(
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<ExecutorService> readOnlyExecutorProvider,
      Provider<ListeningExecutorService> backgroundExecutorProvider) {
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
    this.permissionHandlerProvider = permissionHandlerProvider;
    this.readOnlyExecutorProvider = readOnlyExecutorProvider;
    this.backgroundExecutorProvider = backgroundExecutorProvider;
  }

  @Override
  public CalendarInterfaceAndroid get() {
    // Every call fetches fresh values from the providers and builds a new instance.
    return newInstance(preferenceInterfaceProvider.get(), permissionHandlerProvider.get(), readOnlyExecutorProvider.get(), backgroundExecutorProvider.get());
  }

  public static CalendarInterfaceAndroid_Factory create(
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<ExecutorService> readOnlyExecutorProvider,
      Provider<ListeningExecutorService> backgroundExecutorProvider) {
    return new CalendarInterfaceAndroid_Factory(preferenceInterfaceProvider, permissionHandlerProvider, readOnlyExecutorProvider, backgroundExecutorProvider);
  }

  /**
   * Builds from ready values, bypassing the providers; the constructor still rejects nulls.
   */
  public static CalendarInterfaceAndroid newInstance(
      PreferenceInterface preferenceInterface, PermissionHandler permissionHandler,
      ExecutorService readOnlyExecutor, ListeningExecutorService backgroundExecutor) {
    return new CalendarInterfaceAndroid(preferenceInterface, permissionHandler, readOnlyExecutor, backgroundExecutor);
  }
}
