/*
 * Dagger factory for EmailSender, which has no dependencies: create() returns one shared factory
 * held lazily in InstanceHolder, and each get() builds a new EmailSender.
 */
package com.galnorio.ebobirthday.wishsenders;

import dagger.internal.Factory;

public final class EmailSender_Factory implements Factory<EmailSender> {
  @Override
  public EmailSender get() {
    return newInstance();
  }

  public static EmailSender_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EmailSender newInstance() {
    return new EmailSender();
  }

  private static final class InstanceHolder {
    private static final EmailSender_Factory INSTANCE = new EmailSender_Factory();
  }
}
