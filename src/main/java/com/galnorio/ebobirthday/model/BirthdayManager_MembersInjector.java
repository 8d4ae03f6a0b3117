/*
 * Fills the nine dependency fields of an already constructed BirthdayManager from Dagger
 * providers. The injector keeps one provider per field from construction. Each injectMembers call
 * asks every provider for a value and writes it straight into the matching field of the instance,
 * so those fields must stay non-private and non-final for these assignments to compile. The static
 * inject helpers do one field each and can also be called alone to set a single dependency.
 */
package com.galnorio.ebobirthday.model;

import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BirthdayManager_MembersInjector
    implements MembersInjector<BirthdayManager> {
  /**
   * One provider per injected field; get() is called on them only inside injectMembers, so the
   * values are taken at injection time rather than at construction.
   */
  private final Provider<BirthdayEventInterface> eventInterfaceProvider;

  private final Provider<CalendarInterface> calendarInterfaceProvider;

  private final Provider<CalendarManager> calendarManagerProvider;

  private final Provider<ContactNotes> contactNotesProvider;

  private final Provider<ContactsBirthdayInterface> contactsBirthdayInterfaceProvider;

  private final Provider<ContactsInterface> contactsInterfaceProvider;

  private final Provider<DataProvider> birthdayStoreProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  /**
   * Only stores the providers; no provider is queried here, so building the injector has no side
   * effects on the dependency graph.
   */
  public BirthdayManager_MembersInjector(
      Provider<BirthdayEventInterface> eventInterfaceProvider,
      Provider<CalendarInterface> calendarInterfaceProvider,
      Provider<CalendarManager> calendarManagerProvider,
      Provider<ContactNotes> contactNotesProvider,
      Provider<ContactsBirthdayInterface> contactsBirthdayInterfaceProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<DataProvider> birthdayStoreProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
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
   * Static entry point equivalent to the constructor; the argument order must match the
   * constructor's parameter list exactly, since all nine parameters are positional.
   */
  public static MembersInjector<BirthdayManager> create(
      Provider<BirthdayEventInterface> eventInterfaceProvider,
      Provider<CalendarInterface> calendarInterfaceProvider,
      Provider<CalendarManager> calendarManagerProvider,
      Provider<ContactNotes> contactNotesProvider,
      Provider<ContactsBirthdayInterface> contactsBirthdayInterfaceProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<DataProvider> birthdayStoreProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new BirthdayManager_MembersInjector(eventInterfaceProvider, calendarInterfaceProvider, calendarManagerProvider, contactNotesProvider, contactsBirthdayInterfaceProvider, contactsInterfaceProvider, birthdayStoreProvider, dateFormatterProvider, preferenceInterfaceProvider);
  }

  @Override
  public void injectMembers(BirthdayManager instance) {
    injectEventInterface(instance, eventInterfaceProvider.get());
    injectCalendarInterface(instance, calendarInterfaceProvider.get());
    injectCalendarManager(instance, calendarManagerProvider.get());
    injectContactNotes(instance, contactNotesProvider.get());
    injectContactsBirthdayInterface(instance, contactsBirthdayInterfaceProvider.get());
    injectContactsInterface(instance, contactsInterfaceProvider.get());
    injectBirthdayStore(instance, birthdayStoreProvider.get());
    injectDateFormatter(instance, dateFormatterProvider.get());
    injectPreferenceInterface(instance, preferenceInterfaceProvider.get());
  }

  /**
   * Each static helper writes directly to the field with no null check, so a null value from a
   * provider ends up stored as is.
   */
  public static void injectEventInterface(BirthdayManager instance,
      BirthdayEventInterface eventInterface) {
    instance.eventInterface = eventInterface;
  }

  public static void injectCalendarInterface(BirthdayManager instance,
      CalendarInterface calendarInterface) {
    instance.calendarInterface = calendarInterface;
  }

  public static void injectCalendarManager(BirthdayManager instance,
      CalendarManager calendarManager) {
    instance.calendarManager = calendarManager;
  }

  public static void injectContactNotes(BirthdayManager instance, ContactNotes contactNotes) {
    instance.contactNotes = contactNotes;
  }

  public static void injectContactsBirthdayInterface(BirthdayManager instance,
      ContactsBirthdayInterface contactsBirthdayInterface) {
    instance.contactsBirthdayInterface = contactsBirthdayInterface;
  }

  public static void injectContactsInterface(BirthdayManager instance,
      ContactsInterface contactsInterface) {
    instance.contactsInterface = contactsInterface;
  }

  /**
   * Mirrors the qualifier on the birthdayStore field, marking that it is fed by the DataProvider
   * bound under StorageModule.MainDatabase rather than an unqualified DataProvider binding.
   */
  @StorageModule.MainDatabase
  public static void injectBirthdayStore(BirthdayManager instance, DataProvider birthdayStore) {
    instance.birthdayStore = birthdayStore;
  }

  public static void injectDateFormatter(BirthdayManager instance, DateFormatter dateFormatter) {
    instance.dateFormatter = dateFormatter;
  }

  public static void injectPreferenceInterface(BirthdayManager instance,
      PreferenceInterface preferenceInterface) {
    instance.preferenceInterface = preferenceInterface;
  }
}
