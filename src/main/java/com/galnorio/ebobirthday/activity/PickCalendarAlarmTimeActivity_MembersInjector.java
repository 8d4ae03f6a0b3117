/*
 * Supplies PickCalendarAlarmTimeActivity with its clock and preference store. injectMembers takes
 * one value from each held provider and writes it into the activity through the two static
 * setters, which can also be used on their own.
 */
package com.galnorio.ebobirthday.activity;

import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PickCalendarAlarmTimeActivity_MembersInjector implements MembersInjector<PickCalendarAlarmTimeActivity> {
  private final Provider<Clock> clockProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public PickCalendarAlarmTimeActivity_MembersInjector(Provider<Clock> clockProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.clockProvider = clockProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  public static MembersInjector<PickCalendarAlarmTimeActivity> create(
      Provider<Clock> clockProvider, Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new PickCalendarAlarmTimeActivity_MembersInjector(clockProvider, preferenceInterfaceProvider);
  }

  @Override
  public void injectMembers(PickCalendarAlarmTimeActivity instance) {
    // Each call asks both providers again, so injecting twice may hand the activity new objects,
    // depending on the providers' scope.
    injectClock(instance, clockProvider.get());
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
  }

  // Plain field write with no null check. The activity passes this clock to BirthdayHelper when it
  // computes the preset hour and minute.
  public static void injectClock(PickCalendarAlarmTimeActivity instance, Clock clock) {
    instance.clock = clock;
  }

  public static void injectPreferenceInterface(PickCalendarAlarmTimeActivity instance,
      PreferenceInterface preferenceInterface) {
    instance.preferenceInterface = preferenceInterface;
  }
}
