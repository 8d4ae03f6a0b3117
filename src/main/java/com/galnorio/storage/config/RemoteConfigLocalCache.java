/*
 * Mirrors remote config parameters in preferences. Keys are registered first. init then loads each
 * registered value from preferences and starts a fetch. When the data-loaded future succeeds, a
 * main-thread callback overwrites each value and its preference with the fetched one. If the fetch
 * fails, the values loaded from preferences stay in place.
 */
package com.galnorio.storage.config;

import android.content.Context;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.galnorio.ebocore.preferences.GenericPreferenceInterface;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the registered remote config values in preferences: init loads the values of the last
 * successful fetch, then fetches again and stores the new values once they arrive.
 */
@Singleton
public class RemoteConfigLocalCache {
    private static final String TAG = "EboRemoteConfigCache";

    private final RemoteConfig remoteConfig;
    private final GenericPreferenceInterface genericPreferenceInterface;
    /**
     * LinkedHashMap keeps registration order, so values are loaded and stored in that order;
     * registering the same key again replaces its earlier entry.
     */
    private final Map<String, RemoteConfigValue<?>> values = new LinkedHashMap<>();

    @Inject
    public RemoteConfigLocalCache(RemoteConfig remoteConfig,
                                  GenericPreferenceInterface genericPreferenceInterface) {
        this.remoteConfig = Preconditions.checkNotNull(remoteConfig);
        this.genericPreferenceInterface = Preconditions.checkNotNull(genericPreferenceInterface);
    }

    /**
     * Only Boolean and String values are supported, as in GenericPreferenceInterface.
     */
    public <T> void registerParam(String key, Class<T> valueClass) {
        values.put(key, new RemoteConfigValue<>(key, valueClass));
    }

    public void init(Context context) {
        for (RemoteConfigValue<?> value : values.values()) {
            value.setFromPreferences(genericPreferenceInterface);
        }

        // The callback is added after the fetch is started; Guava still runs it if the future has
        // already completed.
        remoteConfig.fetchData(context);
        Futures.addCallback(remoteConfig.getDataLoadedFuture(), new FutureCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean loaded) {
                // The Boolean result is not checked, so any successful completion overwrites every
                // value in the map at that moment, including keys registered after init.
                for (RemoteConfigValue<?> value : values.values()) {
                    storeFetchedValue(value);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // The values of the last successful fetch stay in place.
                Log.w(TAG, "Remote config not fetched, keeping cached values", t);
            }
        }, ContextCompat.getMainExecutor(context));
    }

    private <T> void storeFetchedValue(RemoteConfigValue<T> value) {
        Class<T> valueClass = value.getValueClass();
        // Boolean.class reads getBool and every other class reads getString, so valueClass.cast
        // throws ClassCastException for a registered class other than Boolean or String.
        Object fetched = valueClass == Boolean.class
                ? (Object) remoteConfig.getBool(value.getKey())
                : remoteConfig.getString(value.getKey());
        value.setValue(valueClass.cast(fetched));
        value.copyToPreferences(genericPreferenceInterface);
    }
}
