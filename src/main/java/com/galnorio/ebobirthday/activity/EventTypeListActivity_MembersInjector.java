/*
 * Assigns the contacts, store and preference fields of an EventTypeListActivity from three
 * providers. injectMembers asks each provider for a value with get() and passes it to the matching
 * static setter, which writes the package-private field directly. The setters are public and
 * static, so each field can also be set on its own without building an injector.
 */
package com.galnorio.ebobirthday.activity;

import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EventTypeListActivity_MembersInjector implements MembersInjector<EventTypeListActivity> {
  // The providers are kept rather than their values, so each injectMembers call fetches fresh
  // values through get().
  private final Provider<ContactsInterface> contactsInterfaceProvider;

  private final Provider<DataProvider> storeProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public EventTypeListActivity_MembersInjector(Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<DataProvider> storeProvider, Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.contactsInterfaceProvider = contactsInterfaceProvider;
    this.storeProvider = storeProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  // Static factory with the same arguments as the constructor.
  public static MembersInjector<EventTypeListActivity> create(
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<DataProvider> storeProvider, Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new EventTypeListActivity_MembersInjector(contactsInterfaceProvider, storeProvider, preferenceInterfaceProvider);
  }

  @Override
  public void injectMembers(EventTypeListActivity instance) {
    // Fields are set in the order contacts, store, preferences. Each provider's get() is called
    // once per instance.
    injectContactsInterface(instance, contactsInterfaceProvider.get());
    injectStore(instance, storeProvider.get());
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
  }

  public static void injectContactsInterface(EventTypeListActivity instance,
      ContactsInterface contactsInterface) {
    instance.contactsInterface = contactsInterface;
  }

  // Carries the same MainDatabase qualifier as the activity's store field, so the store value
  // matches that qualified binding.
  @StorageModule.MainDatabase
  public static void injectStore(EventTypeListActivity instance, DataProvider store) {
    instance.store = store;
  }

  public static void injectPreferenceInterface(EventTypeListActivity instance,
      PreferenceInterface preferenceInterface) {
    instance.preferenceInterface = preferenceInterface;
  }
}
