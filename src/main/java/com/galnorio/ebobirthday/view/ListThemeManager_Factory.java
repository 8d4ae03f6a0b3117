/*
 * Dagger factory for ListThemeManager. get() builds a new manager from the preference provider on
 * every call and caches nothing itself. newInstance() does the same with a ready
 * PreferenceInterface, and create() wraps a provider in a new factory.
 */
package com.galnorio.ebobirthday.view;

import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListThemeManager_Factory implements Factory<ListThemeManager> {
  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public ListThemeManager_Factory(Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  @Override
  public ListThemeManager get() {
    return new ListThemeManager(preferenceInterfaceProvider.get());
  }

  public static ListThemeManager_Factory create(
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new ListThemeManager_Factory(preferenceInterfaceProvider);
  }

  public static ListThemeManager newInstance(PreferenceInterface preferenceInterface) {
    return new ListThemeManager(preferenceInterface);
  }
}
