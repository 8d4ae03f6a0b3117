/*
 * Builds DataProvider objects on demand from five injected providers, checking each provider once
 * at construction and each provided value on every create() call. The constructor only stores the
 * providers. create() takes one value from each provider and passes them to the DataProvider
 * constructor in the same order they are declared here, so a DataProvider gets whatever each
 * provider returns at the moment create() runs.
 */
package com.galnorio.ebobirthday.model;

import android.app.Application;

import com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations;
import com.galnorio.ebocore.time.Clock;
import com.google.common.util.concurrent.ListeningExecutorService;

import javax.inject.Inject;
import javax.inject.Provider;

public final class DataProviderFactory {
  private final Provider<Application> applicationProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<ContactsInterface> contactsInterfaceProvider;
  private final Provider<ListeningExecutorService> queryExecutorProvider;
  private final Provider<DateFormatter> dateFormatterProvider;

  @Inject
  public DataProviderFactory(Provider<Application> applicationProvider,
                      Provider<Clock> clockProvider,
                      Provider<ContactsInterface> contactsInterfaceProvider,
                      @ThreadingAnnotations.BackgroundExecutor Provider<ListeningExecutorService> queryExecutorProvider,
                      Provider<DateFormatter> dateFormatterProvider) {
    // A null provider fails immediately with a NullPointerException carrying its parameter
    // position, 1 for the application through 5 for the date formatter.
    this.applicationProvider =
        checkNotNull(applicationProvider, 1);
    this.clockProvider = checkNotNull(clockProvider, 2);
    this.contactsInterfaceProvider = checkNotNull(contactsInterfaceProvider, 3);
    this.queryExecutorProvider = checkNotNull(queryExecutorProvider, 4);
    this.dateFormatterProvider = checkNotNull(dateFormatterProvider, 5);
  }

  /**
   * A value only fails when create() runs; a null from any provider raises NullPointerException
   * with that same position number.
   */
  public DataProvider create() {
    return new DataProvider(
        checkNotNull(applicationProvider.get(), 1),
        checkNotNull(clockProvider.get(), 2),
        checkNotNull(contactsInterfaceProvider.get(), 3),
        checkNotNull(queryExecutorProvider.get(), 4),
        checkNotNull(dateFormatterProvider.get(), 5));
  }

  /**
   * Returns the instance unchanged so it can sit inline in an assignment or argument list; the
   * index appears only in the exception message.
   */
  private static <T> T checkNotNull(T instance, int argumentIndex) {
    if (instance == null) {
      throw new NullPointerException(
          "@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
              + argumentIndex);
    }
    return instance;
  }
}
