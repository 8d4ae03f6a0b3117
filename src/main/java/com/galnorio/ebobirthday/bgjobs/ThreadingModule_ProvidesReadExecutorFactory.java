/*
 * Supplies ThreadingModule's read executor through the Factory interface. get and the static
 * method both delegate to the module and reject a null result. The factory keeps no instance of
 * its own.
 */
package com.galnorio.ebobirthday.bgjobs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ThreadingModule_ProvidesReadExecutorFactory implements Factory<ExecutorService> {
  private final ThreadingModule module;

  public ThreadingModule_ProvidesReadExecutorFactory(ThreadingModule module) {
    this.module = module;
  }

  @Override
  public ExecutorService get() {
    return providesReadExecutor(module);
  }

  public static ThreadingModule_ProvidesReadExecutorFactory create(ThreadingModule module) {
    return new ThreadingModule_ProvidesReadExecutorFactory(module);
  }

  public static ExecutorService providesReadExecutor(ThreadingModule instance) {
    // Throws if the module's method returns null, rather than passing null on to the caller.
    return Preconditions.checkNotNullFromProvides(instance.providesReadExecutor());
  }
}
