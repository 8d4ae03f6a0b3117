/*
 * Fills a FilterBarView's three injected fields: injectMembers fetches one value from each
 * provider per call, in the order store, event type image provider, theme manager, and passes each
 * to the matching static method, which assigns the field directly. The static methods can also be
 * called one by one with values already obtained.
 */
package com.galnorio.ebobirthday.view;

import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.storage.StorageModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FilterBarView_MembersInjector implements MembersInjector<FilterBarView> {
  private final Provider<DataProvider> storeProvider;

  private final Provider<EventTypeImageProvider> eventTypeImageProvider;

  private final Provider<ListThemeManager> listThemeManagerProvider;

  /**
   * Providers are only stored here; nothing is fetched until injectMembers runs.
   */
  public FilterBarView_MembersInjector(Provider<DataProvider> storeProvider,
      Provider<EventTypeImageProvider> eventTypeImageProvider,
      Provider<ListThemeManager> listThemeManagerProvider) {
    this.storeProvider = storeProvider;
    this.eventTypeImageProvider = eventTypeImageProvider;
    this.listThemeManagerProvider = listThemeManagerProvider;
  }

  public static MembersInjector<FilterBarView> create(Provider<DataProvider> storeProvider,
      Provider<EventTypeImageProvider> eventTypeImageProvider,
      Provider<ListThemeManager> listThemeManagerProvider) {
    return new FilterBarView_MembersInjector(storeProvider, eventTypeImageProvider, listThemeManagerProvider);
  }

  @Override
  public void injectMembers(FilterBarView instance) {
    injectStore(instance, storeProvider.get());
    injectEventTypeImageProvider(instance, eventTypeImageProvider.get());
    injectListThemeManager(instance, listThemeManagerProvider.get());
  }

  /**
   * The qualifier ties this store to the main-database DataProvider, matching the annotation on
   * FilterBarView's field.
   */
  @StorageModule.MainDatabase
  public static void injectStore(FilterBarView instance, DataProvider store) {
    instance.store = store;
  }

  public static void injectEventTypeImageProvider(FilterBarView instance,
      EventTypeImageProvider eventTypeImageProvider) {
    instance.eventTypeImageProvider = eventTypeImageProvider;
  }

  public static void injectListThemeManager(FilterBarView instance,
      ListThemeManager listThemeManager) {
    instance.listThemeManager = listThemeManager;
  }
}
