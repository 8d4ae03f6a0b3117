/*
 * Supplies ParseNotesTask.Factory objects to the dependency graph. On each get call it pulls all
 * seven dependencies from their Providers and passes them, in constructor order, to newInstance.
 * The static create method wraps a set of providers in this supplier. newInstance can be called
 * directly when the values are already at hand.
 */
package com.galnorio.ebobirthday.longjobs;

import android.app.Application;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.ContactsBirthdayInterface;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParseNotesTask_Factory_Factory implements Factory<ParseNotesTask.Factory> {
  /**
   * Holds one Provider per Factory constructor parameter, in the same order; none is resolved
   * until get is called.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<AnalyticsInterface> analyticsInterfaceProvider;

  private final Provider<ListeningExecutorService> backgroundExecutorServiceProvider;

  private final Provider<DataProvider> storeProvider;

  private final Provider<BirthdayManager> birthdayManagerProvider;

  private final Provider<ContactsBirthdayInterface> contactsBirthdayInterfaceProvider;

  private final Provider<ContactsInterface> contactsInterfaceProvider;

  /**
   * Stores the providers as given, without checking them for null, so a null provider only fails
   * later, inside get.
   */
  public ParseNotesTask_Factory_Factory(Provider<Application> applicationProvider,
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<ListeningExecutorService> backgroundExecutorServiceProvider,
      Provider<DataProvider> storeProvider, Provider<BirthdayManager> birthdayManagerProvider,
      Provider<ContactsBirthdayInterface> contactsBirthdayInterfaceProvider,
      Provider<ContactsInterface> contactsInterfaceProvider) {
    this.applicationProvider = applicationProvider;
    this.analyticsInterfaceProvider = analyticsInterfaceProvider;
    this.backgroundExecutorServiceProvider = backgroundExecutorServiceProvider;
    this.storeProvider = storeProvider;
    this.birthdayManagerProvider = birthdayManagerProvider;
    this.contactsBirthdayInterfaceProvider = contactsBirthdayInterfaceProvider;
    this.contactsInterfaceProvider = contactsInterfaceProvider;
  }

  @Override
  public ParseNotesTask.Factory get() {
    // Each call resolves every provider again and builds a new Factory; whether the services
    // inside are shared depends on each provider, not on this class.
    return newInstance(applicationProvider.get(), analyticsInterfaceProvider.get(), backgroundExecutorServiceProvider.get(), storeProvider.get(), birthdayManagerProvider.get(), contactsBirthdayInterfaceProvider.get(), contactsInterfaceProvider.get());
  }

  public static ParseNotesTask_Factory_Factory create(Provider<Application> applicationProvider,
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<ListeningExecutorService> backgroundExecutorServiceProvider,
      Provider<DataProvider> storeProvider, Provider<BirthdayManager> birthdayManagerProvider,
      Provider<ContactsBirthdayInterface> contactsBirthdayInterfaceProvider,
      Provider<ContactsInterface> contactsInterfaceProvider) {
    // Equivalent to calling the constructor; it exists so callers can build the supplier through a
    // static method.
    return new ParseNotesTask_Factory_Factory(applicationProvider, analyticsInterfaceProvider, backgroundExecutorServiceProvider, storeProvider, birthdayManagerProvider, contactsBirthdayInterfaceProvider, contactsInterfaceProvider);
  }

  public static ParseNotesTask.Factory newInstance(Application application,
      AnalyticsInterface analyticsInterface,
      ListeningExecutorService backgroundExecutorService, DataProvider store,
      BirthdayManager birthdayManager, ContactsBirthdayInterface contactsBirthdayInterface,
      ContactsInterface contactsInterface) {
    // Passes the values straight through; the Factory constructor throws NullPointerException for
    // any null one.
    return new ParseNotesTask.Factory(application, analyticsInterface, backgroundExecutorService, store, birthdayManager, contactsBirthdayInterface, contactsInterface);
  }
}
