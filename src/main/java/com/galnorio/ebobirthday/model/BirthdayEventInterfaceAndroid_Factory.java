/*
 * Builds BirthdayEventInterfaceAndroid from three providers, fetching each dependency when an
 * instance is requested.
 */
package com.galnorio.ebobirthday.model;

import com.galnorio.ebocore.permissions.PermissionHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BirthdayEventInterfaceAndroid_Factory implements Factory<BirthdayEventInterfaceAndroid> {
  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<DataProvider> storeProvider;

  private final Provider<PermissionHandler> permissionHandlerProvider;

  public BirthdayEventInterfaceAndroid_Factory(Provider<DateFormatter> dateFormatterProvider,
      Provider<DataProvider> storeProvider, Provider<PermissionHandler> permissionHandlerProvider) {
    this.dateFormatterProvider = dateFormatterProvider;
    this.storeProvider = storeProvider;
    this.permissionHandlerProvider = permissionHandlerProvider;
  }

  /**
   * Each call pulls fresh values from the providers and constructs a new object; nothing is cached
   * here.
   */
  @Override
  public BirthdayEventInterfaceAndroid get() {
    return newInstance(dateFormatterProvider.get(), storeProvider.get(), permissionHandlerProvider.get());
  }

  public static BirthdayEventInterfaceAndroid_Factory create(
      Provider<DateFormatter> dateFormatterProvider, Provider<DataProvider> storeProvider,
      Provider<PermissionHandler> permissionHandlerProvider) {
    return new BirthdayEventInterfaceAndroid_Factory(dateFormatterProvider, storeProvider, permissionHandlerProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the class without providers.
   */
  public static BirthdayEventInterfaceAndroid newInstance(DateFormatter dateFormatter,
      DataProvider store, PermissionHandler permissionHandler) {
    return new BirthdayEventInterfaceAndroid(dateFormatter, store, permissionHandler);
  }
}
