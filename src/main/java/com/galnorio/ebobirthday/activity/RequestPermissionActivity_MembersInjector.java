/*
 * Sets the two injected fields of RequestPermissionActivity as a Dagger MembersInjector. It holds
 * one Provider per field. injectMembers asks each provider for a value and hands it to the
 * matching static setter, which writes the package-private field directly. The static setters can
 * also be called on their own with a value already in hand.
 */
package com.galnorio.ebobirthday.activity;

import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RequestPermissionActivity_MembersInjector implements MembersInjector<RequestPermissionActivity> {
  private final Provider<PermissionHandler> permissionHandlerProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public RequestPermissionActivity_MembersInjector(Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.permissionHandlerProvider = permissionHandlerProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  public static MembersInjector<RequestPermissionActivity> create(Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new RequestPermissionActivity_MembersInjector(permissionHandlerProvider, preferenceInterfaceProvider);
  }

  // The permission handler is set before the preference interface. Each call asks both providers
  // again, so injecting the same activity twice overwrites both fields with fresh results of
  // get().
  @Override
  public void injectMembers(RequestPermissionActivity instance) {
    injectPermissionHandler(instance, permissionHandlerProvider.get());
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
  }

  // The annotation names the field this writes, and that field must stay non-private for the
  // assignment to compile.
  @InjectedFieldSignature("com.galnorio.ebobirthday.activity.RequestPermissionActivity.permissionHandler")
  public static void injectPermissionHandler(RequestPermissionActivity instance, PermissionHandler permissionHandler) {
    instance.permissionHandler = permissionHandler;
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.activity.RequestPermissionActivity.preferenceInterface")
  public static void injectPreferenceInterface(RequestPermissionActivity instance, PreferenceInterface preferenceInterface) {
    instance.preferenceInterface = preferenceInterface;
  }
}
