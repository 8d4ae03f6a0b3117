/*
 * Binds three application-wide singleton executors, selected by the qualifiers. These are a
 * one-thread pool for reads, a four-thread pool wrapped to return ListenableFutures, and the
 * main-thread executor taken from the Application.
 */
package com.galnorio.ebobirthday.bgjobs;

import android.app.Application;

import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Singleton;

@InstallIn(SingletonComponent.class)
@dagger.Module
public class ThreadingModule {
    @Provides
    @ThreadingAnnotations.ReadOnlyExecutor
    @Singleton
    public ExecutorService providesReadExecutor() {
        // One thread runs read tasks one at a time, in the order they are submitted.
        return Executors.newFixedThreadPool(1);
    }

    @Provides
    @ThreadingAnnotations.BackgroundExecutor
    @Singleton
    public ListeningExecutorService providesBackgroundExecutor() {
        // The decorator makes submit return a ListenableFuture, so callers can attach callbacks;
        // at most four tasks run at once.
        return MoreExecutors.listeningDecorator(Executors.newFixedThreadPool(4));
    }

    @Provides
    @ThreadingAnnotations.MainThreadExecutor
    @Singleton
    public Executor providesMainThreadExecutor(Application application) {
        // Runs tasks on the application's main thread.
        return ContextCompat.getMainExecutor(application);
    }
}
