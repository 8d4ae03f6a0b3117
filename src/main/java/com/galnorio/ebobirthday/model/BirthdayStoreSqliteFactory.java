/*
 * Creates BirthdayStoreSqlite instances, taking the Context from the caller and the Clock and
 * read-only executor from injected providers. Both providers are queried again on every create
 * call, not once at construction. Every argument and provided value is checked for null first.
 */
package com.galnorio.ebobirthday.model;

import android.content.Context;

import com.galnorio.ebobirthday.bgjobs.ThreadingAnnotations;
import com.galnorio.ebocore.time.Clock;

import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Provider;

public final class BirthdayStoreSqliteFactory {
  private final Provider<Clock> clockProvider;
  private final Provider<ExecutorService> readOnlyExecutorServiceProvider;

  @Inject
  public BirthdayStoreSqliteFactory(
      Provider<Clock> clockProvider,
      @ThreadingAnnotations.ReadOnlyExecutor Provider<ExecutorService> readOnlyExecutorServiceProvider) {
    this.clockProvider = checkNotNull(clockProvider, 1);
    this.readOnlyExecutorServiceProvider =
        checkNotNull(readOnlyExecutorServiceProvider, 2);
  }

  public BirthdayStoreSqlite create(Context context) {
    return new BirthdayStoreSqlite(checkNotNull(context, 1),
        checkNotNull(clockProvider.get(), 2),
        checkNotNull(readOnlyExecutorServiceProvider.get(), 3));
  }

  /**
   * Throws NullPointerException naming the 1-based position of the null argument; in create, a
   * null context reports 1, a null clock 2 and a null executor 3.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException(
          "@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
              + argumentIndex);
    }

    return reference;
  }
}
