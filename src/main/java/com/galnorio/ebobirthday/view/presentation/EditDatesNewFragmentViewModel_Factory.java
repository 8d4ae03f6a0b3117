/*
 * Builds EditDatesNewFragmentViewModel instances for Dagger from nine Providers, one for each
 * constructor argument. get asks every Provider for a value on each call and passes the values, in
 * the constructor's parameter order, to newInstance, which invokes the constructor directly.
 * create is a static way to build the factory itself.
 */
package com.galnorio.ebobirthday.view.presentation;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.galnorio.ebobirthday.bgjobs.ContactPhotoLoader;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.ContactsBirthdayInterface;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.services.PeriodicUpdater;
import com.galnorio.ebocore.permissions.PermissionHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Silences unchecked and raw-type warnings for the whole class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditDatesNewFragmentViewModel_Factory implements Factory<EditDatesNewFragmentViewModel> {
  // Whether a Provider returns a new or a shared object depends on how that dependency is bound,
  // not on this class.
  private final Provider<Application> contextProvider;

  private final Provider<BirthdayManager> birthdayManagerProvider;

  private final Provider<ContactPhotoLoader> contactPhotoLoaderProvider;

  private final Provider<DataProvider> storeProvider;

  private final Provider<ContactsBirthdayInterface> contactsBirthdayInterfaceProvider;

  private final Provider<ContactsInterface> contactsInterfaceProvider;

  private final Provider<PeriodicUpdater> periodicUpdaterProvider;

  private final Provider<PermissionHandler> permissionHandlerProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  // Stores the Providers without calling them, so no dependency is resolved until get is called.
  public EditDatesNewFragmentViewModel_Factory(
      Provider<Application> contextProvider,
      Provider<BirthdayManager> birthdayManagerProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider,
      Provider<DataProvider> storeProvider,
      Provider<ContactsBirthdayInterface> contactsBirthdayInterfaceProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.contextProvider = contextProvider;
    this.birthdayManagerProvider = birthdayManagerProvider;
    this.contactPhotoLoaderProvider = contactPhotoLoaderProvider;
    this.storeProvider = storeProvider;
    this.contactsBirthdayInterfaceProvider = contactsBirthdayInterfaceProvider;
    this.contactsInterfaceProvider = contactsInterfaceProvider;
    this.periodicUpdaterProvider = periodicUpdaterProvider;
    this.permissionHandlerProvider = permissionHandlerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  // Every call produces a new ViewModel; all nine argument types differ, so a wrong order would
  // fail to compile.
  @Override
  public EditDatesNewFragmentViewModel get() {
    return newInstance(contextProvider.get(), birthdayManagerProvider.get(), contactPhotoLoaderProvider.get(), storeProvider.get(), contactsBirthdayInterfaceProvider.get(), contactsInterfaceProvider.get(), periodicUpdaterProvider.get(), permissionHandlerProvider.get(), savedStateHandleProvider.get());
  }

  // Equivalent to the constructor and adds no caching.
  public static EditDatesNewFragmentViewModel_Factory create(
      Provider<Application> contextProvider,
      Provider<BirthdayManager> birthdayManagerProvider,
      Provider<ContactPhotoLoader> contactPhotoLoaderProvider,
      Provider<DataProvider> storeProvider,
      Provider<ContactsBirthdayInterface> contactsBirthdayInterfaceProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<PeriodicUpdater> periodicUpdaterProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new EditDatesNewFragmentViewModel_Factory(contextProvider, birthdayManagerProvider, contactPhotoLoaderProvider, storeProvider, contactsBirthdayInterfaceProvider, contactsInterfaceProvider, periodicUpdaterProvider, permissionHandlerProvider, savedStateHandleProvider);
  }

  // The ViewModel constructor has package access, so this method works only because the factory is
  // in the same package.
  public static EditDatesNewFragmentViewModel newInstance(
      Application context, BirthdayManager birthdayManager,
      ContactPhotoLoader contactPhotoLoader, DataProvider store,
      ContactsBirthdayInterface contactsBirthdayInterface,
      ContactsInterface contactsInterface, PeriodicUpdater periodicUpdater,
      PermissionHandler permissionHandler, SavedStateHandle savedStateHandle) {
    return new EditDatesNewFragmentViewModel(context, birthdayManager, contactPhotoLoader, store, contactsBirthdayInterface, contactsInterface, periodicUpdater, permissionHandler, savedStateHandle);
  }
}
