/*
 * Assigns LogViewActivity's preference field. injectMembers fetches a value from the provider and
 * passes it to a static setter that writes the package-private field directly. The setter can also
 * be called on its own.
 */
package com.galnorio.ebobirthday.activity;

import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LogViewActivity_MembersInjector implements MembersInjector<LogViewActivity> {
  // Kept as a provider, so each injectMembers call fetches its value through get().
  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public LogViewActivity_MembersInjector(
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  // Static factory with the same argument as the constructor.
  public static MembersInjector<LogViewActivity> create(
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new LogViewActivity_MembersInjector(preferenceInterfaceProvider);
  }

  @Override
  public void injectMembers(LogViewActivity instance) {
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
  }

  public static void injectPreferenceInterface(LogViewActivity instance,
      PreferenceInterface preferenceInterface) {
    instance.preferenceInterface = preferenceInterface;
  }
}
