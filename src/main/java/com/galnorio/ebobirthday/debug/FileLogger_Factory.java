/*
 * Dagger factory for FileLogger that keeps a provider for the preference interface. Each get call
 * asks that provider for a value and calls newInstance, which runs the constructor, so every call
 * also starts a new writer thread. create builds the factory.
 */
package com.galnorio.ebobirthday.debug;

import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FileLogger_Factory implements Factory<FileLogger> {
  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public FileLogger_Factory(Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  @Override
  public FileLogger get() {
    return newInstance(preferenceInterfaceProvider.get());
  }

  public static FileLogger_Factory create(Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new FileLogger_Factory(preferenceInterfaceProvider);
  }

  public static FileLogger newInstance(PreferenceInterface preferenceInterface) {
    return new FileLogger(preferenceInterface);
  }
}
