/*
 * Dagger Factory that builds BirthdayStoreSqliteFactory from a Clock provider and an executor
 * provider. The providers themselves, not their current values, are handed on, so the clock and
 * executor are only resolved later, each time BirthdayStoreSqliteFactory.create runs.
 */
package com.galnorio.ebobirthday.model;

import com.galnorio.ebocore.time.Clock;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class BirthdayStoreSqliteFactory_Factory implements Factory<BirthdayStoreSqliteFactory> {
  private final Provider<Clock> clockProvider;

  private final Provider<ExecutorService> readOnlyExecutorServiceProvider;

  public BirthdayStoreSqliteFactory_Factory(Provider<Clock> clockProvider,
      Provider<ExecutorService> readOnlyExecutorServiceProvider) {
    this.clockProvider = clockProvider;
    this.readOnlyExecutorServiceProvider = readOnlyExecutorServiceProvider;
  }

  @Override
  public BirthdayStoreSqliteFactory get() {
    // Each call builds a new BirthdayStoreSqliteFactory; nothing is cached, so scoping is left to
    // the surrounding component.
    return newInstance(clockProvider, readOnlyExecutorServiceProvider);
  }

  public static BirthdayStoreSqliteFactory_Factory create(Provider<Clock> clockProvider,
      Provider<ExecutorService> readOnlyExecutorServiceProvider) {
    return new BirthdayStoreSqliteFactory_Factory(clockProvider, readOnlyExecutorServiceProvider);
  }

  public static BirthdayStoreSqliteFactory newInstance(Provider<Clock> clockProvider,
      Provider<ExecutorService> readOnlyExecutorServiceProvider) {
    return new BirthdayStoreSqliteFactory(clockProvider, readOnlyExecutorServiceProvider);
  }
}
