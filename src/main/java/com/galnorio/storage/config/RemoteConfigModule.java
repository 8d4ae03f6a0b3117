package com.galnorio.storage.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

// Hides creation of the RemoteConfig object and binds it to the Firebase implementation.
@Module
public abstract class RemoteConfigModule {
    // Generic Remote configuration for the app.
    @Provides
    @Singleton
    @RemoteConfigAnnotations.MainFirebaseRemoteConfig
    public static FirebaseRemoteConfig providesFirebaseRemoteConfig() {
        final FirebaseRemoteConfig instance = FirebaseRemoteConfig.getInstance();
        // Applied asynchronously and not awaited. With 3600 seconds, a fetch within an hour of the
        // last one reuses cached values.
        instance.setConfigSettingsAsync(
                new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(3600)
                        .build());
        return instance;
    }

    /**
     * Makes every RemoteConfig injection resolve to the RemoteConfigFirebase singleton.
     */
    @Binds
    public abstract RemoteConfig providesRemoteConfig(RemoteConfigFirebase remoteConfigFirebase);
}
