/*
 * Supplies ThreadingModule's background executor through the Factory interface. Both get and the
 * static method call the module, and each of them fails if the module returns null. The factory
 * itself stores no instance, so caching depends on how it is wrapped.
 */
package com.galnorio.ebobirthday.bgjobs;

import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ThreadingModule_ProvidesBackgroundExecutorFactory implements Factory<ListeningExecutorService> {
  private final ThreadingModule module;

  public ThreadingModule_ProvidesBackgroundExecutorFactory(ThreadingModule module) {
    this.module = module;
  }

  @Override
  public ListeningExecutorService get() {
    return providesBackgroundExecutor(module);
  }

  public static ThreadingModule_ProvidesBackgroundExecutorFactory create(ThreadingModule module) {
    return new ThreadingModule_ProvidesBackgroundExecutorFactory(module);
  }

  public static ListeningExecutorService providesBackgroundExecutor(ThreadingModule instance) {
    // checkNotNullFromProvides throws if the @Provides method returned null, so a null executor is
    // never handed to callers.
    return Preconditions.checkNotNullFromProvides(instance.providesBackgroundExecutor());
  }
}
