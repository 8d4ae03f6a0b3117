/*
 * Fills the three injected fields of the event-type editing activity (contacts interface, store
 * and preferences) from javax.inject providers. injectMembers resolves each provider on every call
 * and assigns the fields in a fixed order through static setters that also work one at a time. The
 * store setter carries the main-database qualifier of its field.
 */
package com.galnorio.ebobirthday.activity;

import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditEventTypeActivity_MembersInjector implements MembersInjector<EditEventTypeActivity> {
  private final Provider<ContactsInterface> contactsInterfaceProvider;

  /**
   * Provider for the store field; whether repeated injections share one instance depends on the
   * provider's scope.
   */
  private final Provider<DataProvider> storeProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public EditEventTypeActivity_MembersInjector(
      Provider<ContactsInterface> contactsInterfaceProvider, Provider<DataProvider> storeProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.contactsInterfaceProvider = contactsInterfaceProvider;
    this.storeProvider = storeProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<EditEventTypeActivity> create(
      Provider<ContactsInterface> contactsInterfaceProvider, Provider<DataProvider> storeProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new EditEventTypeActivity_MembersInjector(contactsInterfaceProvider, storeProvider, preferenceInterfaceProvider);
  }

  @Override
  public void injectMembers(EditEventTypeActivity instance) {
    // A provider that throws stops the remaining assignments, leaving the later fields unset.
    injectContactsInterface(instance, contactsInterfaceProvider.get());
    injectStore(instance, storeProvider.get());
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
  }

  public static void injectContactsInterface(EditEventTypeActivity instance,
      ContactsInterface contactsInterface) {
    instance.contactsInterface = contactsInterface;
  }

  @StorageModule.MainDatabase
  public static void injectStore(EditEventTypeActivity instance, DataProvider store) {
    instance.store = store;
  }

  public static void injectPreferenceInterface(EditEventTypeActivity instance,
      PreferenceInterface preferenceInterface) {
    instance.preferenceInterface = preferenceInterface;
  }
}
