/*
 * Dagger module for storage bindings shared by the connection types. It supplies the Firebase
 * client id and exposes the DataProvider again under the MainDatabase qualifier, which the
 * FirebaseGoogle and SqliteLocal factories request.
 */
package com.galnorio.ebobirthday.storage;

import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.storage.domain.FirebaseGoogleAuthHandler;

import dagger.Binds;
import dagger.Provides;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;
import javax.inject.Singleton;

/**
 * Module that contains all the generic storage DI dependencies.
 */
@dagger.Module
public abstract class StorageModule {
    /**
     * Client id for Firebase.
     */
    @Provides
    @FirebaseGoogleAuthHandler.FirebaseClientId
    public static String providesFirebaseClientId() {
        // Unscoped, so isStaging() is checked on each call: the staging id when it returns true,
        // otherwise the production id.
        return FirebaseEnvironment.isStaging()
                ? "YOUR_STAGING_CLIENT_ID.apps.googleusercontent.com"
                : "YOUR_PRODUCTION_CLIENT_ID.apps.googleusercontent.com";
    }

    @MainDatabase
    @Singleton
    @Binds
    public abstract DataProvider providesMainDatabase(DataProvider dataProvider);

    /**
     * Identifies the main database.
     */
    @Qualifier
    @Retention(RetentionPolicy.RUNTIME)
    public @interface MainDatabase {
    }
}
