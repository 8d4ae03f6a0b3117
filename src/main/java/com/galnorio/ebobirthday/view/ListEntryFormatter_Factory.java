/*
 * Dagger factory that builds a ListEntryFormatter from seven providers, one per constructor
 * parameter. get() asks every provider for a value and calls the constructor, so each call yields
 * a new formatter. A null from any provider makes the constructor's checkNotNull throw. create()
 * is the static way to build the factory, and newInstance() calls the constructor directly with
 * ready values, skipping the providers.
 */
package com.galnorio.ebobirthday.view;

import android.app.Application;

import com.galnorio.ebobirthday.bgjobs.ContactPhotoProvider;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListEntryFormatter_Factory implements Factory<ListEntryFormatter> {
  /**
   * Providers are stored unresolved; nothing is fetched until get() runs.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<ContactsInterface> contactsInterfaceProvider;

  /**
   * Despite its name, this is a Provider of ContactPhotoProvider, like the other fields.
   */
  private final Provider<ContactPhotoProvider> contactPhotoProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  /**
   * Likewise a Provider, whose get() supplies the DataProvider argument.
   */
  private final Provider<DataProvider> dataProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public ListEntryFormatter_Factory(
      Provider<Application> applicationProvider,
      Provider<Clock> clockProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoProvider> contactPhotoProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<DataProvider> dataProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.applicationProvider = applicationProvider;
    this.clockProvider = clockProvider;
    this.contactsInterfaceProvider = contactsInterfaceProvider;
    this.contactPhotoProvider = contactPhotoProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.dataProvider = dataProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  /**
   * The argument order must match the ListEntryFormatter constructor exactly. Each provider is
   * called once per get(), in that order.
   */
  @Override
  public ListEntryFormatter get() {
    return new ListEntryFormatter(
        applicationProvider.get(),
        clockProvider.get(),
        contactsInterfaceProvider.get(),
        contactPhotoProvider.get(),
        dateFormatterProvider.get(),
        dataProvider.get(),
        preferenceInterfaceProvider.get());
  }

  /**
   * Same as the constructor; no provider is called here.
   */
  public static ListEntryFormatter_Factory create(
      Provider<Application> applicationProvider,
      Provider<Clock> clockProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<ContactPhotoProvider> contactPhotoProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<DataProvider> dataProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new ListEntryFormatter_Factory(
        applicationProvider,
        clockProvider,
        contactsInterfaceProvider,
        contactPhotoProvider,
        dateFormatterProvider,
        dataProvider,
        preferenceInterfaceProvider);
  }

  /**
   * Bypasses the providers entirely. The constructor still rejects null arguments.
   */
  public static ListEntryFormatter newInstance(
      Application application,
      Clock clock,
      ContactsInterface contactsInterface,
      ContactPhotoProvider contactPhotoProvider,
      DateFormatter dateFormatter,
      DataProvider dataProvider,
      PreferenceInterface preferenceInterface) {
    return new ListEntryFormatter(
        application,
        clock,
        contactsInterface,
        contactPhotoProvider,
        dateFormatter,
        dataProvider,
        preferenceInterface);
  }
}
