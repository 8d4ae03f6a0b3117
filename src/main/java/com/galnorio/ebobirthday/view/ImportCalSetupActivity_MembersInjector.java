/*
 * Fills the four dependency fields of an ImportCalSetupActivity under Dagger's members-injection
 * contract. The constructor or create() keeps one Provider per dependency. injectMembers then
 * calls get() on each provider once and passes the value to the matching static inject method,
 * which writes the activity field directly. Because these static methods assign the fields from
 * outside the activity class, those fields cannot be private.
 */
package com.galnorio.ebobirthday.view;

import com.galnorio.ebobirthday.model.CalendarInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImportCalSetupActivity_MembersInjector
    implements MembersInjector<ImportCalSetupActivity> {
  /**
   * Each provider is held unresolved and is only asked for a value when injectMembers runs, so
   * every injected activity gets whatever its provider returns at that moment.
   */
  private final Provider<CalendarInterface> calendarInterfaceProvider;

  private final Provider<DataProvider> storeProvider;

  private final Provider<PermissionHandler> permissionHandlerProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public ImportCalSetupActivity_MembersInjector(
      Provider<CalendarInterface> calendarInterfaceProvider,
      Provider<DataProvider> storeProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.calendarInterfaceProvider = calendarInterfaceProvider;
    this.storeProvider = storeProvider;
    this.permissionHandlerProvider = permissionHandlerProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  /**
   * Static equivalent of the constructor. The providers are stored as given, with no null check.
   */
  public static MembersInjector<ImportCalSetupActivity> create(
      Provider<CalendarInterface> calendarInterfaceProvider,
      Provider<DataProvider> storeProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new ImportCalSetupActivity_MembersInjector(
        calendarInterfaceProvider,
        storeProvider,
        permissionHandlerProvider,
        preferenceInterfaceProvider);
  }

  /**
   * Fields are assigned in this order: calendar, store, permission handler, preferences. Each
   * provider is asked exactly once per call, so an exception from one get() leaves the later
   * fields unset.
   */
  @Override
  public void injectMembers(ImportCalSetupActivity instance) {
    injectCalendarInterface(instance, calendarInterfaceProvider.get());
    injectStore(instance, storeProvider.get());
    injectPermissionHandler(instance, permissionHandlerProvider.get());
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
  }

  /**
   * The static inject methods can be called on their own to set a single field, for example with a
   * test value, without touching the providers.
   */
  public static void injectCalendarInterface(
      ImportCalSetupActivity instance, CalendarInterface calendarInterface) {
    instance.calendarInterface = calendarInterface;
  }

  /**
   * The body only assigns the store. The annotation is the same MainDatabase marker that
   * ListEntryFormatter puts on its DataProvider parameter.
   */
  @StorageModule.MainDatabase
  public static void injectStore(
      ImportCalSetupActivity instance, DataProvider store) {
    instance.store = store;
  }

  public static void injectPermissionHandler(
      ImportCalSetupActivity instance, PermissionHandler permissionHandler) {
    instance.permissionHandler = permissionHandler;
  }

  public static void injectPreferenceInterface(
      ImportCalSetupActivity instance,
      PreferenceInterface preferenceInterface) {
    instance.preferenceInterface = preferenceInterface;
  }
}
