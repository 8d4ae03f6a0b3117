package com.galnorio.ebocore.debug;

import android.os.Looper;

import com.google.common.base.Preconditions;

/**
 * Simple wrapper for Google's guava Preconditions
 */

public class EboPreconditions {

    /**
     * Throws an exception if not running on the
     * Android main thread
     */
    public static void checkMainThread() {
       Preconditions.checkState(Thread.currentThread() == Looper.getMainLooper().getThread());
    }
}
