/*
 * Builds BirthdayManager in two stages. It constructs the object with the Application, then sets
 * each remaining dependency through BirthdayManager_MembersInjector. Each dependency is fetched
 * from its own provider when get is called, so every call produces a newly wired instance.
 */
package com.galnorio.ebobirthday.model;

import android.app.Application;

import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BirthdayManager_Factory implements Factory<BirthdayManager> {
  /**
   * Used only for the constructor argument, which the constructor ignores.
   */
  private final Provider<Application> appProvider;

  private final Provider<BirthdayEventInterface> eventInterfaceProvider;

  private final Provider<CalendarInterface> calendarInterfaceProvider;

  private final Provider<CalendarManager> calendarManagerProvider;

  private final Provider<ContactNotes> contactNotesProvider;

  private final Provider<ContactsBirthdayInterface> contactsBirthdayInterfaceProvider;

  private final Provider<ContactsInterface> contactsInterfaceProvider;

  private final Provider<DataProvider> birthdayStoreProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public BirthdayManager_Factory(Provider<Application> appProvider,
      Provider<BirthdayEventInterface> eventInterfaceProvider,
      Provider<CalendarInterface> calendarInterfaceProvider,
      Provider<CalendarManager> calendarManagerProvider,
      Provider<ContactNotes> contactNotesProvider,
      Provider<ContactsBirthdayInterface> contactsBirthdayInterfaceProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<DataProvider> birthdayStoreProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.appProvider = appProvider;
    this.eventInterfaceProvider = eventInterfaceProvider;
    this.calendarInterfaceProvider = calendarInterfaceProvider;
    this.calendarManagerProvider = calendarManagerProvider;
    this.contactNotesProvider = contactNotesProvider;
    this.contactsBirthdayInterfaceProvider = contactsBirthdayInterfaceProvider;
    this.contactsInterfaceProvider = contactsInterfaceProvider;
    this.birthdayStoreProvider = birthdayStoreProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  /**
   * The constructor takes only the Application, so nine dependencies are assigned after
   * construction. Each inject call sets a different field, so their order does not matter; what
   * matters is that all run before the instance is returned.
   */
  @Override
  public BirthdayManager get() {
    BirthdayManager instance = newInstance(appProvider.get());
    BirthdayManager_MembersInjector.injectEventInterface(instance, eventInterfaceProvider.get());
    BirthdayManager_MembersInjector.injectCalendarInterface(instance, calendarInterfaceProvider.get());
    BirthdayManager_MembersInjector.injectCalendarManager(instance, calendarManagerProvider.get());
    BirthdayManager_MembersInjector.injectContactNotes(instance, contactNotesProvider.get());
    BirthdayManager_MembersInjector.injectContactsBirthdayInterface(instance, contactsBirthdayInterfaceProvider.get());
    BirthdayManager_MembersInjector.injectContactsInterface(instance, contactsInterfaceProvider.get());
    BirthdayManager_MembersInjector.injectBirthdayStore(instance, birthdayStoreProvider.get());
    BirthdayManager_MembersInjector.injectDateFormatter(instance, dateFormatterProvider.get());
    BirthdayManager_MembersInjector.injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; no dependency is fetched until get is called.
   */
  public static BirthdayManager_Factory create(Provider<Application> appProvider,
      Provider<BirthdayEventInterface> eventInterfaceProvider,
      Provider<CalendarInterface> calendarInterfaceProvider,
      Provider<CalendarManager> calendarManagerProvider,
      Provider<ContactNotes> contactNotesProvider,
      Provider<ContactsBirthdayInterface> contactsBirthdayInterfaceProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<DataProvider> birthdayStoreProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new BirthdayManager_Factory(appProvider, eventInterfaceProvider, calendarInterfaceProvider, calendarManagerProvider, contactNotesProvider, contactsBirthdayInterfaceProvider, contactsInterfaceProvider, birthdayStoreProvider, dateFormatterProvider, preferenceInterfaceProvider);
  }

  /**
   * Returns an object whose injected fields are still null; get adds them, and any other caller
   * would have to inject them itself.
   */
  public static BirthdayManager newInstance(Application app) {
    return new BirthdayManager(app);
  }
}
