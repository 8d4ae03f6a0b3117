package com.galnorio.ebobirthday.config;

import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EboBirthdayPreferences_Factory implements Factory<EboBirthdayPreferences> {
  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  public EboBirthdayPreferences_Factory(
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
  }

  @Override
  public EboBirthdayPreferences get() {
    return newInstance(preferenceInterfaceProvider.get());
  }

  public static EboBirthdayPreferences_Factory create(
      Provider<PreferenceInterface> preferenceInterfaceProvider) {
    return new EboBirthdayPreferences_Factory(preferenceInterfaceProvider);
  }

  public static EboBirthdayPreferences newInstance(PreferenceInterface preferenceInterface) {
    return new EboBirthdayPreferences(preferenceInterface);
  }
}
