/*
 * Builds ContactNoteUpdateQueue instances for Dagger. get() takes an Application and a
 * ContactsInterface from the providers passed to create(), then hands them to newInstance, which
 * calls the constructor. Each get() builds a new queue, and each new queue starts its own daemon
 * worker thread.
 */
package com.galnorio.ebobirthday.bgjobs;

import android.app.Application;

import com.galnorio.ebobirthday.model.ContactsInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactNoteUpdateQueue_Factory implements Factory<ContactNoteUpdateQueue> {

  private final Provider<Application> applicationProvider;

  private final Provider<ContactsInterface> contactsInterfaceProvider;

  public ContactNoteUpdateQueue_Factory(
      Provider<Application> applicationProvider,
      Provider<ContactsInterface> contactsInterfaceProvider) {
    this.applicationProvider = applicationProvider;
    this.contactsInterfaceProvider = contactsInterfaceProvider;
  }

  @Override
  public ContactNoteUpdateQueue get() {
    // Both providers are read on every call rather than at construction, so their values are
    // resolved when get() runs.
    return newInstance(applicationProvider.get(), contactsInterfaceProvider.get());
  }

  public static ContactNoteUpdateQueue_Factory create(
      Provider<Application> applicationProvider,
      Provider<ContactsInterface> contactsInterfaceProvider) {
    return new ContactNoteUpdateQueue_Factory(applicationProvider, contactsInterfaceProvider);
  }

  public static ContactNoteUpdateQueue newInstance(
      Application application, ContactsInterface contactsInterface) {
    return new ContactNoteUpdateQueue(application, contactsInterface);
  }
}
