/*
 * Dagger member injector that sets the single @Inject field of RequestContactPermissionView,
 * permissionHandler. The provider is stored at construction and resolved only in injectMembers,
 * with one get per call. The static setter writes the package-private field directly.
 */
package com.galnorio.ebobirthday.view;

import com.galnorio.ebocore.permissions.PermissionHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RequestContactPermissionView_MembersInjector implements MembersInjector<RequestContactPermissionView> {
  private final Provider<PermissionHandler> permissionHandlerProvider;

  public RequestContactPermissionView_MembersInjector(
      Provider<PermissionHandler> permissionHandlerProvider) {
    this.permissionHandlerProvider = permissionHandlerProvider;
  }

  public static MembersInjector<RequestContactPermissionView> create(
      Provider<PermissionHandler> permissionHandlerProvider) {
    return new RequestContactPermissionView_MembersInjector(permissionHandlerProvider);
  }

  @Override
  public void injectMembers(RequestContactPermissionView instance) {
    // Until this runs, permissionHandler is null and a tap on allow cannot reach a handler.
    injectPermissionHandler(instance, permissionHandlerProvider.get());
  }

  public static void injectPermissionHandler(RequestContactPermissionView instance,
      PermissionHandler permissionHandler) {
    instance.permissionHandler = permissionHandler;
  }
}
