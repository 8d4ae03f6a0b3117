/*
 * Supplies EboBirthdayNavComponent.Factory instances to Dagger from three providers. The
 * constructor only stores the providers. Each get() call pulls one value from every provider, in
 * the order contacts, domain, preferences, and passes them to newInstance, which builds the
 * Factory. create is a static shortcut for the constructor, and newInstance can be called directly
 * when the three dependencies are already at hand.
 */
package com.galnorio.ebobirthday.view;

import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.storage.BirthdayDomain;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class EboBirthdayNavComponent_Factory_Factory implements Factory<EboBirthdayNavComponent.Factory> {
  private final Provider<ContactsInterface> contactsInterfaceProvider;

  private final Provider<BirthdayDomain> domainProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public EboBirthdayNavComponent_Factory_Factory(
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<BirthdayDomain> domainProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.contactsInterfaceProvider = contactsInterfaceProvider;
    this.domainProvider = domainProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  @Override
  public EboBirthdayNavComponent.Factory get() {
    // This class keeps no instance of its own, so every get() call builds a new Factory.
    return newInstance(contactsInterfaceProvider.get(), domainProvider.get(), preferenceInterfaceProvider.get());
  }

  public static EboBirthdayNavComponent_Factory_Factory create(
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<BirthdayDomain> domainProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new EboBirthdayNavComponent_Factory_Factory(contactsInterfaceProvider, domainProvider, preferenceInterfaceProvider);
  }

  public static EboBirthdayNavComponent.Factory newInstance(ContactsInterface contactsInterface,
      BirthdayDomain domain, PreferenceInterface preferenceInterface) {
    return new EboBirthdayNavComponent.Factory(contactsInterface, domain, preferenceInterface);
  }
}
