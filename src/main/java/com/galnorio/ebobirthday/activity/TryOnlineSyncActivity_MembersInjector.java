/*
 * Fills the remoteConfig and domain fields of TryOnlineSyncActivity as a Dagger MembersInjector,
 * with one Provider per field read in injectMembers and handed to a static setter that assigns the
 * package-private field. onCreate calls remoteConfig first and then asks domain whether the user
 * is local, so both fields need values before it runs.
 */
package com.galnorio.ebobirthday.activity;

import com.galnorio.ebobirthday.config.BirthdayRemoteConfig;
import com.galnorio.ebobirthday.storage.BirthdayDomain;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TryOnlineSyncActivity_MembersInjector implements MembersInjector<TryOnlineSyncActivity> {
  private final Provider<BirthdayRemoteConfig> remoteConfigProvider;

  private final Provider<BirthdayDomain> domainProvider;

  public TryOnlineSyncActivity_MembersInjector(Provider<BirthdayRemoteConfig> remoteConfigProvider,
      Provider<BirthdayDomain> domainProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.domainProvider = domainProvider;
  }

  public static MembersInjector<TryOnlineSyncActivity> create(Provider<BirthdayRemoteConfig> remoteConfigProvider,
      Provider<BirthdayDomain> domainProvider) {
    return new TryOnlineSyncActivity_MembersInjector(remoteConfigProvider, domainProvider);
  }

  // The remote config is set before the domain. Each call asks both providers again.
  @Override
  public void injectMembers(TryOnlineSyncActivity instance) {
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectDomain(instance, domainProvider.get());
  }

  // This writes the annotated field directly, so that field must not be private.
  @InjectedFieldSignature("com.galnorio.ebobirthday.activity.TryOnlineSyncActivity.remoteConfig")
  public static void injectRemoteConfig(TryOnlineSyncActivity instance, BirthdayRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.activity.TryOnlineSyncActivity.domain")
  public static void injectDomain(TryOnlineSyncActivity instance, BirthdayDomain domain) {
    instance.domain = domain;
  }
}
