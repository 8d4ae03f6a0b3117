/*
 * Fills the one injectable field of PreferenceHoneycombActivity.Prefs1, its PreferenceInterface,
 * from a Provider stored at construction. injectMembers calls get() and passes the result to the
 * static setter. That setter assigns the field directly and can also be used alone.
 */
package com.galnorio.ebobirthday.activity;

import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreferenceHoneycombActivity_Prefs1_MembersInjector implements MembersInjector<PreferenceHoneycombActivity.Prefs1> {
  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public PreferenceHoneycombActivity_Prefs1_MembersInjector(
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  public static MembersInjector<PreferenceHoneycombActivity.Prefs1> create(
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new PreferenceHoneycombActivity_Prefs1_MembersInjector(preferenceInterfaceProvider);
  }

  @Override
  public void injectMembers(PreferenceHoneycombActivity.Prefs1 instance) {
    // get() runs on every call, so each injected Prefs1 receives whatever the provider returns at
    // that moment.
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
  }

  public static void injectPreferenceInterface(PreferenceHoneycombActivity.Prefs1 instance,
      PreferenceInterface preferenceInterface) {
    instance.preferenceInterface = preferenceInterface;
  }
}
