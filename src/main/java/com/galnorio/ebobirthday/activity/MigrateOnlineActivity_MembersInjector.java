/*
 * Fills MigrateOnlineActivity's BirthdayDomain field from a provider, with injectMembers fetching
 * a value and passing it to the static injectDomain.
 */
package com.galnorio.ebobirthday.activity;

import com.galnorio.ebobirthday.storage.BirthdayDomain;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MigrateOnlineActivity_MembersInjector implements MembersInjector<MigrateOnlineActivity> {
  private final Provider<BirthdayDomain> domainProvider;

  public MigrateOnlineActivity_MembersInjector(Provider<BirthdayDomain> domainProvider) {
    this.domainProvider = domainProvider;
  }

  public static MembersInjector<MigrateOnlineActivity> create(
      Provider<BirthdayDomain> domainProvider) {
    return new MigrateOnlineActivity_MembersInjector(domainProvider);
  }

  @Override
  public void injectMembers(MigrateOnlineActivity instance) {
    // Calls get() on every injection, so whether activities share one domain instance depends on
    // how the provider is scoped.
    injectDomain(instance, domainProvider.get());
  }

  public static void injectDomain(MigrateOnlineActivity instance, BirthdayDomain domain) {
    instance.domain = domain;
  }
}
