/*
 * Supplies RelinkContacts.RelinkContactsTask.Factory objects to Dagger. It keeps eight providers,
 * and each get() resolves all of them in a fixed order. The values go to newInstance, which calls
 * the Factory constructor with the same argument order. No result is cached here, so every get()
 * builds a new Factory, and any scoping has to come from whatever wraps this class.
 */
package com.galnorio.ebobirthday.longjobs;

import android.app.Application;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.model.BirthdayEventInterface;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.ContactsBirthdayInterface;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory interface so a component can ask it for the task factory through
 * get().
 */
public final class RelinkContacts_RelinkContactsTask_Factory_Factory implements Factory<RelinkContacts.RelinkContactsTask.Factory> {
  private final Provider<Application> applicationProvider;

  private final Provider<AnalyticsInterface> analyticsInterfaceProvider;

  /**
   * Carries the executor binding that is passed on as the task factory's background executor.
   */
  private final Provider<ListeningExecutorService> backgroundExecutorServiceProvider;

  private final Provider<DataProvider> storeProvider;

  private final Provider<BirthdayEventInterface> eventInterfaceProvider;

  private final Provider<BirthdayManager> birthdayManagerProvider;

  private final Provider<ContactsBirthdayInterface> contactsBirthdayInterfaceProvider;

  private final Provider<ContactsInterface> contactsInterfaceProvider;

  /**
   * Only stores the providers; none is queried until get() runs.
   */
  public RelinkContacts_RelinkContactsTask_Factory_Factory(
      Provider<Application> applicationProvider,
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<ListeningExecutorService> backgroundExecutorServiceProvider,
      Provider<DataProvider> storeProvider,
      Provider<BirthdayEventInterface> eventInterfaceProvider,
      Provider<BirthdayManager> birthdayManagerProvider,
      Provider<ContactsBirthdayInterface> contactsBirthdayInterfaceProvider,
      Provider<ContactsInterface> contactsInterfaceProvider) {
    this.applicationProvider = applicationProvider;
    this.analyticsInterfaceProvider = analyticsInterfaceProvider;
    this.backgroundExecutorServiceProvider = backgroundExecutorServiceProvider;
    this.storeProvider = storeProvider;
    this.eventInterfaceProvider = eventInterfaceProvider;
    this.birthdayManagerProvider = birthdayManagerProvider;
    this.contactsBirthdayInterfaceProvider = contactsBirthdayInterfaceProvider;
    this.contactsInterfaceProvider = contactsInterfaceProvider;
  }

  @Override
  public RelinkContacts.RelinkContactsTask.Factory get() {
    // Calls every provider once per request, left to right. If one throws, the later providers are
    // never asked and no Factory is returned.
    return newInstance(applicationProvider.get(), analyticsInterfaceProvider.get(), backgroundExecutorServiceProvider.get(), storeProvider.get(), eventInterfaceProvider.get(), birthdayManagerProvider.get(), contactsBirthdayInterfaceProvider.get(), contactsInterfaceProvider.get());
  }

  /**
   * Static convenience wrapper around the constructor, taking the providers in the same positional
   * order.
   */
  public static RelinkContacts_RelinkContactsTask_Factory_Factory create(
      Provider<Application> applicationProvider,
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<ListeningExecutorService> backgroundExecutorServiceProvider,
      Provider<DataProvider> storeProvider,
      Provider<BirthdayEventInterface> eventInterfaceProvider,
      Provider<BirthdayManager> birthdayManagerProvider,
      Provider<ContactsBirthdayInterface> contactsBirthdayInterfaceProvider,
      Provider<ContactsInterface> contactsInterfaceProvider) {
    return new RelinkContacts_RelinkContactsTask_Factory_Factory(applicationProvider, analyticsInterfaceProvider, backgroundExecutorServiceProvider, storeProvider, eventInterfaceProvider, birthdayManagerProvider, contactsBirthdayInterfaceProvider, contactsInterfaceProvider);
  }

  /**
   * Builds the Factory from values that are already resolved, without touching any provider, so a
   * caller that holds the objects directly can create one.
   */
  public static RelinkContacts.RelinkContactsTask.Factory newInstance(Application application,
      AnalyticsInterface analyticsInterface, ListeningExecutorService backgroundExecutorService,
      DataProvider store, BirthdayEventInterface eventInterface,
      BirthdayManager birthdayManager, ContactsBirthdayInterface contactsBirthdayInterface,
      ContactsInterface contactsInterface) {
    // Passes each value straight through. The Factory constructor receives them in this order:
    // application, analytics, executor, store, event interface, birthday manager, contacts
    // birthday interface, contacts interface.
    return new RelinkContacts.RelinkContactsTask.Factory(application, analyticsInterface, backgroundExecutorService, store, eventInterface, birthdayManager, contactsBirthdayInterface, contactsInterface);
  }
}
