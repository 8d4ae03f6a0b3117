package com.galnorio.ebobirthday.activity;

import com.galnorio.ebobirthday.storage.BirthdayDomain;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns PickDataStorageActivity.domain directly, so the field must stay non-private.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PickDataStorageActivity_MembersInjector implements MembersInjector<PickDataStorageActivity> {
  private final Provider<BirthdayDomain> domainProvider;

  public PickDataStorageActivity_MembersInjector(Provider<BirthdayDomain> domainProvider) {
    this.domainProvider = domainProvider;
  }

  public static MembersInjector<PickDataStorageActivity> create(
      Provider<BirthdayDomain> domainProvider) {
    return new PickDataStorageActivity_MembersInjector(domainProvider);
  }

  @Override
  public void injectMembers(PickDataStorageActivity instance) {
    // Asks the provider once per injection. The binding's scope decides whether the domain is
    // shared.
    injectDomain(instance, domainProvider.get());
  }

  public static void injectDomain(PickDataStorageActivity instance, BirthdayDomain domain) {
    instance.domain = domain;
  }
}
