/*
 * Fills the preferenceInterface field of RelinkContactsActivity from a Provider stored at
 * construction. injectMembers calls get() on each call and passes the result to the static setter,
 * which assigns the field directly.
 */
package com.galnorio.ebobirthday.activity;

import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RelinkContactsActivity_MembersInjector implements MembersInjector<RelinkContactsActivity> {
  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public RelinkContactsActivity_MembersInjector(
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  public static MembersInjector<RelinkContactsActivity> create(
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new RelinkContactsActivity_MembersInjector(preferenceInterfaceProvider);
  }

  @Override
  public void injectMembers(RelinkContactsActivity instance) {
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
  }

  /**
   * Direct assignment requires the field to be non-private and this class to sit in the activity's
   * package.
   */
  public static void injectPreferenceInterface(RelinkContactsActivity instance,
      PreferenceInterface preferenceInterface) {
    instance.preferenceInterface = preferenceInterface;
  }
}
