/*
 * Supplies ContactPhotoLoader instances for Dagger; the loader takes no dependencies, so one
 * shared factory serves every caller.
 */
package com.galnorio.ebobirthday.bgjobs;

import dagger.internal.Factory;

public final class ContactPhotoLoader_Factory implements Factory<ContactPhotoLoader> {
  @Override
  public ContactPhotoLoader get() {
    return newInstance();
  }

  public static ContactPhotoLoader_Factory create() {
    // InstanceHolder creates the shared factory on first use.
    return InstanceHolder.INSTANCE;
  }

  public static ContactPhotoLoader newInstance() {
    return new ContactPhotoLoader();
  }

  private static final class InstanceHolder {
    private static final ContactPhotoLoader_Factory INSTANCE = new ContactPhotoLoader_Factory();
  }
}
