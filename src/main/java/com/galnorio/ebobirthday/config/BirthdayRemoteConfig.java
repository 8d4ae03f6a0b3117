/*
 * Stores and reads a local flag that turns Firebase on, under the preference key
 * "enable_firebase"; setEnableFirebase sets it to true, and no method here sets it back to false.
 * init registers the same key as a Boolean parameter with the remote config cache and then
 * initialises that cache with the application context.
 */
package com.galnorio.ebobirthday.config;

import android.app.Application;
import android.content.Context;

import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.storage.config.RemoteConfigLocalCache;
import com.google.common.base.Preconditions;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BirthdayRemoteConfig {
    private final Context context;
    private final PreferenceInterface preferenceInterface;
    private static final String PREFS_ENABLE_FIREBASE_KEY = "enable_firebase";

    private static final String ENABLE_FIREBASE_KEY = "enable_firebase";

    private boolean isInitialized;

    private final RemoteConfigLocalCache remoteConfig;

    @Inject
    public BirthdayRemoteConfig(Application application,
                                PreferenceInterface preferenceInterface,
                                RemoteConfigLocalCache remoteConfig) {
        this.context = Preconditions.checkNotNull(application);
        this.preferenceInterface = Preconditions.checkNotNull(preferenceInterface);
        this.remoteConfig = Preconditions.checkNotNull(remoteConfig);
    }

    public boolean isFirebaseEnabled() {
        return preferenceInterface.getBoolean(ENABLE_FIREBASE_KEY);
    }

    public void setEnableFirebase() {
        preferenceInterface.setBoolean(ENABLE_FIREBASE_KEY, true);
    }

    /**
     * isInitialized is set before registering, so a second call does nothing even if the first
     * registerParam or init threw.
     */
    private void init() {
        if (isInitialized)
            return;

        isInitialized = true;

        remoteConfig.registerParam(ENABLE_FIREBASE_KEY, Boolean.class);
        remoteConfig.init(context);
    }
}
