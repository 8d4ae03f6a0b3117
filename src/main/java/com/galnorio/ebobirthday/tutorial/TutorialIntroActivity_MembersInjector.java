/*
 * Dagger MembersInjector that fills the PreferenceInterface field of a TutorialIntroActivity after
 * the activity is created. The provider is held and queried on each injectMembers call. The static
 * injectPreferenceInterface method does the actual field write, so callers that already hold a
 * PreferenceInterface can inject it without a provider.
 */
package com.galnorio.ebobirthday.tutorial;

import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TutorialIntroActivity_MembersInjector implements MembersInjector<TutorialIntroActivity> {
  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public TutorialIntroActivity_MembersInjector(
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  public static MembersInjector<TutorialIntroActivity> create(
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new TutorialIntroActivity_MembersInjector(preferenceInterfaceProvider);
  }

  @Override
  public void injectMembers(TutorialIntroActivity instance) {
    // A fresh get() is made on every injection, so whether instances are shared depends on the
    // provider's scope.
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
  }

  public static void injectPreferenceInterface(TutorialIntroActivity instance,
      PreferenceInterface preferenceInterface) {
    // Writes the field directly, so it must be non-private and visible within this package.
    instance.preferenceInterface = preferenceInterface;
  }
}
