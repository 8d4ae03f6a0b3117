/*
 * Application class that Hilt sets up for injection. On creation it routes errors from Async
 * futures to Crashlytics as recorded exceptions.
 */
package com.galnorio.ebobirthday;

import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.galnorio.ebocore.async.Async;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.hilt.android.HiltAndroidApp;

@HiltAndroidApp
public class EboBirthdayApp extends Hilt_EboBirthdayApp {
    @Override
    public final void onCreate() {
        super.onCreate();

        // The handler is set after super.onCreate, so errors from futures before this point are
        // not recorded.
        Async.setErrorHandler(this::onErrorInFutures);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void onErrorInFutures(Exception e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }
}
