/*
 * Dagger Factory for ContactsBirthdayInterface: it holds providers for the contacts interface and
 * the date formatter, and get and newInstance pass their values to the constructor, which rejects
 * null.
 */
package com.galnorio.ebobirthday.model;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsBirthdayInterface_Factory implements Factory<ContactsBirthdayInterface> {
  private final Provider<ContactsInterface> contactsInterfaceProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  public ContactsBirthdayInterface_Factory(
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    this.contactsInterfaceProvider = contactsInterfaceProvider;
    this.dateFormatterProvider = dateFormatterProvider;
  }

  /**
   * A new ContactsBirthdayInterface is constructed on every call; this factory holds no instance.
   */
  @Override
  public ContactsBirthdayInterface get() {
    return newInstance(contactsInterfaceProvider.get(), dateFormatterProvider.get());
  }

  public static ContactsBirthdayInterface_Factory create(
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    return new ContactsBirthdayInterface_Factory(contactsInterfaceProvider, dateFormatterProvider);
  }

  public static ContactsBirthdayInterface newInstance(
      ContactsInterface contactsInterface, DateFormatter dateFormatter) {
    return new ContactsBirthdayInterface(contactsInterface, dateFormatter);
  }
}
