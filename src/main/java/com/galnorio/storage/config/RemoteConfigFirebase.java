/*
 * Backs RemoteConfig with a FirebaseRemoteConfig injected under the main qualifier, and exposes
 * one settable future for load status. fetchData starts fetchAndActivate and settles that future
 * on the main thread: true on success, otherwise the task's exception or a bare RuntimeException.
 * The getters read whichever values are currently active, without waiting for the future.
 */
package com.galnorio.storage.config;

import android.content.Context;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import javax.inject.Inject;
import javax.inject.Singleton;

// Specific wrapper implementation of RemoteConfig that uses the Firebase SDK
// to generate details about the remote config.
@Singleton
public class RemoteConfigFirebase implements RemoteConfig {
    private final FirebaseRemoteConfig firebaseRemoteConfig;

    /**
     * Created once per object; a SettableFuture completes only the first time, so results of later
     * fetchData calls do not change it.
     */
    private final SettableFuture<Boolean> dataLoadedFuture = SettableFuture.create();

    @Inject
    public RemoteConfigFirebase(
            @RemoteConfigAnnotations.MainFirebaseRemoteConfig
            FirebaseRemoteConfig config) {
        // A null config fails here at construction rather than on first use.
        this.firebaseRemoteConfig = Preconditions.checkNotNull(config);
    }

    public void fetchData(Context context) {
        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(ContextCompat.getMainExecutor(context), task -> {
            if (task.isSuccessful()) {
                dataLoadedFuture.set(true);
            } else if (task.getException() != null) {
                Log.e("EboRemoteConfig", "Error fetching remote config", task.getException());

                dataLoadedFuture.setException(task.getException());
            } else {
                Log.e("EboRemoteConfig", "Error fetching remote config");
                dataLoadedFuture.setException(new RuntimeException());
            }
        });
    }

    public ListenableFuture<Boolean> getDataLoadedFuture() {
        return dataLoadedFuture;
    }

    public String getString(String name) {
        return firebaseRemoteConfig.getString(name);
    }

    public boolean getBool(String name) {
        return firebaseRemoteConfig.getBoolean(name);
    }
}
