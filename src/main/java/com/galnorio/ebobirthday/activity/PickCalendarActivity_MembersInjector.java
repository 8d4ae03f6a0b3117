/*
 * Fills the three injected fields of PickCalendarActivity. The injector keeps one provider per
 * dependency. injectMembers pulls a fresh value from each provider and hands it to the matching
 * static setter, which writes the activity field directly. The static setters can also be called
 * alone to set a single field without any provider.
 */
package com.galnorio.ebobirthday.activity;

import com.galnorio.ebobirthday.model.CalendarInterface;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PickCalendarActivity_MembersInjector implements MembersInjector<PickCalendarActivity> {
  private final Provider<CalendarInterface> calendarInterfaceProvider;

  private final Provider<PermissionHandler> permissionHandlerProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  // The providers are only stored here and are not queried until injectMembers runs, so building
  // the injector does not create any dependency.
  public PickCalendarActivity_MembersInjector(
      Provider<CalendarInterface> calendarInterfaceProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.calendarInterfaceProvider = calendarInterfaceProvider;
    this.permissionHandlerProvider = permissionHandlerProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  public static MembersInjector<PickCalendarActivity> create(
      Provider<CalendarInterface> calendarInterfaceProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new PickCalendarActivity_MembersInjector(calendarInterfaceProvider, permissionHandlerProvider, preferenceInterfaceProvider);
  }

  @Override
  public void injectMembers(PickCalendarActivity instance) {
    // Fields are set in this fixed order, but no setter reads another field, so the order carries
    // no dependency between them.
    injectCalendarInterface(instance, calendarInterfaceProvider.get());
    injectPermissionHandler(instance, permissionHandlerProvider.get());
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
  }

  // Plain field write with no checks, so a null from the provider is stored as it is. The same
  // holds for the two setters below.
  public static void injectCalendarInterface(PickCalendarActivity instance,
      CalendarInterface calendarInterface) {
    instance.calendarInterface = calendarInterface;
  }

  public static void injectPermissionHandler(PickCalendarActivity instance,
      PermissionHandler permissionHandler) {
    instance.permissionHandler = permissionHandler;
  }

  public static void injectPreferenceInterface(PickCalendarActivity instance,
      PreferenceInterface preferenceInterface) {
    instance.preferenceInterface = preferenceInterface;
  }
}
