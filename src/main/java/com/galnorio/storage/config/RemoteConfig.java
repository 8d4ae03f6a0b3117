package com.galnorio.storage.config;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Interface for RemoteConfig objects.
 */
public interface RemoteConfig {
    // Fetch new data from the remote source. This triggers an internal
    // update of the shared futures.
    void fetchData(Context context);

    // Returns a future that keeps track of the status of the data loading.
    // When the data is loaded, set to true; if loading fails, the future
    // is failed with an exception. Consumers can use the Futures library
    // to listen to status changes here.
    ListenableFuture<Boolean> getDataLoadedFuture();

    // Returns a remote config value.
    // this is non blocking, returns immediately.
    String getString(String name);

    // Returns a remote config value.
    // this is non blocking, returns immediately.
    boolean getBool(String name);
}
