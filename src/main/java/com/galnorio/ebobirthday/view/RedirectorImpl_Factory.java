/*
 * Dagger factory for RedirectorImpl. get resolves both providers and builds a new RedirectorImpl
 * on every call. create only wraps the providers, and newInstance is the plain constructor call
 * for callers that already hold both dependencies.
 */
package com.galnorio.ebobirthday.view;

import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RedirectorImpl_Factory implements Factory<RedirectorImpl> {
  private final Provider<ContactsInterface> contactsInterfaceProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public RedirectorImpl_Factory(Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.contactsInterfaceProvider = contactsInterfaceProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  @Override
  public RedirectorImpl get() {
    // Nothing is cached here: each call runs the constructor's null checks again and returns a
    // distinct object.
    return newInstance(contactsInterfaceProvider.get(), preferenceInterfaceProvider.get());
  }

  public static RedirectorImpl_Factory create(
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new RedirectorImpl_Factory(contactsInterfaceProvider, preferenceInterfaceProvider);
  }

  // A null argument goes straight to the constructor, which rejects it.
  public static RedirectorImpl newInstance(ContactsInterface contactsInterface,
      PreferenceInterface preferenceInterface) {
    return new RedirectorImpl(contactsInterface, preferenceInterface);
  }
}
