/*
 * Builds FakeClock instances for the injection framework: get and newInstance construct a fresh
 * FakeClock on each call, while create returns one shared factory held in a lazily loaded holder
 * class.
 */
package com.galnorio.ebocore.time.testing;

import dagger.internal.Factory;

public final class FakeClock_Factory implements Factory<FakeClock> {
  @Override
  public FakeClock get() {
    return newInstance();
  }

  public static FakeClock_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FakeClock newInstance() {
    return new FakeClock();
  }

  private static final class InstanceHolder {
    private static final FakeClock_Factory INSTANCE = new FakeClock_Factory();
  }
}
