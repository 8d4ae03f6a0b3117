/*
 * Lets a background thread wait for an AsyncResult callback. Either callback stores its value and
 * releases a semaphore that starts with zero permits, and get blocks until that happens.
 */
package com.galnorio.storage;

import android.os.Looper;
import android.util.Log;

import com.galnorio.debug.Debug;

import java.util.concurrent.Semaphore;

public class BlockingAsyncResult<Result> implements AsyncResult<Result> {
    private final Semaphore waitSema = new Semaphore(0);
    private Result result;
    private String errorMsg;
    private static final String TAG = "EboBlockingAsyncRes";
    private boolean secondGet;

    @Override
    public void onSuccess(Result result) {
        this.result = result;
        waitSema.release();
    }

    @Override
    public void onError(String error) {
        this.errorMsg = error;
        waitSema.release();
    }

    /**
     * Set only by onError. After get returns, a non-null value here tells an error apart from a
     * successful null result.
     */
    public String getError() {
        return errorMsg;
    }

    public Result get() {
        // Blocking on the main thread is checked with Debug.verify, so get has to be called from a
        // worker thread.
        Debug.verify(Looper.getMainLooper().getThread() != Thread.currentThread());
        // After one completed wait, later calls return the stored result without blocking, because
        // the single permit has already been used.
        if (secondGet) return result;

        try {
            waitSema.acquire();
        } catch (InterruptedException exc) {
            Log.e(TAG, "Error waiting for result", exc);
            // Restores the interrupt flag and returns null. secondGet stays false, so a later call
            // waits again.
            Thread.currentThread().interrupt();
            return null;
        }
        secondGet = true;
        return result;
    }
}
