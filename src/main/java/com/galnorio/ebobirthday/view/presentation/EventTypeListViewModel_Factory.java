/*
 * Dagger factory that builds EventTypeListViewModel instances. get asks the held DataProvider
 * provider for a store on every call and passes it to newInstance, which only calls the
 * constructor; create wraps a given provider in a new factory.
 */
package com.galnorio.ebobirthday.view.presentation;

import com.galnorio.ebobirthday.model.DataProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EventTypeListViewModel_Factory implements Factory<EventTypeListViewModel> {
  private final Provider<DataProvider> storeProvider;

  public EventTypeListViewModel_Factory(Provider<DataProvider> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public EventTypeListViewModel get() {
    // The provider is queried on each call, and each call constructs a new view model rather than
    // returning a cached one.
    return newInstance(storeProvider.get());
  }

  public static EventTypeListViewModel_Factory create(Provider<DataProvider> storeProvider) {
    return new EventTypeListViewModel_Factory(storeProvider);
  }

  public static EventTypeListViewModel newInstance(DataProvider store) {
    return new EventTypeListViewModel(store);
  }
}
