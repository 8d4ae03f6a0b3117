/*
 * Dagger factory that makes a new PreferenceInterfaceAndroid on every get call, using the
 * Application supplied by the provider.
 */
package com.galnorio.ebocore.preferences;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceInterfaceAndroid_Factory implements Factory<PreferenceInterfaceAndroid> {
  private final Provider<Application> contextProvider;

  public PreferenceInterfaceAndroid_Factory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceInterfaceAndroid get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Each call wraps the given provider in a new factory; nothing is cached.
   */
  public static PreferenceInterfaceAndroid_Factory create(Provider<Application> contextProvider) {
    return new PreferenceInterfaceAndroid_Factory(contextProvider);
  }

  public static PreferenceInterfaceAndroid newInstance(Application context) {
    return new PreferenceInterfaceAndroid(context);
  }
}
