/*
 * Supplies ThreadingModule's main-thread executor through the Factory interface. On each get it
 * first takes the Application from its provider and then calls the module with it. The static
 * method lets callers that already hold both values skip the providers. A null result from the
 * module throws instead of being returned.
 */
package com.galnorio.ebobirthday.bgjobs;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ThreadingModule_ProvidesMainThreadExecutorFactory implements Factory<Executor> {
  private final ThreadingModule module;

  private final Provider<Application> applicationProvider;

  public ThreadingModule_ProvidesMainThreadExecutorFactory(ThreadingModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Executor get() {
    // The Application is fetched lazily, at get time, rather than when the factory is built.
    return providesMainThreadExecutor(module, applicationProvider.get());
  }

  public static ThreadingModule_ProvidesMainThreadExecutorFactory create(ThreadingModule module,
      Provider<Application> applicationProvider) {
    return new ThreadingModule_ProvidesMainThreadExecutorFactory(module, applicationProvider);
  }

  public static Executor providesMainThreadExecutor(ThreadingModule instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.providesMainThreadExecutor(application));
  }
}
