/*
 * Posts delayed runnables to one static Handler on the main looper, so they run on the main
 * thread.
 */
package com.galnorio.ebocore.time;

import android.os.Handler;
import android.os.Looper;

public class SchedulerImpl implements Scheduler {
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    public void runDelayed(long delayMillis, Runnable runnable) {
        uiHandler.postDelayed(runnable, delayMillis);
    }
}
