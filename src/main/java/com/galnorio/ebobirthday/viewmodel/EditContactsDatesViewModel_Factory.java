/*
 * Builds EditContactsDatesViewModel instances for Dagger from seven providers, one for each
 * constructor parameter. The constructor and create only keep the providers and resolve none of
 * them. Each get() call asks every provider for a value and passes the seven results to
 * newInstance in constructor order. newInstance then calls the view model constructor, and it can
 * also be called directly when the dependencies are already in hand.
 */
package com.galnorio.ebobirthday.viewmodel;

import android.app.Application;

import com.galnorio.ebobirthday.bgjobs.ContactPhotoProvider;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebobirthday.view.Redirector;
import com.galnorio.ebocore.permissions.PermissionHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditContactsDatesViewModel_Factory implements Factory<EditContactsDatesViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ContactPhotoProvider> contactPhotoProvider;

  private final Provider<ContactsInterface> contactsInterfaceProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  /**
   * Supplies the DataProvider passed as the view model's store argument; the field is named after
   * that parameter, not after its type.
   */
  private final Provider<DataProvider> storeProvider;

  private final Provider<PermissionHandler> permissionHandlerProvider;

  private final Provider<Redirector> redirectorProvider;

  public EditContactsDatesViewModel_Factory(Provider<Application> applicationProvider,
      Provider<ContactPhotoProvider> contactPhotoProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<DateFormatter> dateFormatterProvider, Provider<DataProvider> storeProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<Redirector> redirectorProvider) {
    this.applicationProvider = applicationProvider;
    this.contactPhotoProvider = contactPhotoProvider;
    this.contactsInterfaceProvider = contactsInterfaceProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.storeProvider = storeProvider;
    this.permissionHandlerProvider = permissionHandlerProvider;
    this.redirectorProvider = redirectorProvider;
  }

  /**
   * No instance is cached here: each call resolves all seven providers again and returns a new
   * view model, so any sharing of dependencies comes from how the providers are bound.
   */
  @Override
  public EditContactsDatesViewModel get() {
    return newInstance(applicationProvider.get(), contactPhotoProvider.get(), contactsInterfaceProvider.get(), dateFormatterProvider.get(), storeProvider.get(), permissionHandlerProvider.get(), redirectorProvider.get());
  }

  /**
   * Same as the constructor: stores the providers without resolving any of them.
   */
  public static EditContactsDatesViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<ContactPhotoProvider> contactPhotoProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<DateFormatter> dateFormatterProvider, Provider<DataProvider> storeProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<Redirector> redirectorProvider) {
    return new EditContactsDatesViewModel_Factory(applicationProvider, contactPhotoProvider, contactsInterfaceProvider, dateFormatterProvider, storeProvider, permissionHandlerProvider, redirectorProvider);
  }

  public static EditContactsDatesViewModel newInstance(Application application,
      ContactPhotoProvider contactPhotoProvider, ContactsInterface contactsInterface,
      DateFormatter dateFormatter, DataProvider store, PermissionHandler permissionHandler,
      Redirector redirector) {
    return new EditContactsDatesViewModel(application, contactPhotoProvider, contactsInterface, dateFormatter, store, permissionHandler, redirector);
  }
}
