package com.galnorio.ebobirthday.config;

import android.app.Application;

import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.storage.config.RemoteConfigLocalCache;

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
public final class BirthdayRemoteConfig_Factory implements Factory<BirthdayRemoteConfig> {
  private final Provider<Application> applicationProvider;

  private final Provider<PreferenceInterface> preferenceInterfaceProvider;

  private final Provider<RemoteConfigLocalCache> remoteConfigProvider;

  public BirthdayRemoteConfig_Factory(Provider<Application> applicationProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<RemoteConfigLocalCache> remoteConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.preferenceInterfaceProvider = preferenceInterfaceProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public BirthdayRemoteConfig get() {
    return newInstance(applicationProvider.get(), preferenceInterfaceProvider.get(), remoteConfigProvider.get());
  }

  public static BirthdayRemoteConfig_Factory create(Provider<Application> applicationProvider,
      Provider<PreferenceInterface> preferenceInterfaceProvider,
      Provider<RemoteConfigLocalCache> remoteConfigProvider) {
    return new BirthdayRemoteConfig_Factory(applicationProvider, preferenceInterfaceProvider, remoteConfigProvider);
  }

  public static BirthdayRemoteConfig newInstance(Application application,
      PreferenceInterface preferenceInterface, RemoteConfigLocalCache remoteConfig) {
    return new BirthdayRemoteConfig(application, preferenceInterface, remoteConfig);
  }
}
