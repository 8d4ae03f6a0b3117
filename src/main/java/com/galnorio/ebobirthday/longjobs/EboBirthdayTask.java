package com.galnorio.ebobirthday.longjobs;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.bgtask.BgTask;
import com.galnorio.bgtask.BgTaskOptions;
import com.galnorio.bgtask.ProgressCounters;
import com.galnorio.ebocore.async.Async;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.Callable;

/**
 * Background task base for EboBirthday.
 */
public abstract class EboBirthdayTask extends BgTask {
    public interface WorkerThreadOperation {
        void run() throws Exception;
    }

    private final AnalyticsInterface analyticsInterface;
    private final ListeningExecutorService backgroundExecutorService;
    private final Handler mainThreadHandler;
    private long startTime;

    /**
     * Only operations added before build() in run() are awaited, so every operation must be
     * registered while internalRun is executing. Additions are synchronized because they may come
     * from worker and main threads.
     */
    private final ImmutableList.Builder<ListenableFuture<Void>> operations =
            ImmutableList.builder();

    public EboBirthdayTask(Context context, ListeningExecutorService backgroundExecutorService,
                           BgTaskOptions options, AnalyticsInterface analyticsInterface) {
        super(options);
        this.analyticsInterface = Preconditions.checkNotNull(analyticsInterface);
        this.backgroundExecutorService = Preconditions.checkNotNull(backgroundExecutorService);
        this.mainThreadHandler = new Handler(context.getMainLooper());
    }

    /**
     * Run the job.
     */
    @Override
    public final ListenableFuture<Void> run(Context context) {
        // The start time is recorded before internalRun, so execution_time_ms covers the whole
        // job, including asynchronous operations.
        preRun(context);
        getProgressCounters().setStatus(ProgressCounters.Status.ACTIVE);

        // A synchronous throw is converted into a failed operation. It then reaches onError
        // through the same path as asynchronous failures, instead of escaping run().
        try {
            internalRun(context);
        } catch (Exception e) {
            Log.e("EboBgTask", "Error running background task", e);
            addOperation(Futures.immediateFailedFuture(e));
        }

        // Any Exception from the operations, or from the success block itself, is mapped to null
        // by onError. The returned future therefore completes normally even when the job failed.
        return Futures.catching(
                Futures.whenAllSucceed(operations.build()).call(() -> {
                    getProgressCounters().setStatus(ProgressCounters.Status.SUCCESSFUL);
                    quitWithMessage(context, "");
                    postRun(context);
                    unregisterJob();

                    return null;
                }, ContextCompat.getMainExecutor(context)),
                Exception.class, e -> onError(context, e),
                ContextCompat.getMainExecutor(context));
    }

    /**
     * Error handling is limited to unregistering the job and, if the status is still ACTIVE,
     * reporting the error to the user. If the success block set SUCCESSFUL and then threw, no
     * error is shown.
     */
    private Void onError(Context context, Exception error) {
        Log.e("EboBgTask", "Error executing task", error);
        unregisterJob();

        if (getProgressCounters().getStatus() == ProgressCounters.Status.ACTIVE) {
            String userError;
            // Only the message of a BackgroundTaskException is shown to the user. Any other error
            // is sent to Crashlytics, and the user gets an empty message.
            if (error instanceof BackgroundTaskException) {
                userError = error.getMessage();
            } else {
                FirebaseCrashlytics.getInstance().recordException(error);
                userError = "";
            }

            quitWithError(context, userError);
        }

        return null;
    }

    /**
     * Add a background operation to the list of operations that must succeed.
     *
     * @param task The task to execute.
     */
    protected void addOperation(ListenableFuture<Void> task) {
        synchronized (operations) {
            operations.add(task);
        }
    }

    /**
     * Add an operation that will be run on the worker thread.
     *
     * @param operation The operation to run on the worker thread.
     */
    protected void addOperationOnWorkerThread(WorkerThreadOperation operation) {
        synchronized (operations) {
            operations.add(backgroundExecutorService.submit(() -> {
                operation.run();
                return null;
            }));
        }
    }

    /**
     * Add an operation that will be run on the main thread. When the operation returns, the op is
     * considered completed.
     *
     * @param runnable the operation to run asynchronously.
     */
    protected void addOperationOnMainThread(Runnable runnable) {
        // The future is registered before posting, so the job waits for the main-thread runnable
        // even though it runs later.
        final SettableFuture<Void> future = SettableFuture.create();
        addOperation(future);

        runOnMainThread(() -> {
            runnable.run();
            future.set(null);
        });
    }

    /**
     * Add an asynchronous Ebo operation that will be run on the main thread. When the operation
     * completes, the op is considered completed.
     *
     * @param operation the operation to run asynchronously.
     */
    protected <T> void addAsyncOperationOnMainThread(Callable<Async<T>> operation) {
        final SettableFuture<Void> future = SettableFuture.create();
        addOperation(future);

        runOnMainThread(() -> {
            try {
                // The operation counts as done only when the returned Async finishes. If call()
                // throws, the future fails instead.
                operation.call().thenBlockingOnMainThread(v -> future.set(null)).run();
            } catch (Exception e) {
                future.setException(e);
            }
        });
    }

    protected void runOnMainThread(Runnable runnable) {
        mainThreadHandler.post(runnable);
    }

    private void preRun(Context context) {
        startTime = System.currentTimeMillis();
    }

    /**
     * Called right before the task finishes for post-operations.
     */
    private void postRun(Context context) {
        sendAnalytics(context);
    }

    // Main part to run.
    protected abstract void internalRun(Context context);

    protected abstract String getAnalyticsJobName();

    public void sendAnalytics(Context context) {
        long endTime = System.currentTimeMillis();
        Bundle values = new Bundle();
        values.putString("job_name", getAnalyticsJobName());
        // Wall-clock duration in milliseconds. For example, a start of 1000 and an end of 3500
        // gives 2500.
        values.putLong("execution_time_ms", endTime - startTime);

        for (ProgressCounters.Counter counter : getProgressCounters().getCounters()) {
            // Each counter becomes one event key, e.g. analyticsKey "updated" becomes
            // "counter_updated".
            values.putInt("counter_" + counter.analyticsKey(), counter.getCount());
        }

        analyticsInterface.logEvent("long_job", values);
    }
}
