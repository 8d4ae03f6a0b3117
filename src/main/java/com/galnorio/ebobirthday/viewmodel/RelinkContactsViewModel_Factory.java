/*
 * Builds RelinkContactsViewModel for Hilt's dependency injection. It keeps one Provider for each
 * constructor dependency, and each get() pulls a value from every provider and passes them to
 * newInstance, which calls the constructor. The argument order in get, create and newInstance must
 * match the constructor's parameter order; mixing two parameters of the same type would compile
 * but wire the wrong object. The task factory is passed through unchanged, and the view model
 * builds its own task from it.
 */
package com.galnorio.ebobirthday.viewmodel;

import android.app.Application;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.bgjobs.ContactPhotoProvider;
import com.galnorio.ebobirthday.longjobs.RelinkContacts;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RelinkContactsViewModel_Factory
    implements Factory<RelinkContactsViewModel> {
  /**
   * The providers are stored unresolved; nothing is obtained from them until get() runs.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<AnalyticsInterface> analyticsInterfaceProvider;

  private final Provider<BirthdayManager> birthdayManagerProvider;

  private final Provider<ContactPhotoProvider> contactPhotoProvider;

  private final Provider<ContactsInterface> contactsInterfaceProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<DataProvider> storeProvider;

  /**
   * Supplies the factory rather than a task; the view model calls create on it with its own
   * options.
   */
  private final Provider<RelinkContacts.RelinkContactsTask.Factory>
      relinkContactsProvider;

  private final Provider<ListeningExecutorService> backgroundExecutorServiceProvider;

  public RelinkContactsViewModel_Factory(
      Provider<Application> applicationProvider,
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<BirthdayManager> birthdayManagerProvider,
      Provider<ContactPhotoProvider> contactPhotoProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<DataProvider> storeProvider,
      Provider<RelinkContacts.RelinkContactsTask.Factory> relinkContactsProvider,
      Provider<ListeningExecutorService> backgroundExecutorServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.analyticsInterfaceProvider = analyticsInterfaceProvider;
    this.birthdayManagerProvider = birthdayManagerProvider;
    this.contactPhotoProvider = contactPhotoProvider;
    this.contactsInterfaceProvider = contactsInterfaceProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.storeProvider = storeProvider;
    this.relinkContactsProvider = relinkContactsProvider;
    this.backgroundExecutorServiceProvider = backgroundExecutorServiceProvider;
  }

  /**
   * Every call builds a new view model and pulls fresh values from all nine providers.
   */
  @Override
  public RelinkContactsViewModel get() {
    return newInstance(
        applicationProvider.get(),
        analyticsInterfaceProvider.get(),
        birthdayManagerProvider.get(),
        contactPhotoProvider.get(),
        contactsInterfaceProvider.get(),
        dateFormatterProvider.get(),
        storeProvider.get(),
        relinkContactsProvider.get(),
        backgroundExecutorServiceProvider.get());
  }

  /**
   * Static entry point that only wraps the given providers; it resolves none of them.
   */
  public static RelinkContactsViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<BirthdayManager> birthdayManagerProvider,
      Provider<ContactPhotoProvider> contactPhotoProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<DataProvider> storeProvider,
      Provider<RelinkContacts.RelinkContactsTask.Factory> relinkContactsProvider,
      Provider<ListeningExecutorService> backgroundExecutorServiceProvider) {
    return new RelinkContactsViewModel_Factory(
        applicationProvider,
        analyticsInterfaceProvider,
        birthdayManagerProvider,
        contactPhotoProvider,
        contactsInterfaceProvider,
        dateFormatterProvider,
        storeProvider,
        relinkContactsProvider,
        backgroundExecutorServiceProvider);
  }

  /**
   * Builds a view model directly from concrete dependencies, in the constructor's order.
   */
  public static RelinkContactsViewModel newInstance(
      Application application,
      AnalyticsInterface analyticsInterface,
      BirthdayManager birthdayManager,
      ContactPhotoProvider contactPhotoProvider,
      ContactsInterface contactsInterface,
      DateFormatter dateFormatter,
      DataProvider store,
      RelinkContacts.RelinkContactsTask.Factory relinkContactsProvider,
      ListeningExecutorService backgroundExecutorService) {
    return new RelinkContactsViewModel(
        application,
        analyticsInterface,
        birthdayManager,
        contactPhotoProvider,
        contactsInterface,
        dateFormatter,
        store,
        relinkContactsProvider,
        backgroundExecutorService);
  }
}
