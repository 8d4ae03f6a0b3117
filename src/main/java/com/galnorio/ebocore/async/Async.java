package com.galnorio.ebocore.async;

import android.content.Context;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.common.base.Function;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ForwardingListenableFuture;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import static com.google.common.util.concurrent.MoreExecutors.directExecutor;

/**
 * A ListenableFuture with a Context, chained step by step. Every step starts when the previous
 * one succeeds; a failure skips the steps up to the next onErrorReturn/ignoreAllErrors.
 * Plain steps (then, thenAsync, thenVoid) run on the thread that completed the previous step,
 * "Blocking" steps on a background thread, "OnMainThread" steps on the main looper.
 * Errors that reach run(), runInBackground() or one of the parts given to waitForAll go to the
 * handler set with setErrorHandler, each error once.
 */
public class Async<T> extends ForwardingListenableFuture.SimpleForwardingListenableFuture<T> {
    private static final ExecutorService backgroundExecutor = Executors.newCachedThreadPool();
    private static final Set<Throwable> reportedErrors =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    private static volatile Consumer<Exception> errorHandler =
            e -> Log.e("EboAsync", "Error in future", e);

    private final Context context;

    private Async(Context context, ListenableFuture<T> future) {
        super(future);
        this.context = context;
    }

    public static <T> Async<T> create(Context context, ListenableFuture<T> future) {
        return new Async<>(context, future);
    }

    public static <T> Async<T> createImmediate(Context context, T value) {
        return create(context, Futures.immediateFuture(value));
    }

    public static <T> Async<T> immediateAsync(Context context, T value) {
        return createImmediate(context, value);
    }

    /** Runs callable on the main looper. */
    public static <T> Async<T> onMainThread(Context context, Callable<T> callable) {
        return create(context, Futures.submit(callable, ContextCompat.getMainExecutor(context)));
    }

    public static <T> Multiple<T> createForMultiple(
            Context context, List<? extends ListenableFuture<T>> asyncs) {
        return new Multiple<>(context, asyncs);
    }

    public static <T> Multiple<T> createForMultipleFutures(
            Context context, List<? extends ListenableFuture<T>> futures) {
        return new Multiple<>(context, futures);
    }

    public static void setErrorHandler(Consumer<Exception> handler) {
        errorHandler = handler;
    }

    /** step returns the future to wait for; a null future counts as a null result. */
    public <R> Async<R> then(AsyncFunction<? super T, R> step) {
        return thenOn(step, directExecutor());
    }

    public <R> Async<R> thenOnMainThread(AsyncFunction<? super T, R> step) {
        return thenOn(step, ContextCompat.getMainExecutor(context));
    }

    public <R> Async<R> thenAsync(Function<? super T, Async<R>> step) {
        return then(step::apply);
    }

    public <R> Async<R> thenAsyncOnMainThread(Function<? super T, Async<R>> step) {
        return thenOnMainThread(step::apply);
    }

    public <R> Async<R> thenBlocking(Function<? super T, ? extends R> step) {
        return create(context, Futures.transform(delegate(), step, backgroundExecutor));
    }

    public <R> Async<R> thenBlockingOnMainThread(Function<? super T, ? extends R> step) {
        return create(context,
                Futures.transform(delegate(), step, ContextCompat.getMainExecutor(context)));
    }

    public Async<Void> thenVoid(Consumer<? super T> step) {
        return create(context, Futures.transform(delegate(), toFunction(step), directExecutor()));
    }

    public Async<Void> thenVoidOnMainThread(Consumer<? super T> step) {
        return create(context, Futures.transform(delegate(), toFunction(step),
                ContextCompat.getMainExecutor(context)));
    }

    /** A failure of the given type becomes the value of fallback; other failures go on. */
    public <X extends Throwable> Async<T> onErrorReturn(
            Class<X> type, Function<? super X, ? extends T> fallback) {
        return create(context, Futures.catching(delegate(), type, fallback, directExecutor()));
    }

    /** Any failure becomes a null result. */
    public Async<T> ignoreAllErrors() {
        return onErrorReturn(Throwable.class, error -> null);
    }

    /**
     * Ends the chain: a failure goes to the error handler. The future is returned as the type the
     * caller expects, since a step whose function returns only null or Optional.absent() leaves
     * the chain typed Async<Object> or Async<Optional<Object>>.
     */
    @SuppressWarnings("unchecked")
    public <V> ListenableFuture<V> run() {
        reportErrors(this);
        return (ListenableFuture<V>) this;
    }

    /** Ends the chain without waiting for it; a failure goes to the error handler. */
    public void runInBackground() {
        reportErrors(this);
    }

    /** Waits for the result; must not be called on a thread that a later step needs. */
    public T blockingGet() throws ExecutionException, InterruptedException {
        return get();
    }

    private <R> Async<R> thenOn(AsyncFunction<? super T, R> step, Executor executor) {
        return create(context, Futures.transformAsync(delegate(), input -> {
            ListenableFuture<R> next = step.apply(input);
            return next != null ? next : Futures.immediateFuture(null);
        }, executor));
    }

    private static <T> Function<T, Void> toFunction(Consumer<T> step) {
        return input -> {
            step.accept(input);
            return null;
        };
    }

    private static void reportErrors(ListenableFuture<?> future) {
        Futures.addCallback(future, new FutureCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailure(Throwable error) {
                if (reportedErrors.add(error)) {
                    errorHandler.accept(error instanceof Exception
                            ? (Exception) error : new RuntimeException(error));
                }
            }
        }, directExecutor());
    }

    /**
     * A group of futures that is waited for together.
     */
    public static class Multiple<T> {
        private final Context context;
        private final List<? extends ListenableFuture<T>> futures;

        private Multiple(Context context, List<? extends ListenableFuture<T>> futures) {
            this.context = context;
            this.futures = futures;
        }

        /**
         * Completes once every part has finished, with their results in list order. A failed part
         * gives null in the list and goes to the error handler.
         */
        public Async<List<T>> waitForAll() {
            for (ListenableFuture<T> future : futures) {
                reportErrors(future);
            }
            return create(context, Futures.successfulAsList(futures));
        }

        public <R> Async<R> waitForAllThenBlocking(Function<? super List<T>, ? extends R> step) {
            return waitForAll().thenBlocking(step);
        }

        public <R> Async<R> waitForAllThenBlockingOnMainThread(
                Context context, Function<? super List<T>, ? extends R> step) {
            return create(context, waitForAll()).thenBlockingOnMainThread(step);
        }
    }
}
