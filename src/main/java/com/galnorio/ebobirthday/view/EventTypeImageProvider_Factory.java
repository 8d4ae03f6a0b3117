/*
 * Builds EventTypeImageProvider instances: get fetches an Activity and a DataProvider from its two
 * providers on each call and passes them to newInstance, which calls the constructor. create only
 * wraps the providers without fetching anything.
 */
package com.galnorio.ebobirthday.view;

import android.app.Activity;

import com.galnorio.ebobirthday.model.DataProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventTypeImageProvider_Factory implements Factory<EventTypeImageProvider> {
  private final Provider<Activity> activityProvider;

  private final Provider<DataProvider> storeProvider;

  public EventTypeImageProvider_Factory(Provider<Activity> activityProvider,
      Provider<DataProvider> storeProvider) {
    this.activityProvider = activityProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public EventTypeImageProvider get() {
    return newInstance(activityProvider.get(), storeProvider.get());
  }

  public static EventTypeImageProvider_Factory create(Provider<Activity> activityProvider,
      Provider<DataProvider> storeProvider) {
    return new EventTypeImageProvider_Factory(activityProvider, storeProvider);
  }

  /**
   * Lets a caller build the provider directly from objects already in hand, bypassing the
   * providers.
   */
  public static EventTypeImageProvider newInstance(Activity activity, DataProvider store) {
    return new EventTypeImageProvider(activity, store);
  }
}
