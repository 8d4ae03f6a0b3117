/*
 * Supplies ContactsInterfaceAndroid to the Dagger graph, building it from the Application taken
 * from the injected provider.
 */
package com.galnorio.ebobirthday.model;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsInterfaceAndroid_Factory implements Factory<ContactsInterfaceAndroid> {
  private final Provider<Application> applicationProvider;

  public ContactsInterfaceAndroid_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ContactsInterfaceAndroid get() {
    // Fetches the Application on each call and passes it to newInstance, which calls the injected
    // constructor directly.
    return newInstance(applicationProvider.get());
  }

  public static ContactsInterfaceAndroid_Factory create(
      Provider<Application> applicationProvider) {
    return new ContactsInterfaceAndroid_Factory(applicationProvider);
  }

  public static ContactsInterfaceAndroid newInstance(Application application) {
    return new ContactsInterfaceAndroid(application);
  }
}
