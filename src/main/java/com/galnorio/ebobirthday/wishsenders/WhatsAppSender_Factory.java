/*
 * Dagger factory for WhatsAppSender, which takes no dependencies: create() always returns the
 * single lazily held factory, and each get() builds a new WhatsAppSender.
 */
package com.galnorio.ebobirthday.wishsenders;

import dagger.internal.Factory;

public final class WhatsAppSender_Factory implements Factory<WhatsAppSender> {
  @Override
  public WhatsAppSender get() {
    return newInstance();
  }

  public static WhatsAppSender_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WhatsAppSender newInstance() {
    return new WhatsAppSender();
  }

  private static final class InstanceHolder {
    private static final WhatsAppSender_Factory INSTANCE = new WhatsAppSender_Factory();
  }
}
