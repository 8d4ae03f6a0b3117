/*
 * A runnable Result whose work is main(), guarded by a state machine that goes INIT to RUNNING to
 * DONE, with cancel() able to set CANCELLED at any point. run() executes main() on the calling
 * thread, runAsync() on a shared cached thread pool, and get() starts an INIT job synchronously
 * before deferring to Result.get(). stateLock serialises state changes. setResult and setError
 * accept completion only while RUNNING, silently drop it after cancellation, and forward it to an
 * optional linked job.
 */
package com.galnorio.ebocore.tasks;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

public abstract class Job<T> extends Result<T> implements Runnable {

    protected enum State {
        INIT,
        RUNNING,
        DONE,
        CANCELLED
    }

    /**
     * Shared by all jobs; the cached pool creates threads on demand and reuses idle ones.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private State state = State.INIT;
    /**
     * Package-private so InputJob can take it; runLocked expects the caller to hold it and
     * releases it itself.
     */
    final ReentrantLock stateLock = new ReentrantLock();
    private Job<T> linkedJob = null;
    /**
     * Set by runAsync before preRun, so the main-thread check is skipped for jobs that will run on
     * the pool.
     */
    private boolean willBeAsync = false;

    /**
     * Runs the job in the current thread. Called from runMain().
     */
    protected abstract void main();

    protected boolean mustBeAsync() {
        return false;
    }

    public Job() {

    }

    public Job(SuccessCallback<T> successCallback, ErrorCallback errorCallback) {
        super(successCallback, errorCallback);
    }

    /**
     * Links this job with another one. If this job returns an error or a result, the same error or
     * result is passed on to the other job.
     */
    public Job<T> linkJob(Job<T> job) {
        verifyInitState();
        if (linkedJob != null) {
            throw new IllegalStateException("Job can only be linked to one other job");
        }
        linkedJob = job;
        return this;
    }

    @Override
    public void setResult(T result) {
        stateLock.lock();
        // A cancelled job ignores late results and does not forward them to the linked job.
        if (state == State.CANCELLED) {
            stateLock.unlock();
            return;
        }
        super.setResult(result);
        if (state == State.RUNNING) {
            state = State.DONE;
            stateLock.unlock();
        }
        else {
            stateLock.unlock();
            // Completing a job that was never started, or completing it twice, ends here.
            throw new IllegalStateException("Setting result may only be done in running state");
        }
        // Forwarded outside the lock; the linked job must itself be running or cancelled, or its
        // setResult throws.
        if (linkedJob != null) {
            logger.verbose().log("Passing successful result from %s to %s",
                    toString(), linkedJob.toString());
            linkedJob.setResult(result);
        }
    }

    @Override
    public void setError(String error) {
        stateLock.lock();
        if (state == State.CANCELLED) {
            stateLock.unlock();
            return;
        }
        super.setError(error);
        if (state == State.RUNNING) {
            state = State.DONE;
            stateLock.unlock();
        }
        else {
            stateLock.unlock();
            throw new IllegalStateException("Setting result may only be done in running state");
        }
        if (linkedJob != null) {
            logger.verbose().log("Passing error from %s to %s",
                    toString(), linkedJob.toString());
            linkedJob.setError(error);
        }
    }

    /**
     * Called when the job is started by run or runAsync. At this point the run state is set to
     * RUNNING.
     */
    protected void preRun() {
        logger.verbose().log("Running job %s", toString());
        // Callers hold stateLock, so the state check and the switch to RUNNING happen atomically.
        if (state != State.INIT) {
            throw new IllegalStateException("Job already started");
        }
        if (!willBeAsync && mustBeAsync() && Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Job may not be started on the main thread");
        }
        state = State.RUNNING;
    }

    protected State getState() {
        return state;
    }

    @Override
    public void run() {
        stateLock.lock();
        runLocked();
    }

    void runLocked() {
        if (!stateLock.isLocked()) {
            throw new IllegalStateException("Mutex must be locked before runLocked() is called");
        }
        if (state == State.CANCELLED) {
            stateLock.unlock();
            return;
        }
        preRun();
        // The lock is released before main() runs, so other threads can take it to complete or
        // cancel the job.
        stateLock.unlock();
        runMain();
        logger.verbose().log("Job %s done with main", toString());
    }

    /**
     * Runs the job asynchronously on a shared thread pool.
     */
    public Job<T> runAsync() {
        willBeAsync = true;
        stateLock.lock();
        try {
            if (state == State.CANCELLED) {
                return this;
            }
            // The state becomes RUNNING on the caller's thread, so a second run or runAsync fails
            // at once, even before the pool picks up the job.
            preRun();
        }
        finally {
            stateLock.unlock();
        }
        logger.verbose().log("Scheduling job %s for async", toString());
        executor.execute(() -> {
            logger.verbose().log("Performing job %s via async", toString());
            runMain();
        });
        return this;
    }

    /**
     * Called from either run() or runAsync(), it runs the actual main function. This can be
     * overridden by derived classes that need to place some specific behavior around this
     * function invocation.
     */
    protected void runMain() {
        main();
    }

    @Override
    public T get() {
        // An unstarted job runs synchronously inside get(); a RUNNING or DONE job goes straight to
        // Result.get(), and a cancelled one returns null.
        stateLock.lock();
        if (state == State.CANCELLED) {
            stateLock.unlock();
            return null;
        }
        if (state == State.INIT) {
            runLocked();
        }
        else {
            stateLock.unlock();
        }
        return super.get();
    }

    protected void verifyInitState() {
        // CANCELLED counts as changeable, so a cancelled job can still be linked.
        if (state != State.INIT &&
                state != State.CANCELLED) {
            throw new IllegalStateException("Cannot change job after running it");
        }
    }

    public void cancel() {
        stateLock.lock();
        try {
            // Overrides any state, including RUNNING and DONE; a main() already running is not
            // interrupted, but its later setResult or setError is dropped.
            state = State.CANCELLED;
        }
        finally {
            stateLock.unlock();
        }
        ZombieWatcher.markDone(this);
    }

    @Override
    public Job<T> setCallbackThread(CallbackThread callbackThread) {
        // These covariant overrides return Job so calls can be chained without casting.
        super.setCallbackThread(callbackThread);
        return this;
    }

    @Override
    public Job<T> setErrorCallback(ErrorCallback callback) {
        super.setErrorCallback(callback);
        return this;
    }

    @Override
    public Job<T> setSuccessCallback(SuccessCallback<T> callback) {
        super.setSuccessCallback(callback);
        return this;
    }
}
