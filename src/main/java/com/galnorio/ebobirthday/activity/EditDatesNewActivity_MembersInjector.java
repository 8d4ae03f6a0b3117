/*
 * Fills the four injected fields of the dates-editing activity from javax.inject providers.
 * injectMembers asks each provider for a value on every call and assigns the fields in a fixed
 * order through static setters. Each setter can also be called alone to set one field. The
 * birthday store setter carries the same main-database qualifier as the field it fills.
 */
package com.galnorio.ebobirthday.activity;

import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditDatesNewActivity_MembersInjector implements MembersInjector<EditDatesNewActivity> {
  /**
   * One provider per injected field. get() is called on each injection, so whether the same
   * instance comes back depends on the provider's scope.
   */
  private final Provider<ContactsInterface> contactsInterfaceProvider;

  private final Provider<DataProvider> birthdayStoreProvider;

  private final Provider<PermissionHandler> permissionHandlerProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public EditDatesNewActivity_MembersInjector(
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<DataProvider> birthdayStoreProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.contactsInterfaceProvider = contactsInterfaceProvider;
    this.birthdayStoreProvider = birthdayStoreProvider;
    this.permissionHandlerProvider = permissionHandlerProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  /**
   * Static factory that does the same as the constructor, taking the providers in field order.
   */
  public static MembersInjector<EditDatesNewActivity> create(
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<DataProvider> birthdayStoreProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new EditDatesNewActivity_MembersInjector(contactsInterfaceProvider, birthdayStoreProvider, permissionHandlerProvider, preferenceInterfaceProvider);
  }

  @Override
  public void injectMembers(EditDatesNewActivity instance) {
    // Each provider is resolved just before its own assignment, so a provider that throws leaves
    // the later fields unset.
    injectContactsInterface(instance, contactsInterfaceProvider.get());
    injectBirthdayStore(instance, birthdayStoreProvider.get());
    injectPermissionHandler(instance, permissionHandlerProvider.get());
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
  }

  public static void injectContactsInterface(EditDatesNewActivity instance,
      ContactsInterface contactsInterface) {
    // Plain field assignment with no null check, so a null value is stored as is.
    instance.contactsInterface = contactsInterface;
  }

  @StorageModule.MainDatabase
  public static void injectBirthdayStore(EditDatesNewActivity instance,
      DataProvider birthdayStore) {
    instance.birthdayStore = birthdayStore;
  }

  public static void injectPermissionHandler(EditDatesNewActivity instance,
      PermissionHandler permissionHandler) {
    instance.permissionHandler = permissionHandler;
  }

  public static void injectPreferenceInterface(EditDatesNewActivity instance,
      PreferenceInterface preferenceInterface) {
    instance.preferenceInterface = preferenceInterface;
  }
}
