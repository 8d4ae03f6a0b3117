/*
 * Fills the domain and sqliteLocalFactory fields of StopSyncingActivity as a Dagger
 * MembersInjector, with one Provider per field read in injectMembers and handed to a static setter
 * that assigns the package-private field. onCreate uses both fields at once to build the local
 * connection and log it in, so both must be set before then.
 */
package com.galnorio.ebobirthday.activity;

import com.galnorio.ebobirthday.storage.BirthdayDomain;
import com.galnorio.ebobirthday.storage.SqliteLocal;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StopSyncingActivity_MembersInjector implements MembersInjector<StopSyncingActivity> {
  private final Provider<BirthdayDomain> domainProvider;

  private final Provider<SqliteLocal.Factory> sqliteLocalFactoryProvider;

  public StopSyncingActivity_MembersInjector(Provider<BirthdayDomain> domainProvider,
      Provider<SqliteLocal.Factory> sqliteLocalFactoryProvider) {
    this.domainProvider = domainProvider;
    this.sqliteLocalFactoryProvider = sqliteLocalFactoryProvider;
  }

  public static MembersInjector<StopSyncingActivity> create(Provider<BirthdayDomain> domainProvider,
      Provider<SqliteLocal.Factory> sqliteLocalFactoryProvider) {
    return new StopSyncingActivity_MembersInjector(domainProvider, sqliteLocalFactoryProvider);
  }

  // The domain is set before the factory. Each call asks both providers again and overwrites
  // whatever the fields held.
  @Override
  public void injectMembers(StopSyncingActivity instance) {
    injectDomain(instance, domainProvider.get());
    injectSqliteLocalFactory(instance, sqliteLocalFactoryProvider.get());
  }

  @InjectedFieldSignature("com.galnorio.ebobirthday.activity.StopSyncingActivity.domain")
  public static void injectDomain(StopSyncingActivity instance, BirthdayDomain domain) {
    instance.domain = domain;
  }

  // The annotation names the field written here, so that field must stay non-private.
  @InjectedFieldSignature("com.galnorio.ebobirthday.activity.StopSyncingActivity.sqliteLocalFactory")
  public static void injectSqliteLocalFactory(StopSyncingActivity instance, SqliteLocal.Factory sqliteLocalFactory) {
    instance.sqliteLocalFactory = sqliteLocalFactory;
  }
}
