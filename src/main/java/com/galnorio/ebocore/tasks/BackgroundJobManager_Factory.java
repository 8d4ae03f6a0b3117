/*
 * Dagger factory that builds a new BackgroundJobManager on every get() call. create() returns one
 * shared factory, which the holder class's static initializer makes on first use.
 */
package com.galnorio.ebocore.tasks;

import dagger.internal.Factory;

public final class BackgroundJobManager_Factory
    implements Factory<BackgroundJobManager> {
  @Override
  public BackgroundJobManager get() {
    return newInstance();
  }

  public static BackgroundJobManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BackgroundJobManager newInstance() {
    return new BackgroundJobManager();
  }

  private static final class InstanceHolder {
    private static final BackgroundJobManager_Factory INSTANCE =
        new BackgroundJobManager_Factory();
  }
}
