/*
 * Dagger Factory that builds ContactNotes from five Providers, one per constructor argument.
 * create wraps the providers, get takes one value from each provider per call, and newInstance
 * forwards them to the constructor, whose null checks reject any missing dependency.
 */
package com.galnorio.ebobirthday.model;

import com.galnorio.ebobirthday.bgjobs.ContactNoteUpdateQueue;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactNotes_Factory implements Factory<ContactNotes> {
  private final Provider<ContactsBirthdayInterface> contactsBirthdayInterfaceProvider;

  private final Provider<ContactsInterface> contactsInterfaceProvider;

  private final Provider<ContactNoteUpdateQueue> contactNoteUpdateQueueProvider;

  private final Provider<DataProvider> storeProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  public ContactNotes_Factory(
      Provider<ContactsBirthdayInterface> contactsBirthdayInterfaceProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactNoteUpdateQueue> contactNoteUpdateQueueProvider,
      Provider<DataProvider> storeProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    this.contactsBirthdayInterfaceProvider = contactsBirthdayInterfaceProvider;
    this.contactsInterfaceProvider = contactsInterfaceProvider;
    this.contactNoteUpdateQueueProvider = contactNoteUpdateQueueProvider;
    this.storeProvider = storeProvider;
    this.dateFormatterProvider = dateFormatterProvider;
  }

  /**
   * Each call constructs a new ContactNotes; this factory keeps no instance of its own.
   */
  @Override
  public ContactNotes get() {
    return newInstance(
        contactsBirthdayInterfaceProvider.get(), contactsInterfaceProvider.get(), contactNoteUpdateQueueProvider.get(), storeProvider.get(), dateFormatterProvider.get());
  }

  /**
   * A plain static wrapper around the constructor that does not validate the providers.
   */
  public static ContactNotes_Factory create(
      Provider<ContactsBirthdayInterface> contactsBirthdayInterfaceProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactNoteUpdateQueue> contactNoteUpdateQueueProvider,
      Provider<DataProvider> storeProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    return new ContactNotes_Factory(contactsBirthdayInterfaceProvider, contactsInterfaceProvider, contactNoteUpdateQueueProvider, storeProvider, dateFormatterProvider);
  }

  /**
   * Passes the arguments straight through in the ContactNotes constructor's order; a null one
   * fails there with a NullPointerException.
   */
  public static ContactNotes newInstance(
      ContactsBirthdayInterface contactsBirthdayInterface,
      ContactsInterface contactsInterface,
      ContactNoteUpdateQueue contactNoteUpdateQueue,
      DataProvider store,
      DateFormatter dateFormatter) {
    return new ContactNotes(contactsBirthdayInterface, contactsInterface, contactNoteUpdateQueue, store, dateFormatter);
  }
}
