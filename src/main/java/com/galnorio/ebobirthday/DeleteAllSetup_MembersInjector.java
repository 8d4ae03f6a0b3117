/*
 * Dagger MembersInjector that fills the calendar, permission handler and preference fields of a
 * DeleteAllSetup. The constructor, or the static create factory, stores one Provider per field.
 * injectMembers then pulls a value from each provider and passes it to the matching static setter,
 * which assigns the field directly.
 */
package com.galnorio.ebobirthday;

import com.galnorio.ebobirthday.model.CalendarInterface;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeleteAllSetup_MembersInjector implements MembersInjector<DeleteAllSetup> {
  private final Provider<CalendarInterface> calendarInterfaceProvider;

  private final Provider<PermissionHandler> permissionHandlerProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public DeleteAllSetup_MembersInjector(Provider<CalendarInterface> calendarInterfaceProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.calendarInterfaceProvider = calendarInterfaceProvider;
    this.permissionHandlerProvider = permissionHandlerProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  public static MembersInjector<DeleteAllSetup> create(
      Provider<CalendarInterface> calendarInterfaceProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new DeleteAllSetup_MembersInjector(calendarInterfaceProvider, permissionHandlerProvider, preferenceInterfaceProvider);
  }

  @Override
  public void injectMembers(DeleteAllSetup instance) {
    // Order is calendar, permissions, preferences. Each call to injectMembers asks every provider
    // again, so whether instances get shared or fresh objects depends on how each provider is
    // scoped.
    injectCalendarInterface(instance, calendarInterfaceProvider.get());
    injectPermissionHandler(instance, permissionHandlerProvider.get());
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
  }

  /**
   * The setters are public and static, so a value can be written without a provider. They assign
   * the fields directly, so those fields in DeleteAllSetup must stay non-private and in this
   * package.
   */
  public static void injectCalendarInterface(DeleteAllSetup instance,
      CalendarInterface calendarInterface) {
    instance.calendarInterface = calendarInterface;
  }

  public static void injectPermissionHandler(DeleteAllSetup instance,
      PermissionHandler permissionHandler) {
    instance.permissionHandler = permissionHandler;
  }

  public static void injectPreferenceInterface(DeleteAllSetup instance,
      PreferenceInterface preferenceInterface) {
    instance.preferenceInterface = preferenceInterface;
  }
}
