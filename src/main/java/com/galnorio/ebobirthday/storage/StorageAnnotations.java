package com.galnorio.ebobirthday.storage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Annotations used to identify the basic things needed in storage.
 */
public class StorageAnnotations {
    /**
     * Keeps the database-name String apart from other String bindings, such as the Firebase client
     * id.
     */
    @Qualifier
    @Retention(RetentionPolicy.RUNTIME)
    public @interface SqliteDatabaseName {
    }
}
