package com.galnorio.storage.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

// Annotations to describe specific instances of RemoteConfig so that we can have different instances
// at the same time.
public class RemoteConfigAnnotations {

    // Qualifier for the main Firebase remote config instance.
    @Qualifier
    @Retention(RetentionPolicy.RUNTIME)
    public @interface MainFirebaseRemoteConfig {
    }

}
