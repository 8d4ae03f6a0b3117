/*
 * Implements Dagger's MembersInjector for MiniActionsActivity. It holds one provider for the
 * preference store, and on each injectMembers call it takes a value from that provider and writes
 * it into the activity.
 */
package com.galnorio.ebobirthday.activity;

import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MiniActionsActivity_MembersInjector implements MembersInjector<MiniActionsActivity> {
  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public MiniActionsActivity_MembersInjector(
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  public static MembersInjector<MiniActionsActivity> create(
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new MiniActionsActivity_MembersInjector(preferenceInterfaceProvider);
  }

  @Override
  public void injectMembers(MiniActionsActivity instance) {
    // Asks the provider again on every call, so injecting the same activity twice may assign a
    // different object, depending on the provider's scope.
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
  }

  public static void injectPreferenceInterface(MiniActionsActivity instance,
      PreferenceInterface preferenceInterface) {
    // Writes the field directly with no null check, so the activity's field cannot be private.
    instance.preferenceInterface = preferenceInterface;
  }
}
