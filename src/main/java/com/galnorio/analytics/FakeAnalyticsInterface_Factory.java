/*
 * Dagger factory that builds a fresh FakeAnalyticsInterface on each get, while create always
 * returns the one factory held lazily in InstanceHolder.
 */
package com.galnorio.analytics;

import dagger.internal.Factory;

public final class FakeAnalyticsInterface_Factory implements Factory<FakeAnalyticsInterface> {
  @Override
  public FakeAnalyticsInterface get() {
    return newInstance();
  }

  public static FakeAnalyticsInterface_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FakeAnalyticsInterface newInstance() {
    return new FakeAnalyticsInterface();
  }

  private static final class InstanceHolder {
    private static final FakeAnalyticsInterface_Factory INSTANCE = new FakeAnalyticsInterface_Factory();
  }
}
