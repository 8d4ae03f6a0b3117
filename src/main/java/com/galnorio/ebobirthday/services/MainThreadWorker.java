/*
 * Base class for WorkManager workers whose real work must run on the main thread while the worker
 * thread waits for it. doWork looks up the Hilt WorkerEntryPoint and posts a task to the main
 * executor. That task checks for a connection, waits for the database, calls mainThreadUpdate and
 * maps the outcome to a Result in a SettableFuture, which doWork blocks on. Subclasses supply only
 * mainThreadUpdate and can use the entryPoint field, which is set before it runs.
 */
package com.galnorio.ebobirthday.services;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.galnorio.ebocore.async.Async;
import com.galnorio.ebologger.EboLogger;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

import dagger.hilt.EntryPoints;

import java.util.concurrent.ExecutionException;

public abstract class MainThreadWorker extends Worker {
    protected final Context context;
    private final EboLogger logger = EboLogger.get(this);
    /**
     * Assigned at the start of each doWork, so it is null until the first run.
     */
    protected WorkerEntryPoint entryPoint;

    public MainThreadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = Preconditions.checkNotNull(context);
    }

    @NonNull
    @Override
    public Result doWork() {
        logger.verbose().log("Starting background work for %s", getClass().getSimpleName());
        entryPoint = EntryPoints.get(context.getApplicationContext(), WorkerEntryPoint.class);
        entryPoint.fileLogger().log("Starting background work for " + getClass().getSimpleName());
        final SettableFuture<Result> result = SettableFuture.create();
        ContextCompat.getMainExecutor(context).execute(() -> {
            logger.verbose().log("Setting up connection");
            // Having no connection counts as success, so WorkManager is not asked to retry the
            // work.
            if (!entryPoint.connectionLoader().ensureConnectionAvailable(context, null)) {
                entryPoint.fileLogger().log("Aborting - no connection");
                logger.verbose().log("No data connection");
                result.set(Result.success());
                return;
            }

            logger.verbose().log("Connection loader started, waiting for database");
            // The database-ready future leads to mainThreadUpdate and then to success. An
            // Exception from either step is logged and becomes failure, and the final Result is
            // copied into the SettableFuture on the completing thread.
            Futures.transform(Async.create(context, entryPoint.dataProvider().getDatabaseReadyFuture())
                    .then(dbReady -> mainThreadUpdate())
                    .thenBlocking(nullUpdate -> Result.success())
                    .onErrorReturn(Exception.class, exception -> {
                        entryPoint.fileLogger().log("Error performing update: " + exception);
                        logger.error().exception(exception).log("Error performing background update on main thread");
                        return Result.failure();
                    })
                    .run(), result::set, MoreExecutors.directExecutor());
        });

        try {
            logger.verbose().log("Waiting for future to return");
            // This blocks the worker thread until the main-thread chain sets a result. That only
            // works because Worker.doWork runs off the main thread; calling it on the main thread
            // would deadlock here.
            final Result finalResult = result.get();
            logger.verbose().log("Got result: %s", finalResult);
            return finalResult;
        } catch (InterruptedException | ExecutionException e) {
            // Reached only if the wait is interrupted or the future fails instead of being set
            // with a Result.
            entryPoint.fileLogger().log("Uncaught error during update: " + e);
            logger.error().exception(e).log("Uncaught error executing main thread update");
            return Result.failure();
        }
    }

    public abstract ListenableFuture<Void> mainThreadUpdate();
}
