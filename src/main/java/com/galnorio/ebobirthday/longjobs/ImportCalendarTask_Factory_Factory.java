/*
 * Supplies ImportCalendarTask.Factory objects for Dagger. The constructor, or the static create(),
 * stores eight providers. Each get() call asks every provider for a value once and hands the eight
 * values, in a fixed order, to newInstance, which calls the ImportCalendarTask.Factory
 * constructor. newInstance can also be called on its own with values already in hand, skipping the
 * providers.
 */
package com.galnorio.ebobirthday.longjobs;

import android.app.Application;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.CalendarInterface;
import com.galnorio.ebobirthday.model.ContactsBirthdayInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeps none of the objects it builds, so every get() returns a new ImportCalendarTask.Factory;
 * sharing one Factory has to be arranged by whoever calls get().
 */
public final class ImportCalendarTask_Factory_Factory implements Factory<ImportCalendarTask.Factory> {
  private final Provider<Application> applicationProvider;

  private final Provider<AnalyticsInterface> analyticsInterfaceProvider;

  private final Provider<ListeningExecutorService> backgroundExecutorServiceProvider;

  private final Provider<BirthdayManager> birthdayManagerProvider;

  /**
   * Feeds the DataProvider that newInstance passes as the fifth argument, after the
   * BirthdayManager and before the CalendarInterface.
   */
  private final Provider<DataProvider> birthdayStoreProvider;

  private final Provider<CalendarInterface> calendarInterfaceProvider;

  private final Provider<ContactsBirthdayInterface> contactsBirthdayInterfaceProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  public ImportCalendarTask_Factory_Factory(
      Provider<Application> applicationProvider,
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<ListeningExecutorService> backgroundExecutorServiceProvider,
      Provider<BirthdayManager> birthdayManagerProvider,
      Provider<DataProvider> birthdayStoreProvider,
      Provider<CalendarInterface> calendarInterfaceProvider,
      Provider<ContactsBirthdayInterface> contactsBirthdayInterfaceProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    this.applicationProvider = applicationProvider;
    this.analyticsInterfaceProvider = analyticsInterfaceProvider;
    this.backgroundExecutorServiceProvider = backgroundExecutorServiceProvider;
    this.birthdayManagerProvider = birthdayManagerProvider;
    this.birthdayStoreProvider = birthdayStoreProvider;
    this.calendarInterfaceProvider = calendarInterfaceProvider;
    this.contactsBirthdayInterfaceProvider = contactsBirthdayInterfaceProvider;
    this.dateFormatterProvider = dateFormatterProvider;
  }

  @Override
  public ImportCalendarTask.Factory get() {
    return newInstance(applicationProvider.get(), analyticsInterfaceProvider.get(), backgroundExecutorServiceProvider.get(), birthdayManagerProvider.get(), birthdayStoreProvider.get(), calendarInterfaceProvider.get(), contactsBirthdayInterfaceProvider.get(), dateFormatterProvider.get());
  }

  /**
   * Only forwards its eight providers to the constructor, unchanged and in the same order.
   */
  public static ImportCalendarTask_Factory_Factory create(
      Provider<Application> applicationProvider,
      Provider<AnalyticsInterface> analyticsInterfaceProvider,
      Provider<ListeningExecutorService> backgroundExecutorServiceProvider,
      Provider<BirthdayManager> birthdayManagerProvider,
      Provider<DataProvider> birthdayStoreProvider,
      Provider<CalendarInterface> calendarInterfaceProvider,
      Provider<ContactsBirthdayInterface> contactsBirthdayInterfaceProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    return new ImportCalendarTask_Factory_Factory(applicationProvider, analyticsInterfaceProvider, backgroundExecutorServiceProvider, birthdayManagerProvider, birthdayStoreProvider, calendarInterfaceProvider, contactsBirthdayInterfaceProvider, dateFormatterProvider);
  }

  /**
   * Despite the parameter names, every argument here is an already-resolved value, not a Provider,
   * and the eight values must follow the order of the ImportCalendarTask.Factory constructor.
   */
  public static ImportCalendarTask.Factory newInstance(Application applicationProvider,
      AnalyticsInterface analyticsInterfaceProvider,
      ListeningExecutorService backgroundExecutorServiceProvider,
      BirthdayManager birthdayManagerProvider, DataProvider birthdayStoreProvider,
      CalendarInterface calendarInterfaceProvider,
      ContactsBirthdayInterface contactsBirthdayInterfaceProvider,
      DateFormatter dateFormatterProvider) {
    // The arguments are passed by position, so this order is the only link between each value and
    // the constructor parameter it fills.
    return new ImportCalendarTask.Factory(applicationProvider, analyticsInterfaceProvider, backgroundExecutorServiceProvider, birthdayManagerProvider, birthdayStoreProvider, calendarInterfaceProvider, contactsBirthdayInterfaceProvider, dateFormatterProvider);
  }
}
