/*
 * Job whose main() needs an input set by runWithInput, or an error set by runWithError. Either
 * call stores the value, releases a semaphore permit and, if the job is still INIT, starts it on
 * the calling thread. runMain waits for the permit, which is not allowed on the main thread, and
 * then either runs main() or passes the error on.
 */
package com.galnorio.ebocore.tasks;

import android.os.Looper;

import java.util.concurrent.Semaphore;

public abstract class InputJob<I, O> extends Job<O> {
    private I input = null;
    private Throwable inputError = null;
    private final Semaphore resultSema = new Semaphore(0);

    void runWithInput(I input) {
        this.input = input;
        resultSema.release();
        stateLock.lock();
        // On both branches stateLock is released: runLocked unlocks it itself, and the else branch
        // unlocks it here.
        if (getState() == State.INIT) {
            runLocked();
        }
        else {
            stateLock.unlock();
        }
    }

    void runWithError(Throwable error) {
        this.inputError = error;
        resultSema.release();
        stateLock.lock();
        if (getState() == State.INIT) {
            runLocked();
        }
        else {
            stateLock.unlock();
        }
    }

    @Override
    public void runMain() {
        if (!resultSema.tryAcquire()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Blocking for job input on main thread");
            }
            try {
                resultSema.acquire();
            }
            catch (InterruptedException ie) {
                // After an interruption the job goes on with whatever input was stored, possibly
                // null.
                logger.error().exception(ie).log("Error waiting for result");
            }
        }
        if (inputError != null) {
            logger.verbose().log("Previous job for %s had an error, passing along (%s)",
                    getClass().getSimpleName(), inputError.getMessage());
            setException(inputError);
        }
        else {
            main();
        }
    }

    protected I getInput() {
        return input;
    }
}
