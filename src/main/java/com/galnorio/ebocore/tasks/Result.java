/*
 * Holds the outcome of work that finishes later: one value or one Throwable, set once from any
 * thread through setResult or setException. Consumers attach through listener lists, three
 * single-slot callbacks and one follow-up job. When the outcome is set, state changes under
 * resultStateSync, and a dispatch runnable invokes them all and sets callbacksDispatched; that
 * runnable runs directly or is posted to a Handler chosen by setCallbackThread. Registrations made
 * after that flag is set fire at once instead. Linked Results receive the same outcome, and get()
 * blocks on a semaphore released by the setters.
 */
package com.galnorio.ebocore.tasks;

import android.os.Handler;
import android.os.Looper;

import com.galnorio.debug.Debug;
import com.galnorio.ebologger.EboLogger;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * Result is a class that wraps results and errors which may be provided later on, typically from a background thread.
 */
public class Result<T> {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Unless set true, get() throws when called on the main looper's thread instead of blocking
     * it.
     */
    private boolean allowBlockMainThread;

    protected final EboLogger logger = EboLogger.get(this, "Result");
    private final List<SuccessCallback<T>> successListeners = new ArrayList<>();
    private final List<ErrorCallback> errorListeners = new ArrayList<>();
    /**
     * Lock guarding state, outcome fields and callback registration; dispatch runnables also take
     * it, so callbacks run while it is held.
     */
    private final Object resultStateSync = new Object();
    /**
     * Starts with no permits; each setter releases one, and get() acquires it then releases it
     * again, so that one permit lets every waiter through in turn.
     */
    private final Semaphore waitSema = new Semaphore(0);
    private ResultState resultState = ResultState.INIT;
    private Handler handler = null;
    private InputJob<T, ?> thenJob = null;
    private Result<T> linkedResult = null;
    private Result<?> linkedError = null;
    /**
     * DIRECT means callbacks run on whichever thread sets the outcome; see setHandler for the
     * other modes.
     */
    private CallbackThread callbackThread = CallbackThread.DIRECT;
    private SuccessCallback<T> successCallback = null;
    private ErrorCallback errorCallback = null;
    private CompletionCallback completionCallback = null;
    private Throwable error = null;
    private T result = null;
    /**
     * Set true only inside the dispatch runnable, not by the setters. Until then a late
     * registration is left for the dispatch loop to call; afterwards the registering method calls
     * it itself, so each callback fires once.
     */
    private boolean callbacksDispatched = false;

    protected enum ResultState {
        INIT,
        SUCCESS,
        FAILURE
    }

    @FunctionalInterface
    public interface SuccessCallback<T> {
        void onSuccess(T result);
    }

    @FunctionalInterface
    public interface ErrorCallback {
        void onError(Throwable error);
    }

    public interface CompletionCallback {
        void onComplete();
    }

    public enum CallbackThread {
        DIRECT,
        STARTING,
        UI
    }

    public Result() {
        ZombieWatcher.markCreated(this);
    }

    public Result(SuccessCallback<T> successCallback, ErrorCallback errorCallback) {
        if (successCallback != null) {
            successListeners.add(successCallback);
        }
        if (errorCallback != null) {
            errorListeners.add(errorCallback);
        }
        ZombieWatcher.markCreated(this);
    }

