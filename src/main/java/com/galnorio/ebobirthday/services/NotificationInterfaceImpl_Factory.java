/*
 * Factory for the no-argument NotificationInterfaceImpl. create returns one shared factory kept in
 * a holder class, and get builds a new implementation on each call.
 */
package com.galnorio.ebobirthday.services;

import dagger.internal.Factory;

public final class NotificationInterfaceImpl_Factory implements Factory<NotificationInterfaceImpl> {
  @Override
  public NotificationInterfaceImpl get() {
    return newInstance();
  }

  public static NotificationInterfaceImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NotificationInterfaceImpl newInstance() {
    return new NotificationInterfaceImpl();
  }

  /**
   * The JVM initializes INSTANCE when create first touches this holder class, so no explicit
   * locking is needed.
   */
  private static final class InstanceHolder {
    private static final NotificationInterfaceImpl_Factory INSTANCE = new NotificationInterfaceImpl_Factory();
  }
}
