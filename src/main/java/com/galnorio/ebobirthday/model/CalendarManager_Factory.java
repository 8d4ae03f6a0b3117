/*
 * Dagger factory that builds CalendarManager from providers of its three dependencies, fetching
 * each value only when get() runs. get() does no caching, so each call yields a new instance.
 * create() wraps the providers in a factory, and newInstance() builds from values the caller
 * already holds.
 */
package com.galnorio.ebobirthday.model;

import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarManager_Factory implements Factory<CalendarManager> {
  private final Provider<CalendarInterface> calendarInterfaceProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  private final Provider<Clock> clockProvider;

  public CalendarManager_Factory(Provider<CalendarInterface> calendarInterfaceProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider, Provider<Clock> clockProvider) {
    this.calendarInterfaceProvider = calendarInterfaceProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public CalendarManager get() {
    // Fresh values are fetched from all three providers on every call.
    return newInstance(calendarInterfaceProvider.get(), preferenceInterfaceProvider.get(), clockProvider.get());
  }

  public static CalendarManager_Factory create(
      Provider<CalendarInterface> calendarInterfaceProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider, Provider<Clock> clockProvider) {
    return new CalendarManager_Factory(calendarInterfaceProvider, preferenceInterfaceProvider, clockProvider);
  }

  public static CalendarManager newInstance(CalendarInterface calendarInterface,
      PreferenceInterface preferenceInterface, Clock clock) {
    return new CalendarManager(calendarInterface, preferenceInterface, clock);
  }
}