    /**
     * With no handler the runnable runs synchronously on the caller's thread, which for the
     * setters is still inside resultStateSync; the lock is reentrant, so the runnable's own
     * synchronized block does not deadlock.
     */
    private void executeCallback(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Bridges to a Guava future: a value completes it with set, an error with setException; only
     * one can arrive because a Result has a single outcome.
     */
    public ListenableFuture<T> toFuture() {
        SettableFuture<T> future = SettableFuture.create();
        addListener(future::set);
        addErrorHandler(future::setException);
        return future;
    }

    public void ignoreResult() {
        ZombieWatcher.markDone(this);
    }

    @Deprecated
    public Result<T> setSuccessCallback(SuccessCallback<T> successCallback) {
        synchronized (resultStateSync) {
            if (this.successCallback != null) {
                throw new RuntimeException("Overwriting success callback, can cause undefined behavior");
            }

            this.successCallback = successCallback;
            if (resultState == ResultState.SUCCESS && callbacksDispatched && successCallback != null) {
                executeCallback(() -> successCallback.onSuccess(result));
            }

            return this;
        }
    }

    /**
     * May be called any number of times; listeners run in the order they were added.
     */
    public Result<T> addListener(SuccessCallback<T> successCallback) {
        synchronized (resultStateSync) {
            successListeners.add(successCallback);
            if (resultState == ResultState.SUCCESS && callbacksDispatched) {
                executeCallback(() -> successCallback.onSuccess(result));
            }

            return this;
        }
    }

    public Result<T> addErrorHandler(ErrorCallback errorCallback) {
        synchronized (resultStateSync) {
            errorListeners.add(errorCallback);
            // A late error handler is invoked directly on the calling thread rather than through
            // executeCallback.
            if (resultState == ResultState.FAILURE && callbacksDispatched) {
                errorCallback.onError(getException());
            }

            return this;
        }
    }

    /**
     * Forwards both outcomes of this Result into the given one; if this is already complete,
     * forwarding happens now. The target's own setter throws if the target already has an outcome.
     */
    public Result<T> linkResult(Result<T> result) {
        if (result == this) {
            throw new IllegalArgumentException("Can't link result to self");
        }

        synchronized (resultStateSync) {
            if (linkedResult != null) {
                throw new IllegalStateException("linkResult() may not be called twice");
            }

            linkedResult = result;

            if (resultState == ResultState.FAILURE) {
                result.setException(getException());
            } else if (resultState == ResultState.SUCCESS) {
                result.setResult(getResult());
            }

            return this;
        }
    }

    /**
     * Forwards only failures; a successful value is never passed to this target.
     */
    public Result<T> linkError(Result<?> result) {
        if (result == this) {
            throw new IllegalArgumentException("Can't link result to self");
        }

        synchronized (resultStateSync) {
            if (linkedError != null) {
                throw new IllegalStateException("linkError() may not be called twice");
            }

            linkedError = result;

            if (resultState == ResultState.FAILURE) {
                result.setException(getException());
            }

            return this;
        }
    }

    public Result<T> setErrorCallback(ErrorCallback errorCallback) {
        synchronized (resultStateSync) {

            if (this.errorCallback != null) {
                throw new RuntimeException("Overwriting error callback, can cause undefined behavior");
            }

            this.errorCallback = errorCallback;
            if (resultState == ResultState.FAILURE && callbacksDispatched && errorCallback != null) {
                errorCallback.onError(error);
            }

            return this;
        }
    }

    /**
     * Fires for success and failure alike, before any other callback; a late registration runs at
     * once on the calling thread.
     */
    public Result<T> setCompletionCallback(CompletionCallback callback) {
        synchronized (resultStateSync) {

            if (completionCallback != null) {
                throw new RuntimeException("Overwriting completion callback, can cause undefined behavior");
            }

            this.completionCallback = callback;
            if (resultState != ResultState.INIT && callbacksDispatched && callback != null) {
                callback.onComplete();
            }

            return this;
        }
    }

    /**
     * Allowed after an outcome only if no single-slot callback is set; list listeners and the
     * then-job are not counted by hasAnyCallbacks. The check reads resultState without the lock.
     */
    public Result<T> setCallbackThread(CallbackThread thread) {
        if (resultState != ResultState.INIT && hasAnyCallbacks()) {
            throw new IllegalStateException("Cannot set callback thread after getting result when callbacks were set");
        }

        this.callbackThread = thread;
        setHandler();

        return this;
    }

    private boolean hasAnyCallbacks() {
        return successCallback != null || errorCallback != null || completionCallback != null;
    }

    private void executeSuccessCallback() {
        // The flag is set in the same locked block that runs the callbacks, so a registration
        // racing with dispatch is either seen by handleSuccess or sees the flag and fires itself.
        executeCallback(() -> {
            synchronized (resultStateSync) {
                callbacksDispatched = true;
                handleSuccess(result);
            }
        });
    }

    private void executeErrorCallback() {
        executeCallback(() -> {
            synchronized (resultStateSync) {
                callbacksDispatched = true;
                handleError(error);
            }
        });
    }

    @Deprecated
    public void setError(String error) {
        setException(new Exception(error));
    }

    public void setAllowBlockMainThread(boolean allowBlockMainThread) {
        this.allowBlockMainThread = allowBlockMainThread;
    }

    /**
     * Allows only one follow-up job; a second call throws. If the outcome was already dispatched,
     * the job runs now with the value or error through the handler. The job is stored either way,
     * so hasThen reports true.
     */
    public <O> Job<O> then(InputJob<T, O> inputJob) {
        synchronized (resultStateSync) {
            if (thenJob != null) {
                throw new RuntimeException("Overwriting then callback, can cause undefined behavior");
            }

            if (resultState == ResultState.SUCCESS && callbacksDispatched) {
                logger.verbose().log("%s has successful result, passing to job %s", toString(), inputJob.toString());
                executeCallback(() -> inputJob.runWithInput(getResult()));
            } else if (resultState == ResultState.FAILURE && callbacksDispatched) {
                logger.verbose().log("%s failed, passing error to job %s", toString(), inputJob.toString());
                executeCallback(() -> inputJob.runWithError(getException()));
            }

            thenJob = inputJob;

            return inputJob;
        }
    }

    /**
     * Adapts a JobFunction into an InputExecutableJob whose execute returns the function's value,
     * chains it with then, and returns that adapter.
     */
    public <O> Job<O> thenRun(JobFunction<T, O> thenJob) {
        return then(new InputExecutableJob<T, O>() {
            @Override
            protected O execute(T input) throws Exception {
                return thenJob.run(input);
            }

            @Override
            protected boolean mustBeAsync() {
                return false;
            }
        });
    }

    public boolean hasThen() {
        return thenJob != null;
    }

    /**
     * Order is completion callback, then error listeners in the order added, then the single-slot
     * callback, then the then-job. An exception thrown by one stops the rest.
     */
    protected void handleError(Throwable error) {
        Debug.notNull(error);
        handleComplete();
        for (ErrorCallback callback : errorListeners) {
            callback.onError(error);
        }
        if (errorCallback != null) {
            errorCallback.onError(error);
        }
        if (thenJob != null) {
            thenJob.runWithError(error);
        }
    }

    public boolean isComplete() {
        return resultState != ResultState.INIT;
    }

    protected void handleComplete() {
        if (completionCallback != null) {
            completionCallback.onComplete();
        }
    }

    /**
     * Same order as handleError: completion, then listeners, then the single-slot callback, then
     * the then-job receiving the value as input.
     */
    protected void handleSuccess(T result) {
        handleComplete();
        for (SuccessCallback<T> callback : successListeners) {
            callback.onSuccess(result);
        }
        if (successCallback != null) {
            successCallback.onSuccess(result);
        }
        if (thenJob != null) {
            thenJob.runWithInput(result);
        }
    }

    /**
     * Blocks until an outcome exists, then returns the value; after a failure it returns null
     * because result is never assigned. If interrupted, it restores the interrupt flag and returns
     * the current, possibly null, value.
     */
    public T get() {
        if (!allowBlockMainThread && Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Blocking get() call on main thread");
        }

        // Read without the lock; once an outcome exists, the semaphore already holds a permit.
        if (resultState == ResultState.INIT) {
            try {
                // Releasing right after acquiring puts the permit back: with two waiters, the
                // first takes it (1→0) and returns it (0→1), so the second can pass.
                waitSema.acquire();
                waitSema.release();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                logger.error().exception(e).log("Error waiting for result");
            }
        }

        return result;
    }

    /**
     * Returns null after a successful outcome; throws only while no outcome exists.
     */
    public Throwable getException() {
        if (resultState == ResultState.INIT) {
            throw new IllegalStateException("No result yet");
        }

        return error;
    }

    public void setException(Throwable error) {
        Debug.notNull(error);

        synchronized (resultStateSync) {
            if (resultState != ResultState.INIT) {
                throw new IllegalStateException("Can only set result once");
            }

            logger.verbose().log("Result %s ERROR: %s", toString(), error);

            ZombieWatcher.markDone(this);

            // State and error are stored before dispatch, so callbacks read the final values even
            // when they run synchronously.
            resultState = ResultState.FAILURE;
            this.error = error;

            executeErrorCallback();

            // Links are forwarded while this lock is still held; a linked target that already has
            // an outcome throws from here.
            if (linkedResult != null) {
                linkedResult.setException(error);
            }
            if (linkedError != null) {
                linkedError.setException(error);
            }
        }

        // Released after leaving the lock, so get() wakes only once the outcome is stored and the
        // links have been forwarded.
        waitSema.release();
    }

    public T getResult() {
        if (resultState == ResultState.INIT) {
            throw new IllegalStateException("No result yet");
        }

        return result;
    }

    /**
     * A null value is allowed and still counts as success.
     */
    public void setResult(T result) {
        synchronized (resultStateSync) {
            if (resultState != ResultState.INIT) {
                throw new IllegalStateException("Can only set result once - state is " + resultState);
            }

            logger.verbose().log("Got result for %s", toString());

            ZombieWatcher.markDone(this);

            resultState = ResultState.SUCCESS;
            this.result = result;

            executeSuccessCallback();

            if (linkedResult != null) {
                linkedResult.setResult(result);
            }
        }

        waitSema.release();
    }

    protected ResultState getResultState() {
        return resultState;
    }

    /**
     * STARTING binds a Handler to the calling thread's Looper, and Android's no-argument Handler()
     * throws on a thread without one. UI posts to the main thread.
     */
    private void setHandler() {
        switch (callbackThread) {
            case DIRECT:
                handler = null;
                break;
            case STARTING:
                handler = new Handler();
                break;
            case UI:
                handler = new Handler(Looper.getMainLooper());
                break;
        }
    }

    /**
     * Only re-declares onSuccess as abstract and adds no behavior; nothing in Result checks for
     * this subtype.
     */
    public abstract static class SuccessCallbackUiThread<T> implements SuccessCallback<T> {
        @Override
        public abstract void onSuccess(T result);
    }

    public abstract static class SuccessCallbackWorkerThread<T> implements SuccessCallback<T> {
        @Override
        public abstract void onSuccess(T result);
    }
}
