/*
 * Dagger module that binds the SqliteDatabaseName-qualified String to the fixed name
 * "ebobirthday".
 */
package com.galnorio.ebobirthday.storage;

import dagger.Provides;

@dagger.Module
public class ProductionSqliteModule {
    @Provides
    @StorageAnnotations.SqliteDatabaseName
    static String providesSqliteDatabaseName() {
        return "ebobirthday";
    }
}
