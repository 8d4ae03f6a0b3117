package com.galnorio.ebocore.tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A result that executes when a set of other results are all done, regardless of the success
 * state of the single results.
 *
 * These can be built one-by-one by calling add() before start() is called, or you can create this
 * class with a list of results in the constructor, and it is started automatically.
 *
 * If any of the results encounters an error, the error callback is raised when all the contained
 * results are done, regardless of error or success. The error is a generic exception, not any of
 * the individual errors.
 */
public final class MultiResult extends Result<Void> {
    private final List<Result> results = new ArrayList<>();
    /**
     * Created in start(); onResultCompleted() relies on start() having run first.
     */
    private AtomicInteger itemsLeft;
    private boolean started = false;
    /**
     * Set by any failing result, and only read once the last result completes.
     */
    private boolean anyErrors = false;

    private final SuccessCallback onSuccess = (T) -> onResultCompleted();
    private final ErrorCallback onError = (e) -> {
        anyErrors = true;
        onResultCompleted();
    };

    public MultiResult() {

    }

    /**
     * Starts immediately, so add() on this instance always throws.
     */
    public MultiResult(Result... results) {
        this.results.addAll(Arrays.asList(results));
        start();
    }

    public void add(Result object) {
        if (started) {
            throw new IllegalStateException("Cannot add jobs after calling start()");
        }
        results.add(object);
    }

    public void start() {
        started = true;
        // With no results, completes successfully at once.
        itemsLeft = new AtomicInteger(results.size());
        if (itemsLeft.get() == 0) {
            setResult(null);
        }
        else {
            for (Result obj : results) {
                obj.setSuccessCallback(onSuccess);
                obj.setErrorCallback(onError);
            }
        }
    }

    /**
     * get() starts an unstarted instance before waiting.
     */
    @Override
    public Void get() {
        if (!started) {
            start();
        }
        return super.get();
    }

    /**
     * Called from either successCallback and errorCallback when the current running job is
     * finished.
     */
    private void onResultCompleted() {
        // Atomic because results may complete on different threads. With 3 results, the third
        // completion reaches 0 and settles this result.
        if (itemsLeft.decrementAndGet() == 0) {
            if (anyErrors) {
                // Individual errors are not kept; the exception has an empty message.
                setException(new RuntimeException(""));
            }
            else {
                setResult(null);
            }
        }
    }
}
