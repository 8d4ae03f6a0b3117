package com.galnorio.ebocore.time;

/**
 * Wrapper for timers, so we can test them.
 */
public interface Scheduler {
    /**
     * Schedules the runnable to be run with the given delay.
     *
     * @param delayMillis - the delay in milliseconds.
     * @param runnable - the runnable to be run.
     */
    void runDelayed(long delayMillis, Runnable runnable);
}
