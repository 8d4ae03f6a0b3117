/*
 * Builds EditEventTypeViewModel instances for Dagger from nine providers, one for each constructor
 * parameter. The constructor and create only keep the providers. get() asks each provider for a
 * value and passes the nine results to newInstance in constructor order, and newInstance calls the
 * view model constructor. That constructor runs checkNotNull on every dependency except the
 * Application, so a provider that yields null for one of them fails at construction.
 */
package com.galnorio.ebobirthday.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.longjobs.UpdateNotesTask;
import com.galnorio.ebobirthday.model.BirthdayEventInterface;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditEventTypeViewModel_Factory implements Factory<EditEventTypeViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AnalyticsInterface> analyticsInterfaceProvider;

  /**
   * Holds the provider for the constructor parameter marked with the background-executor
   * qualifier; the qualifier itself appears only on that parameter.
   */
  private final Provider<ListeningExecutorService> backgroundExecutorServiceProvider;

  private final Provider<BirthdayEventInterface> eventInterfaceProvider;

  private final Provider<ContactsInterface> contactsInterfaceProvider;

  /**
   * Supplies the store argument, whose constructor parameter is marked as the main database.
   */
  private final Provider<DataProvider> storeProvider;

  private final Provider<PermissionHandler> permissionHandlerProvider;

  private final Provider<UpdateNotesTask.Factory> updateNotesTaskFactoryProvider;

  /**
   * Each get() pulls a handle from here, and the view model keeps its edited event type under a
   * key in that handle.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public EditEventTypeViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<ListeningExecutorService> backgroundExecutorServiceProvider,
      Provider<BirthdayEventInterface> eventInterfaceProvider,
      Provider<ContactsInterface> contactsInterfaceProvider, Provider<DataProvider> storeProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<UpdateNotesTask.Factory> updateNotesTaskFactoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.applicationProvider = applicationProvider;
    this.analyticsInterfaceProvider = analyticsInterfaceProvider;
    this.backgroundExecutorServiceProvider = backgroundExecutorServiceProvider;
    this.eventInterfaceProvider = eventInterfaceProvider;
    this.contactsInterfaceProvider = contactsInterfaceProvider;
    this.storeProvider = storeProvider;
    this.permissionHandlerProvider = permissionHandlerProvider;
    this.updateNotesTaskFactoryProvider = updateNotesTaskFactoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * No instance is cached: each call resolves all nine providers again and returns a new view
   * model.
   */
  @Override
  public EditEventTypeViewModel get() {
    return newInstance(applicationProvider.get(), analyticsInterfaceProvider.get(), backgroundExecutorServiceProvider.get(), eventInterfaceProvider.get(), contactsInterfaceProvider.get(), storeProvider.get(), permissionHandlerProvider.get(), updateNotesTaskFactoryProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Same as the constructor; no provider is resolved until get() runs.
   */
  public static EditEventTypeViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<ListeningExecutorService> backgroundExecutorServiceProvider,
      Provider<BirthdayEventInterface> eventInterfaceProvider,
      Provider<ContactsInterface> contactsInterfaceProvider, Provider<DataProvider> storeProvider,
      Provider<PermissionHandler> permissionHandlerProvider,
      Provider<UpdateNotesTask.Factory> updateNotesTaskFactoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new EditEventTypeViewModel_Factory(applicationProvider, analyticsInterfaceProvider, backgroundExecutorServiceProvider, eventInterfaceProvider, contactsInterfaceProvider, storeProvider, permissionHandlerProvider, updateNotesTaskFactoryProvider, savedStateHandleProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the view model without providers; the
   * arguments go straight to the constructor in the same order.
   */
  public static EditEventTypeViewModel newInstance(Application application,
      AnalyticsInterface analyticsInterface,
      ListeningExecutorService backgroundExecutorService, BirthdayEventInterface eventInterface,
      ContactsInterface contactsInterface, DataProvider store,
      PermissionHandler permissionHandler, UpdateNotesTask.Factory updateNotesTaskFactory,
      SavedStateHandle savedStateHandle) {
    return new EditEventTypeViewModel(application, analyticsInterface, backgroundExecutorService, eventInterface, contactsInterface, store, permissionHandler, updateNotesTaskFactory, savedStateHandle);
  }
}
