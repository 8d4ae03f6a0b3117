/*
 * Fills the remoteConfig field of PreferenceHoneycombActivity.Prefs7 with a BirthdayRemoteConfig
 * taken from a Provider stored at construction. injectMembers calls get() once per call and passes
 * the result to the static setter, which writes the field directly.
 */
package com.galnorio.ebobirthday.activity;

import com.galnorio.ebobirthday.config.BirthdayRemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreferenceHoneycombActivity_Prefs7_MembersInjector implements MembersInjector<PreferenceHoneycombActivity.Prefs7> {
  private final Provider<BirthdayRemoteConfig> remoteConfigProvider;

  public PreferenceHoneycombActivity_Prefs7_MembersInjector(
      Provider<BirthdayRemoteConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<PreferenceHoneycombActivity.Prefs7> create(
      Provider<BirthdayRemoteConfig> remoteConfigProvider) {
    return new PreferenceHoneycombActivity_Prefs7_MembersInjector(remoteConfigProvider);
  }

  @Override
  public void injectMembers(PreferenceHoneycombActivity.Prefs7 instance) {
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  /**
   * Plain assignment with no null check. It can be called alone to set the config without a
   * provider.
   */
  public static void injectRemoteConfig(PreferenceHoneycombActivity.Prefs7 instance,
      BirthdayRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
