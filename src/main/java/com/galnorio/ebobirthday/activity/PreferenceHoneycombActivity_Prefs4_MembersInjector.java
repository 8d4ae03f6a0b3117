/*
 * Fills the two injectable fields of PreferenceHoneycombActivity.Prefs4, a PermissionHandler and a
 * PreferenceInterface, from Providers stored at construction. Nothing is resolved until
 * injectMembers runs. It fetches each dependency and hands it to a static setter that writes one
 * field with plain assignment.
 */
package com.galnorio.ebobirthday.activity;

import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreferenceHoneycombActivity_Prefs4_MembersInjector implements MembersInjector<PreferenceHoneycombActivity.Prefs4> {
  private final Provider<PermissionHandler> permissionHandlerProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public PreferenceHoneycombActivity_Prefs4_MembersInjector(
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.permissionHandlerProvider = permissionHandlerProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  /**
   * Factory taking the providers in the same order as the constructor. Swapping the two arguments
   * would not compile, since their types differ.
   */
  public static MembersInjector<PreferenceHoneycombActivity.Prefs4> create(
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new PreferenceHoneycombActivity_Prefs4_MembersInjector(permissionHandlerProvider, preferenceInterfaceProvider);
  }

  @Override
  public void injectMembers(PreferenceHoneycombActivity.Prefs4 instance) {
    // The permission handler is fetched and set before the preferences. If the second get()
    // throws, the first field is already assigned and stays so.
    injectPermissionHandler(instance, permissionHandlerProvider.get());
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
  }

  public static void injectPermissionHandler(PreferenceHoneycombActivity.Prefs4 instance,
      PermissionHandler permissionHandler) {
    instance.permissionHandler = permissionHandler;
  }

  public static void injectPreferenceInterface(PreferenceHoneycombActivity.Prefs4 instance,
      PreferenceInterface preferenceInterface) {
    instance.preferenceInterface = preferenceInterface;
  }
}
