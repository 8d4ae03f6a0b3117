package com.galnorio.ebocore.time;

/**
 * Clock to get the current time.
 */
public interface Clock {
    /**
     * @return - the current system time.
     */
    long getCurrentTime();
}
