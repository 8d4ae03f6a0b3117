/*
 * Dagger factory for SmsSender, which has no dependencies: create() returns one shared factory
 * held lazily, and each get() makes a new SmsSender.
 */
package com.galnorio.ebobirthday.wishsenders;

import dagger.internal.Factory;

public final class SmsSender_Factory implements Factory<SmsSender> {
  @Override
  public SmsSender get() {
    return newInstance();
  }

  public static SmsSender_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SmsSender newInstance() {
    return new SmsSender();
  }

  private static final class InstanceHolder {
    private static final SmsSender_Factory INSTANCE = new SmsSender_Factory();
  }
}
