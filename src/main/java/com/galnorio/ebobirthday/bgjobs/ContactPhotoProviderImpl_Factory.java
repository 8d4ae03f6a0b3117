/*
 * Builds ContactPhotoProviderImpl for Dagger. get() takes a ContactsInterface and a
 * ContactPhotoLoader from the providers given to create(), then passes them to newInstance, which
 * calls the constructor. Each get() returns a new instance with its own empty photo cache and
 * thread pool.
 */
package com.galnorio.ebobirthday.bgjobs;

import com.galnorio.ebobirthday.model.ContactsInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactPhotoProviderImpl_Factory implements Factory<ContactPhotoProviderImpl> {
  private final Provider<ContactsInterface> contactsInterfaceProvider;

  private final Provider<ContactPhotoLoader> contactPhotoLoaderProvider;

  public ContactPhotoProviderImpl_Factory(
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider) {
    this.contactsInterfaceProvider = contactsInterfaceProvider;
    this.contactPhotoLoaderProvider = contactPhotoLoaderProvider;
  }

  @Override
  public ContactPhotoProviderImpl get() {
    // Both providers are queried on each call, and the constructor's checkNotNull throws if either
    // returns null.
    return newInstance(contactsInterfaceProvider.get(), contactPhotoLoaderProvider.get());
  }

  public static ContactPhotoProviderImpl_Factory create(
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider) {
    return new ContactPhotoProviderImpl_Factory(contactsInterfaceProvider,
            contactPhotoLoaderProvider);
  }

  public static ContactPhotoProviderImpl newInstance(
      ContactsInterface contactsInterface, ContactPhotoLoader contactPhotoLoader) {
    return new ContactPhotoProviderImpl(contactsInterface, contactPhotoLoader);
  }
}
