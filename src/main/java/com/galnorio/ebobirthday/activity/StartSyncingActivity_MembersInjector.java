/*
 * Fills the domain and firebaseFactory fields of StartSyncingActivity as a Dagger MembersInjector,
 * with one Provider per field read in injectMembers and passed to a static setter that assigns the
 * package-private field. The activity reads both fields in onCreate and signIn, so they must be
 * set before onCreate runs; its Hilt base does this once a Context is available.
 */
package com.galnorio.ebobirthday.activity;

import com.galnorio.ebobirthday.storage.BirthdayDomain;
import com.galnorio.ebobirthday.storage.FirebaseGoogle;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StartSyncingActivity_MembersInjector implements MembersInjector<StartSyncingActivity> {
  private final Provider<BirthdayDomain> domainProvider;

  private final Provider<FirebaseGoogle.Factory> firebaseFactoryProvider;

  public StartSyncingActivity_MembersInjector(Provider<BirthdayDomain> domainProvider,
      Provider<FirebaseGoogle.Factory> firebaseFactoryProvider) {
    this.domainProvider = domainProvider;
    this.firebaseFactoryProvider = firebaseFactoryProvider;
  }

  public static MembersInjector<StartSyncingActivity> create(Provider<BirthdayDomain> domainProvider,
      Provider<FirebaseGoogle.Factory> firebaseFactoryProvider) {
    return new StartSyncingActivity_MembersInjector(domainProvider, firebaseFactoryProvider);
  }

  // The domain is set first, then the factory. A second call asks both providers again and
  // overwrites the fields.
  @Override
  public void injectMembers(StartSyncingActivity instance) {
    injectDomain(instance, domainProvider.get());
    injectFirebaseFactory(instance, firebaseFactoryProvider.get());
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.activity.StartSyncingActivity.domain")
  public static void injectDomain(StartSyncingActivity instance, BirthdayDomain domain) {
    instance.domain = domain;
  }

  // This writes the field named in the annotation directly, so that field cannot be private.
  @InjectedFieldSignature("com.galnorio.ebobirthday.activity.StartSyncingActivity.firebaseFactory")
  public static void injectFirebaseFactory(StartSyncingActivity instance, FirebaseGoogle.Factory firebaseFactory) {
    instance.firebaseFactory = firebaseFactory;
  }
}
