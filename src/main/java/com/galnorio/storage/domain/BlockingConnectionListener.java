/*
 * Turns asynchronous connection callbacks into a blocking answer. Each error, connected or logout
 * callback stores a boolean outcome and releases a semaphore, and get waits on that semaphore.
 * Error callbacks also keep their message for getError. Once one wait has succeeded, later get
 * calls return the stored result without blocking.
 */
package com.galnorio.storage.domain;

import android.os.Looper;
import android.util.Log;

import com.galnorio.debug.Debug;

import java.util.concurrent.Semaphore;

public class BlockingConnectionListener implements ConnectionListener {
    private static final String TAG = "EboBlockingAsyncRes";

    private boolean result;
    private String errorMsg;
    private final Semaphore waitSema = new Semaphore(0);
    private boolean secondGet;

    @Override
    public void onNetworkError(String errorMsg) {
        this.errorMsg = errorMsg;
        setResult(false);
    }

    @Override
    public void onLoginError(String errorMsg) {
        this.errorMsg = errorMsg;
        setResult(false);
    }

    @Override
    public void onConnectionError(String errorMsg) {
        this.errorMsg = errorMsg;
        setResult(false);
    }

    @Override
    public void onPostConnected() {
        // ignore
    }

    @Override
    public void onConnected() {
        setResult(true);
    }

    @Override
    public void onLogout() {
        setResult(false);
    }

    private void setResult(boolean result) {
        this.result = result;
        waitSema.release();
    }

    public String getError() {
        return errorMsg;
    }

    public boolean get() {
        // get must not run on the main looper's thread, because the acquire below blocks until a
        // callback releases the semaphore.
        Debug.verify(Looper.getMainLooper().getThread() != Thread.currentThread());
        if (secondGet)
            return result;

        try {
            waitSema.acquire();
        } catch (InterruptedException e) {
            // On interruption the interrupt flag is restored and the current result is returned;
            // secondGet stays false, so a later get waits again.
            Log.e(TAG, "Error waiting for result", e);
            Thread.currentThread().interrupt();
            return result;
        }
        secondGet = true;
        return result;
    }
}
