/*
 * Sets TestPrep's preferenceInterface field. injectMembers takes a value from the provider on each
 * call and passes it to the static setter. Code that already holds an instance can also call that
 * setter directly. It reaches the package-private field because it shares TestPrep's package.
 */
package com.galnorio.ebobirthday.bgjobs;

import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TestPrep_MembersInjector implements MembersInjector<TestPrep> {
  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public TestPrep_MembersInjector(Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  public static MembersInjector<TestPrep> create(
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new TestPrep_MembersInjector(preferenceInterfaceProvider);
  }

  @Override
  public void injectMembers(TestPrep instance) {
    // A new provider.get() on every injection; whether the same object comes back depends on the
    // provider's binding.
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
  }

  public static void injectPreferenceInterface(TestPrep instance,
      PreferenceInterface preferenceInterface) {
    instance.preferenceInterface = preferenceInterface;
  }
}
