/*
 * Builds ClockImpl instances for the injection framework: get and newInstance each construct a
 * fresh ClockImpl, while create hands out one shared factory held in a lazily loaded holder class.
 */
package com.galnorio.ebocore.time;

import dagger.internal.Factory;

public final class ClockImpl_Factory implements Factory<ClockImpl> {
  @Override
  public ClockImpl get() {
    return newInstance();
  }

  public static ClockImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ClockImpl newInstance() {
    return new ClockImpl();
  }

  private static final class InstanceHolder {
    private static final ClockImpl_Factory INSTANCE = new ClockImpl_Factory();
  }
}
