/*
 * Dagger factory for FakePreferenceInterface, which needs no dependencies; get builds a new
 * instance each call.
 */
package com.galnorio.ebocore.preferences.testing;

import dagger.internal.Factory;

public final class FakePreferenceInterface_Factory implements Factory<FakePreferenceInterface> {
  @Override
  public FakePreferenceInterface get() {
    return newInstance();
  }

  public static FakePreferenceInterface_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FakePreferenceInterface newInstance() {
    return new FakePreferenceInterface();
  }

  /**
   * The holder defers creating the shared factory until create first runs, and every create
   * returns that one instance.
   */
  private static final class InstanceHolder {
    private static final FakePreferenceInterface_Factory INSTANCE = new FakePreferenceInterface_Factory();
  }
}
