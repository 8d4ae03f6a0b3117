/*
 * Dagger Factory for the SqliteDatabaseName string. Both get() and the static
 * providesSqliteDatabaseName call ProductionSqliteModule's method and pass the result through
 * checkNotNullFromProvides, which throws if it is null.
 */
package com.galnorio.ebobirthday.storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProductionSqliteModule_ProvidesSqliteDatabaseNameFactory implements Factory<String> {
  @Override
  public String get() {
    return providesSqliteDatabaseName();
  }

  public static ProductionSqliteModule_ProvidesSqliteDatabaseNameFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String providesSqliteDatabaseName() {
    return Preconditions.checkNotNullFromProvides(ProductionSqliteModule.providesSqliteDatabaseName());
  }

  // The JVM creates INSTANCE on first use of InstanceHolder, from create(), so all callers share
  // one stateless factory.
  private static final class InstanceHolder {
    private static final ProductionSqliteModule_ProvidesSqliteDatabaseNameFactory INSTANCE = new ProductionSqliteModule_ProvidesSqliteDatabaseNameFactory();
  }
}
