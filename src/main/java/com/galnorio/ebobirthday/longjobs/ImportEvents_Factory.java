/*
 * Builds ImportEvents objects from seven providers. get() resolves each provider once, in field
 * order, and passes the values to newInstance, which calls the ImportEvents constructor. That
 * constructor runs checkNotNull on every argument, so a provider that yields null makes get()
 * throw a NullPointerException.
 */
package com.galnorio.ebobirthday.longjobs;

import android.app.Application;

import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.BirthdayEventInterface;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebocore.tasks.BackgroundJobManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImportEvents_Factory implements Factory<ImportEvents> {
  private final Provider<Application> applicationProvider;

  private final Provider<DataProvider> storeProvider;

  private final Provider<BirthdayManager> birthdayManagerProvider;

  private final Provider<BirthdayEventInterface> eventInterfaceProvider;

  private final Provider<ContactsInterface> contactsInterfaceProvider;

  private final Provider<BackgroundJobManager> backgroundJobManagerProvider;

  private final Provider<FileLogger> fileLoggerProvider;

  public ImportEvents_Factory(Provider<Application> applicationProvider,
      Provider<DataProvider> storeProvider, Provider<BirthdayManager> birthdayManagerProvider,
      Provider<BirthdayEventInterface> eventInterfaceProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<FileLogger> fileLoggerProvider) {
    this.applicationProvider = applicationProvider;
    this.storeProvider = storeProvider;
    this.birthdayManagerProvider = birthdayManagerProvider;
    this.eventInterfaceProvider = eventInterfaceProvider;
    this.contactsInterfaceProvider = contactsInterfaceProvider;
    this.backgroundJobManagerProvider = backgroundJobManagerProvider;
    this.fileLoggerProvider = fileLoggerProvider;
  }

  @Override
  public ImportEvents get() {
    // Makes the seven provider calls in field order; a failing provider ends the call before
    // ImportEvents is constructed.
    return newInstance(applicationProvider.get(), storeProvider.get(), birthdayManagerProvider.get(), eventInterfaceProvider.get(), contactsInterfaceProvider.get(), backgroundJobManagerProvider.get(), fileLoggerProvider.get());
  }

  /**
   * Only forwards the seven providers to the constructor, unchanged and in the same order.
   */
  public static ImportEvents_Factory create(Provider<Application> applicationProvider,
      Provider<DataProvider> storeProvider, Provider<BirthdayManager> birthdayManagerProvider,
      Provider<BirthdayEventInterface> eventInterfaceProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<FileLogger> fileLoggerProvider) {
    return new ImportEvents_Factory(applicationProvider, storeProvider, birthdayManagerProvider, eventInterfaceProvider, contactsInterfaceProvider, backgroundJobManagerProvider, fileLoggerProvider);
  }

  /**
   * Arguments go to the constructor by position, in its order: context, store, birthdayManager,
   * eventInterface, contactsInterface, backgroundJobManager, fileLogger.
   */
  public static ImportEvents newInstance(Application context, DataProvider store,
      BirthdayManager birthdayManager, BirthdayEventInterface eventInterface,
      ContactsInterface contactsInterface, BackgroundJobManager backgroundJobManager,
      FileLogger fileLogger) {
    return new ImportEvents(context, store, birthdayManager, eventInterface, contactsInterface, backgroundJobManager, fileLogger);
  }
}
